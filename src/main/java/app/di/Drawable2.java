/*
 * Holds integer ids for drawable resources as public static, non-final fields that any code can
 * read or reassign. All values use the 0x7f08 upper half, are distinct and rise in file order. The
 * names follow prefix sets, such as fal_ and fas_, that share base names.
 */
package app.di;

public abstract class Drawable2
{
  /**
   * accessory and accessory_opaque have adjacent ids, 0x7f080079 and 0x7f08007a.
   */
  public static int accessory = 0x7f080079;
  public static int accessory_opaque = 0x7f08007a;
  public static int ach_check_business = 0x7f08007b;
  public static int ach_check_personal = 0x7f08007c;
  public static int app_icon = 0x7f08007d;
  public static int asi_insurance = 0x7f08007e;
  public static int balloon_overlay_bg_selector = 0x7f080081;
  public static int balloon_overlay_focused = 0x7f080082;
  public static int balloon_overlay_unfocused = 0x7f080083;
  public static int calendar_selected_day = 0x7f08008c;
  public static int check = 0x7f08008f;
  public static int circle = 0x7f080090;
  public static int data_error_icon = 0x7f0800a4;
  public static int equal_housing = 0x7f0800aa;
  /**
   * The fal_ block runs without gaps from 0x7f0800ab to 0x7f0800b8, which is fourteen ids.
   */
  public static int fal_camera = 0x7f0800ab;
  public static int fal_chart_bar = 0x7f0800ac;
  public static int fal_circle = 0x7f0800ad;
  public static int fal_credit_card = 0x7f0800ae;
  public static int fal_ellipsis_h_alt = 0x7f0800af;
  public static int fal_exchange = 0x7f0800b0;
  public static int fal_exclamation_triangle = 0x7f0800b1;
  public static int fal_handshake = 0x7f0800b2;
  public static int fal_home = 0x7f0800b3;
  public static int fal_info_circle = 0x7f0800b4;
  public static int fal_plus = 0x7f0800b5;
  public static int fal_plus_circle = 0x7f0800b6;
  public static int fal_sign_out = 0x7f0800b7;
  public static int fal_user = 0x7f0800b8;
  /**
   * The fas_ block follows straight on, from 0x7f0800b9 to 0x7f0800cc, which is twenty ids. A base
   * name shared with the fal_ block, such as camera, home or user, still gets its own id.
   */
  public static int fas_camera = 0x7f0800b9;
  public static int fas_car = 0x7f0800ba;
  public static int fas_chart_bar = 0x7f0800bb;
  public static int fas_check = 0x7f0800bc;
  public static int fas_circle = 0x7f0800bd;
  public static int fas_ellipsis_h = 0x7f0800be;
  public static int fas_envelope = 0x7f0800bf;
  public static int fas_exchange = 0x7f0800c0;
  public static int fas_file_pen = 0x7f0800c1;
  public static int fas_grip_lines = 0x7f0800c2;
  public static int fas_history = 0x7f0800c3;
  public static int fas_home = 0x7f0800c4;
  public static int fas_map_marker_alt = 0x7f0800c5;
  public static int fas_percent = 0x7f0800c6;
  public static int fas_plus = 0x7f0800c7;
  public static int fas_question = 0x7f0800c8;
  public static int fas_times = 0x7f0800c9;
  public static int fas_times_circle = 0x7f0800ca;
  public static int fas_trash_alt = 0x7f0800cb;
  public static int fas_user = 0x7f0800cc;
  /**
   * After the fas_ block the values jump to 0x7f080125, leaving a range this class does not use.
   */
  public static int menu_icon_asi = 0x7f080125;
  public static int menu_logo = 0x7f080126;
  /**
   * The three ncua entries have consecutive ids, 0x7f08014d to 0x7f08014f.
   */
  public static int ncua_black = 0x7f08014d;
  public static int ncua_blue = 0x7f08014e;
  public static int ncua_white = 0x7f08014f;
  public static int push_icon = 0x7f08015e;
  public static int quick_access_medium = 0x7f08015f;
  public static int remembered_username_background = 0x7f080160;
  public static int roundedcorners_white = 0x7f080161;
  public static int squircle = 0x7f080162;
  public static int thin_tall_divider = 0x7f080164;
  /**
   * white_no_border has the highest value here, 0x7f080167, while 0x7f080163, 0x7f080165 and
   * 0x7f080166 are skipped.
   */
  public static int white_no_border = 0x7f080167;
}
