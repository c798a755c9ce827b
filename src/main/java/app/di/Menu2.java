/*
 * Holds three consecutive menu ids, 0x7f0f0000 to 0x7f0f0002, as public static non-final ints.
 */
package app.di;

public abstract class Menu2
{
  public static int logged_in_tab_nav = 0x7f0f0000;
  public static int notificationsettings_menu = 0x7f0f0001;
  public static int toolbar_menu = 0x7f0f0002;
}
