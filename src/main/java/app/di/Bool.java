/*
 * Holds four integer ids for boolean configuration resources as public static, non-final fields.
 */
package app.di;

public abstract class Bool
{
  public static int Config_allowRememberPassword = 0x7f050000;
  public static int Config_allowRememberUsername = 0x7f050001;
  public static int Config_showAuditImagesInRDC = 0x7f050002;
  public static int Config_showRememberUsernameWarning = 0x7f050003;
}
