/*
 * Holds integer ids for string resources as public static, non-final fields; each field stores an
 * id, not the text. The values share the 0x7f13 upper half and rise in file order.
 */
package app.di;

public abstract class Strings
{
  /**
   * The eight Config_ and three MM_BRANDING entries are consecutive, 0x7f130000 to 0x7f13000a.
   */
  public static int Config_GoogleMapsKeyV2 = 0x7f130000;
  public static int Config_cuName = 0x7f130001;
  public static int Config_cuid = 0x7f130002;
  public static int Config_descriptionLine1 = 0x7f130003;
  public static int Config_descriptionLine2 = 0x7f130004;
  public static int Config_tortanix_host = 0x7f130005;
  public static int Config_tortanix_url_base = 0x7f130006;
  public static int Config_subconfig = 0x7f130007;
  public static int MM_BRANDING_LOGGED_IN_STATUS_STYLE = 0x7f130008;
  public static int MM_BRANDING_LOGIN_STATUS_STYLE = 0x7f130009;
  public static int MM_BRANDING_LOGIN_THEME_STYLE = 0x7f13000a;
  public static int app_name = 0x7f130027;
  /**
   * firebase_notification_channel_id and gcm_defaultSenderId have adjacent ids, and the google_
   * entries follow after a gap, starting at 0x7f13008d.
   */
  public static int firebase_notification_channel_id = 0x7f130085;
  public static int gcm_defaultSenderId = 0x7f130086;
  public static int google_api_key = 0x7f13008d;
  public static int google_app_id = 0x7f13008e;
  public static int google_crash_reporting_api_key = 0x7f13008f;
  public static int google_storage_bucket = 0x7f130090;
  public static int project_id = 0x7f13013e;
}
