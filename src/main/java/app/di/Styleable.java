/*
 * Pairs int arrays of attribute ids with int index constants into those arrays, all as public
 * static non-final fields. Each index constant names a position in the array that shares its
 * prefix; for example, CustomPicker_custompicker_value = 1 selects 0x7f0401c2 from CustomPicker.
 * Reordering an array without renumbering its indices would make the constants point at other ids.
 */
package app.di;

public abstract class Styleable
{
  /**
   * The array fields are not final, so any code can replace an array reference or change its
   * elements.
   */
  public static int[] CustomPicker = { 0x7f0401c1, 0x7f0401c2 };
  public static int CustomPicker_custompicker_title = 0;
  public static int CustomPicker_custompicker_value = 1;
  /**
   * The MaterialView indices run from 0 to 6, matching the seven-entry array below. Declaring them
   * before the array has no effect on their values, because they are plain ints that do not read
   * the array.
   */
  public static int MaterialView_lefticon = 0;
  public static int MaterialView_primarytext = 1;
  public static int MaterialView_primarytextcolor = 2;
  public static int MaterialView_secondarytext = 3;
  public static int MaterialView_selectable = 4;
  public static int MaterialView_showaccessory = 5;
  public static int MaterialView_thirdlinetext = 6;
  public static int[] MaterialView = { 0x7f04034d, 0x7f040457, 0x7f040458, 0x7f04048f, 0x7f040493, 0x7f0404b1, 0x7f04056d };
  /**
   * The one-entry TortanixNeoRecyclerView array is matched by the single index 0.
   */
  public static int TortanixNeoRecyclerView_refreshEnabled = 0;
  public static int[] TortanixNeoRecyclerView = { 0x7f04046b };
  /**
   * The material indices 0 to 18 cover all nineteen entries of the material array, so
   * material_text = 18 selects its last id, 0x7f040529.
   */
  public static int material_accessoryDrawable = 0;
  public static int material_accessoryVisible = 1;
  public static int material_buttonTint = 2;
  public static int material_coverBackground = 3;
  public static int material_drawable = 4;
  public static int material_error = 5;
  public static int material_highlightBarColor = 6;
  public static int material_line1 = 7;
  public static int material_line1TextColor = 8;
  public static int material_line2 = 9;
  public static int material_line2TextColor = 10;
  public static int material_line3 = 11;
  public static int material_line3TextColor = 12;
  public static int material_loading = 13;
  public static int material_noData = 14;
  public static int material_suffixColor = 15;
  public static int material_suffixDescription = 16;
  public static int material_suffixNumber = 17;
  public static int material_text = 18;
  public static int[] material = { 0x7f040002, 0x7f040003, 0x7f0400a5, 0x7f0401b1, 0x7f0401f6, 0x7f040223, 0x7f0402a5, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040356, 0x7f040357, 0x7f04036b, 0x7f04040d, 0x7f0404f4, 0x7f0404f5, 0x7f0404f6, 0x7f040529 };
}
