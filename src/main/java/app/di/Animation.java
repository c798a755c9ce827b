/*
 * Exposes four slide animation ids, each copied from the same-named com.tortanix.android.R.anim
 * field when this class initializes.
 */
package app.di;

public abstract class Animation
{
  public static int slide_in_from_left = com.tortanix.android.R.anim.slide_in_from_left;
  public static int slide_in_from_right = com.tortanix.android.R.anim.slide_in_from_right;
  public static int slide_out_to_left = com.tortanix.android.R.anim.slide_out_to_left;
  public static int slide_out_to_right = com.tortanix.android.R.anim.slide_out_to_right;
}
