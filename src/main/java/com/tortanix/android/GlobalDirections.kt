/*
 * Defines the app-wide navigation actions. Each action class keeps its arguments as fields and
 * packs them into a Bundle under fixed string keys when arguments are read. Each class also
 * supplies value equality, hashing and a log string. The Actions companion returns either one of
 * these classes or an ActionOnlyNavDirections for screens that take no arguments. The classes
 * differ when an argument type is neither Parcelable nor Serializable: the disclosure and MFA
 * actions drop that key, while the SSO action throws.
 */
package com.tortanix.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

public abstract class GlobalDirections {

  /**
   * Fields map one to one onto the bundle keys below. Only disclosure may be null.
   */
  public class ActionGlobalDisclosurePage(
    public val agreeOnly: Boolean,
    public val agreementRequired: Boolean,
    public val disclosureId: Disclosure,
    public val disclosure: String?,
    public val title: String,
    public val agreeText: String,
    public val cancelText: String,
    public val failSilently: Boolean
  ) : NavDirections {

    override val actionId: Int = ResourceIds.action_global_disclosure_page

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changing the returned bundle never alters this
        // action's fields.
        val result = Bundle()
        // Parcelable is preferred over Serializable. If Disclosure were neither, "disclosureId"
        // would be left out, whereas ActionGlobalTortanixSso throws in that case.
        if (Parcelable::class.java.isAssignableFrom(Disclosure::class.java)) {
          result.putParcelable("disclosureId", this.disclosureId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Disclosure::class.java)) {
          result.putSerializable("disclosureId", this.disclosureId as Serializable)
        }
        // A null disclosure is stored as a null string under its key rather than left out, so a
        // reader finds the key present in both cases.
        result.putString("disclosure", this.disclosure)
        result.putString("title", this.title)
        result.putString("agreeText", this.agreeText)
        result.putString("cancelText", this.cancelText)
        result.putBoolean("failSilently", this.failSilently)
        result.putBoolean("agreeOnly", this.agreeOnly)
        result.putBoolean("agreementRequired", this.agreementRequired)
        return result
      }

    /**
     * Compares all eight fields in declaration order and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalDisclosurePage) return false
      if (agreeOnly != other.agreeOnly) return false
      if (agreementRequired != other.agreementRequired) return false
      if (disclosureId != other.disclosureId) return false
      if (disclosure != other.disclosure) return false
      if (title != other.title) return false
      if (agreeText != other.agreeText) return false
      if (cancelText != other.cancelText) return false
      if (failSilently != other.failSilently) return false
      return true
    }

    /**
     * Uses the usual 31-multiplier combination in field order. For example, agreeOnly false (1237)
     * followed by agreementRequired true (1231) gives 31*1237+1231 = 39578 after the second step.
     * A null disclosure adds 0, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
      var result = agreeOnly.hashCode()
      result = 31 * result + agreementRequired.hashCode()
      result = 31 * result + disclosureId.hashCode()
      result = 31 * result + (disclosure?.hashCode() ?: 0)
      result = 31 * result + title.hashCode()
      result = 31 * result + agreeText.hashCode()
      result = 31 * result + cancelText.hashCode()
      result = 31 * result + failSilently.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalDisclosurePage(agreeOnly=$agreeOnly," +
        " agreementRequired=$agreementRequired, disclosureId=$disclosureId, disclosure=$disclosure," +
        " title=$title, agreeText=$agreeText, cancelText=$cancelText," +
        " failSilently=$failSilently)"
  }

  /**
   * requestCode is passed through unchanged; AppDirections supplies -1 when the caller gives none.
   */
  public class ActionGlobalMfaPrompt(
    public val settingKey: MFASettingKey,
    public val alreadyChecked: Boolean,
    public val requestCode: Int
  ) : NavDirections {

    override val actionId: Int = ResourceIds.action_global_mfa_prompt

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // As in the other actions, the branch depends on the class and not the value, so it is the
        // same for every instance. If the class fits neither interface, "settingKey" is missing
        // from the bundle.
        if (Parcelable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
          result.putParcelable("settingKey", this.settingKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
          result.putSerializable("settingKey", this.settingKey as Serializable)
        }
        result.putBoolean("alreadyChecked", this.alreadyChecked)
        result.putInt("requestCode", this.requestCode)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMfaPrompt) return false
      if (settingKey != other.settingKey) return false
      if (alreadyChecked != other.alreadyChecked) return false
      if (requestCode != other.requestCode) return false
      return true
    }

    /**
     * For example, a settingKey hash of 10, alreadyChecked false (1237) and requestCode -1 give
     * 31*(31*10+1237)-1 = 31*1547-1 = 47956.
     */
    override fun hashCode(): Int {
      var result = settingKey.hashCode()
      result = 31 * result + alreadyChecked.hashCode()
      result = 31 * result + requestCode
      return result
    }

    override fun toString(): String =
        "ActionGlobalMfaPrompt(settingKey=$settingKey, alreadyChecked=$alreadyChecked," +
        " requestCode=$requestCode)"
  }

  /**
   * This is the only action here whose arguments getter can throw.
   */
  public class ActionGlobalTortanixSso(
    public val target: SessionRedirectTarget,
    public val title: String,
    public val embed: Boolean,
    public val fromPostLogin: Boolean
  ) : NavDirections {

    override val actionId: Int = ResourceIds.action_global_tortanix_sso

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        // Unlike the other actions, an unsupported SessionRedirectTarget type fails as soon as
        // arguments are read instead of silently dropping "target". In that case the title already
        // put into the bundle is discarded along with it.
        if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putSerializable("target", this.target as Serializable)
        } else {
          throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("embed", this.embed)
        result.putBoolean("fromPostLogin", this.fromPostLogin)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalTortanixSso) return false
      if (target != other.target) return false
      if (title != other.title) return false
      if (embed != other.embed) return false
      if (fromPostLogin != other.fromPostLogin) return false
      return true
    }

    override fun hashCode(): Int {
      var result = target.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + embed.hashCode()
      result = 31 * result + fromPostLogin.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionGlobalTortanixSso(target=$target, title=$title, embed=$embed," +
        " fromPostLogin=$fromPostLogin)"
  }

  public companion object Actions {
    /**
     * ActionOnlyNavDirections carries only the action id and an empty arguments bundle, so these
     * screens receive no parameters.
     */
    public fun aboutGraph(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_global_about_graph)

    /**
     * Every argument is required here. AppDirections.disclosurePage is the variant that supplies
     * defaults.
     */
    public fun disclosurePage(
      agreeOnly: Boolean,
      agreementRequired: Boolean,
      disclosureId: Disclosure,
      disclosure: String?,
      title: String,
      agreeText: String,
      cancelText: String,
      failSilently: Boolean,
    ): NavDirections = ActionGlobalDisclosurePage(
        agreeOnly = agreeOnly,
        agreementRequired = agreementRequired,
        disclosureId = disclosureId,
        disclosure = disclosure,
        title = title,
        agreeText = agreeText,
        cancelText = cancelText,
        failSilently = failSilently,
    )

    public fun forgotPasswordPage(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_forgot_password_page)

    public fun forgotUsernamePage(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_forgot_username_page)

    public fun insurance(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_global_insurance)

    public fun loanAppMenu(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_loan_app_menu)

    public fun locationsMenu(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_locations_menu)

    public fun loginOverflowMenu(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_login_overflow_menu)

    public fun mfaPrompt(
      settingKey: MFASettingKey,
      alreadyChecked: Boolean,
      requestCode: Int,
    ): NavDirections = ActionGlobalMfaPrompt(
        settingKey = settingKey,
        alreadyChecked = alreadyChecked,
        requestCode = requestCode,
    )

    /**
     * Every argument is required. The returned action throws from its arguments getter if
     * SessionRedirectTarget can be neither parceled nor serialized.
     */
    public fun tortanixSso(
      target: SessionRedirectTarget,
      title: String,
      embed: Boolean,
      fromPostLogin: Boolean,
    ): NavDirections = ActionGlobalTortanixSso(
        target = target,
        title = title,
        embed = embed,
        fromPostLogin = fromPostLogin,
    )

    public fun quickSummary(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_global_quick_summary)
  }
}
