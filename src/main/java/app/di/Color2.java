/*
 * Holds integer ids for color resources as public static fields of an abstract class. The fields
 * are not final, so each read fetches the current value and any assignment changes it for every
 * reader. It also means they are not constant expressions and cannot serve as switch case labels.
 * All values share the 0x7f06 upper half, are distinct and rise in file order.
 */
package app.di;

public abstract class Color2
{
  /**
   * The three MM_BRANDING entries open the range with consecutive values, 0x7f060000 to
   * 0x7f060002.
   */
  public static int MM_BRANDING_LOGIN_BACKGROUND = 0x7f060000;
  public static int MM_BRANDING_LOGIN_TINT = 0x7f060001;
  public static int MM_BRANDING_LOGIN_TOOLBAR = 0x7f060002;
  /**
   * From here the values jump, so neighbouring fields need not have neighbouring ids; nothing in
   * this class fills the gaps.
   */
  public static int accent_blue = 0x7f06001c;
  public static int accent_color = 0x7f06001d;
  public static int background_gray = 0x7f060024;
  public static int black = 0x7f060028;
  public static int border_for_light_backgrounds = 0x7f060029;
  /**
   * Each button color has a login twin one id higher; for example, button_constructive is
   * 0x7f060034 and button_constructive_login is 0x7f060035.
   */
  public static int button_constructive = 0x7f060034;
  public static int button_constructive_login = 0x7f060035;
  public static int button_destructive = 0x7f060036;
  public static int button_destructive_login = 0x7f060037;
  public static int calendar_current_day = 0x7f06003a;
  public static int calendar_selected_day = 0x7f06003b;
  public static int cyan = 0x7f06004d;
  public static int dark_green = 0x7f06004e;
  public static int darkblue = 0x7f06004f;
  public static int darkergrey = 0x7f060050;
  public static int darkgrey = 0x7f060051;
  public static int edittext_border = 0x7f06007c;
  public static int extremely_light_gray = 0x7f06007d;
  public static int fingerprint_success = 0x7f060082;
  public static int fingerprint_warning = 0x7f060083;
  public static int green = 0x7f0600ae;
  public static int grey = 0x7f0600af;
  public static int grey_light = 0x7f0600b0;
  public static int grey_lightest = 0x7f0600b1;
  public static int grey_transparent = 0x7f0600b2;
  public static int hint = 0x7f0600b5;
  public static int lightPurple = 0x7f0600b6;
  public static int lightblue = 0x7f0600b7;
  public static int lightgreen = 0x7f0600b8;
  public static int lightgrey = 0x7f0600b9;
  public static int lightred = 0x7f0600ba;
  public static int login_background_color = 0x7f0600bb;
  public static int login_status_bar = 0x7f0600bc;
  /**
   * The two material_flex entries sit far above the preceding login ids, at 0x7f060318 and
   * 0x7f060319.
   */
  public static int material_flex_state_pressed_dark_surface = 0x7f060318;
  public static int material_flex_state_pressed_light_surface = 0x7f060319;
  public static int md_list_item_textcolor = 0x7f060414;
  public static int menuItemBackground = 0x7f060415;
  public static int menu_icon_color = 0x7f060416;
  public static int menufocused = 0x7f060417;
  public static int menuselected = 0x7f060418;
  public static int menuseparator = 0x7f060419;
  public static int on_accent_color = 0x7f060454;
  public static int on_primary_color = 0x7f060455;
  public static int primary_color = 0x7f060457;
  public static int primary_color_dark = 0x7f060458;
  public static int push_icon_background = 0x7f060461;
  public static int red = 0x7f060462;
  public static int ripple_color = 0x7f060463;
  /**
   * The stated_ entries mirror the button_ names, including both login variants, but carry their
   * own ids from 0x7f06046d to 0x7f060471 rather than reusing the button_ values.
   */
  public static int stated_black = 0x7f06046d;
  public static int stated_constructive = 0x7f06046e;
  public static int stated_constructive_login = 0x7f06046f;
  public static int stated_destructive = 0x7f060470;
  public static int stated_destructive_login = 0x7f060471;
  public static int subheader_background = 0x7f060472;
  public static int subheader_foreground = 0x7f060473;
  public static int summary_background = 0x7f060474;
  public static int summary_header_tint = 0x7f060475;
  public static int teal = 0x7f06047c;
  public static int text_dark = 0x7f06047d;
  public static int text_detail = 0x7f06047e;
  public static int text_disabled_or_hint = 0x7f06047f;
  public static int text_light = 0x7f060480;
  public static int text_primary = 0x7f060481;
  public static int text_secondary = 0x7f060482;
  public static int text_warning = 0x7f060483;
  public static int transparent = 0x7f060486;
  public static int transparent_grey = 0x7f060487;
  /**
   * white and yellow close the table with the two largest values, 0x7f06048a and 0x7f06048b.
   */
  public static int white = 0x7f06048a;
  public static int yellow = 0x7f06048b;
}
