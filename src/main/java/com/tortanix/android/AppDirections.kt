/*
 * Builds navigation actions with defaults filled in, mostly by forwarding to the matching
 * GlobalDirections factory. The one local action, ActionLoggedInToLoginPage, carries a nullable
 * logout reason and compares and hashes by that reason alone. Callers reach everything through the
 * Actions companion, which returns plain NavDirections.
 */
package com.tortanix.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.ResourceIds
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

public abstract class AppDirections {

  public class ActionLoggedInToLoginPage(
    public val logoutReason: LogoutReason?
  ) : NavDirections {

    override val actionId: Int = ResourceIds.action_logged_in_to_login_page

    /**
     * Built anew on each read. The branch is chosen from LogoutReason's class, not from the value,
     * so a null reason is still stored under "logoutReason" as null. If the class is neither
     * Parcelable nor Serializable, the key is left out without error.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LogoutReason::class.java)) {
          result.putParcelable("logoutReason", this.logoutReason as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LogoutReason::class.java)) {
          result.putSerializable("logoutReason", this.logoutReason as Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLoggedInToLoginPage) return false
      if (logoutReason != other.logoutReason) return false
      return true
    }

    override fun hashCode(): Int {
      // A null reason hashes to 0, which agrees with equals treating two null reasons as equal.
      var result = logoutReason?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "ActionLoggedInToLoginPage(logoutReason=$logoutReason)"
  }

  public companion object Actions {
    /**
     * Only agreeOnly and agreementRequired must be given. The rest default, for example title
     * "Disclosure" and no inline disclosure text.
     */
    public fun disclosurePage(
      agreeOnly: Boolean,
      agreementRequired: Boolean,
      disclosureId: Disclosure = Disclosure.None,
      disclosure: String? = null,
      title: String = "Disclosure",
      agreeText: String = "Agree",
      cancelText: String = "Cancel",
      failSilently: Boolean = false,
    ): NavDirections = GlobalDirections.disclosurePage(
        agreeOnly = agreeOnly,
        agreementRequired = agreementRequired,
        disclosureId = disclosureId,
        disclosure = disclosure,
        title = title,
        agreeText = agreeText,
        cancelText = cancelText,
        failSilently = failSilently,
    )

    /**
     * With no arguments, this yields settingKey UNKNOWN, alreadyChecked false and requestCode -1.
     */
    public fun mfaPrompt(
      settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
      alreadyChecked: Boolean = false,
      requestCode: Int = -1,
    ): NavDirections = GlobalDirections.mfaPrompt(
        settingKey = settingKey,
        alreadyChecked = alreadyChecked,
        requestCode = requestCode,
    )

    public fun loggedInToLoginPage(logoutReason: LogoutReason?): NavDirections =
        ActionLoggedInToLoginPage(logoutReason)
  }
}
