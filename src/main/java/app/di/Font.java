/*
 * Holds five consecutive font ids, 0x7f090000 to 0x7f090004, as public static non-final ints.
 */
package app.di;

public abstract class Font
{
  public static int fa_duotone = 0x7f090000;
  public static int fa_light = 0x7f090001;
  public static int fa_light_300 = 0x7f090002;
  public static int fa_solid = 0x7f090003;
  public static int fa_solid_900 = 0x7f090004;
}
