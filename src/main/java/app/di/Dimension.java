/*
 * Holds integer ids for dimension resources as public static, non-final fields, so each is read at
 * runtime and cannot be a switch case label. The values share the 0x7f07 upper half and rise in
 * file order, with gaps such as the one between 0x7f070099 and 0x7f0700a7.
 */
package app.di;

public abstract class Dimension
{
  public static int customrow_minHeight = 0x7f07005f;
  public static int flextellerLargeText = 0x7f070097;
  public static int flextellerMediumText = 0x7f070098;
  public static int flextellerSmallText = 0x7f070099;
  public static int loginBox_tablet = 0x7f0700a7;
  public static int material_button_text_size = 0x7f07022d;
  public static int material_component_lists_two_line_height = 0x7f070267;
  public static int material_flex_accessory_icon = 0x7f07027e;
  public static int material_flex_component_lists_text_padding_bottom = 0x7f07027f;
  public static int material_flex_component_lists_text_padding_top = 0x7f070280;
  public static int material_flex_lists_subheader_height = 0x7f070281;
  public static int material_flex_lists_subheader_text_size = 0x7f070282;
  public static int shadow_width = 0x7f0703a5;
  public static int sideBorder = 0x7f0703a6;
  public static int slidingmenu_offset = 0x7f0703a8;
  public static int text_margin = 0x7f0703ad;
}
