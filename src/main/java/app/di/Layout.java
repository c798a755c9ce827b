/*
 * Holds integer ids for layout resources as public static, non-final fields that any code can read
 * or assign. The values use the 0x7f0d upper half and rise in file order. The names group into
 * activity_, fragment_, mrcell_, mrheader_, navigation_, row_ and view_ sets. Many mrcell_ names
 * have a view_ counterpart, such as mrcell_history and view_history_item, but each has a separate
 * id.
 */
package app.di;

public abstract class Layout
{
  /**
   * The three activity_ ids are consecutive, 0x7f0d001c to 0x7f0d001e.
   */
  public static int activity_main = 0x7f0d001c;
  public static int activity_notification_detail = 0x7f0d001d;
  public static int activity_remote_deposit_camera = 0x7f0d001e;
  /**
   * The calendar pair jumps to 0x7f0d00e9, so the ids between are not used by this class.
   */
  public static int calendar_day_layout = 0x7f0d00e9;
  public static int calendar_header_layout = 0x7f0d00ea;
  public static int dialog_month_picker = 0x7f0d0159;
  /**
   * The fragment_ entries and generic_webview run without gaps from 0x7f0d015c to 0x7f0d016a. The
   * names are not in strict alphabetical order: fragment_tortanix_disclosure, at 0x7f0d0160, comes
   * before fragment_preference_screen, at 0x7f0d0161.
   */
  public static int fragment_generic_image = 0x7f0d015c;
  public static int fragment_generic_recycler = 0x7f0d015d;
  public static int fragment_history = 0x7f0d015e;
  public static int fragment_logged_in_tab = 0x7f0d015f;
  public static int fragment_tortanix_disclosure = 0x7f0d0160;
  public static int fragment_preference_screen = 0x7f0d0161;
  public static int fragment_quick_access_info = 0x7f0d0162;
  public static int fragment_quick_summary = 0x7f0d0163;
  public static int fragment_rdc_deposited = 0x7f0d0164;
  public static int fragment_remote_deposit_form = 0x7f0d0165;
  public static int fragment_remote_deposit_menu = 0x7f0d0166;
  public static int fragment_remote_deposit_start = 0x7f0d0167;
  public static int fragment_remote_deposit_verification = 0x7f0d0168;
  public static int fragment_single_input_submission = 0x7f0d0169;
  public static int generic_webview = 0x7f0d016a;
  /**
   * The mrcell_ and mrheader_ entries form one run without gaps from 0x7f0d02b9 to 0x7f0d02ce:
   * eighteen cells followed by four headers, twenty-two ids in all.
   */
  public static int mrcell_about_image = 0x7f0d02b9;
  public static int mrcell_add_item = 0x7f0d02ba;
  public static int mrcell_arbitrary_text = 0x7f0d02bb;
  public static int mrcell_button = 0x7f0d02bc;
  public static int mrcell_color_picker = 0x7f0d02bd;
  public static int mrcell_grid_image = 0x7f0d02be;
  public static int mrcell_history = 0x7f0d02bf;
  public static int mrcell_icon_three_line = 0x7f0d02c0;
  public static int mrcell_icon_two_line = 0x7f0d02c1;
  public static int mrcell_one_line = 0x7f0d02c2;
  public static int mrcell_overline = 0x7f0d02c3;
  public static int mrcell_pending_transaction = 0x7f0d02c4;
  public static int mrcell_quick_history = 0x7f0d02c5;
  public static int mrcell_suffix = 0x7f0d02c6;
  public static int mrcell_three_line = 0x7f0d02c7;
  public static int mrcell_transfer = 0x7f0d02c8;
  public static int mrcell_two_column = 0x7f0d02c9;
  public static int mrcell_two_line = 0x7f0d02ca;
  public static int mrheader_phat = 0x7f0d02cb;
  public static int mrheader_separator = 0x7f0d02cc;
  public static int mrheader_suffix = 0x7f0d02cd;
  public static int mrheader_thin = 0x7f0d02ce;
  /**
   * The navigation_ entries are consecutive, 0x7f0d02ef to 0x7f0d02f4.
   */
  public static int navigation_bottom_sheet = 0x7f0d02ef;
  public static int navigation_view_button = 0x7f0d02f0;
  public static int navigation_view_checkbox = 0x7f0d02f1;
  public static int navigation_view_group = 0x7f0d02f2;
  public static int navigation_view_radio = 0x7f0d02f3;
  public static int navigation_view_text = 0x7f0d02f4;
  /**
   * row_custompicker stands alone at 0x7f0d0521, far above the navigation_ ids.
   */
  public static int row_custompicker = 0x7f0d0521;
  /**
   * The view_ entries run without gaps from 0x7f0d0555 to 0x7f0d0570 and close the table with
   * twenty-eight ids.
   */
  public static int view_about_image = 0x7f0d0555;
  public static int view_arbitrary_text = 0x7f0d0556;
  public static int view_calendar_picker = 0x7f0d0557;
  public static int view_cell_toggle = 0x7f0d0558;
  public static int view_challenge_question_enrollment = 0x7f0d0559;
  public static int view_color_picker = 0x7f0d055a;
  public static int view_flat_button = 0x7f0d055b;
  public static int view_giant_button = 0x7f0d055c;
  public static int view_grid_image = 0x7f0d055d;
  public static int view_history_item = 0x7f0d055e;
  public static int view_icon_three_line_item = 0x7f0d055f;
  public static int view_icon_two_line_item = 0x7f0d0560;
  public static int view_labeled_switch = 0x7f0d0561;
  public static int view_login_button = 0x7f0d0562;
  public static int view_network_overlay = 0x7f0d0563;
  public static int view_one_line_item = 0x7f0d0564;
  public static int view_overline_item = 0x7f0d0565;
  public static int view_phat_header = 0x7f0d0566;
  public static int view_quick_history_item = 0x7f0d0567;
  public static int view_savvy_item = 0x7f0d0568;
  public static int view_separator = 0x7f0d0569;
  public static int view_suffix_header = 0x7f0d056a;
  public static int view_suffix_item = 0x7f0d056b;
  public static int view_thin_header = 0x7f0d056c;
  public static int view_three_line_item = 0x7f0d056d;
  public static int view_transfer_item = 0x7f0d056e;
  public static int view_two_column_item = 0x7f0d056f;
  public static int view_two_line_item = 0x7f0d0570;
}
