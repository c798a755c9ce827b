package app.di;

/**
 * Slide animation IDs. Each side, left and right, has both an in and an out entry.
 */
public abstract class Animation
{
  public static int slide_in_from_left = 0x7f010043;
  public static int slide_in_from_right = 0x7f010044;
  public static int slide_out_to_left = 0x7f010045;
  public static int slide_out_to_right = 0x7f010046;
}
