/*
 * Builds the NavDirections for this graph's image-view and MFA prompt actions, each pairing a
 * fixed action id with an argument bundle built fresh on every read. Callers go through the
 * companion factories, since the outer class has no reachable constructor, and pass the returned
 * value to a NavController.
 */
package app.di

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

abstract class MfaNavDirections private constructor() {
  public data class ActionGlobalImageView(
    public val uri: Uri,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_image_view

    /**
     * Same shape as the main graph's image-view action: Uri is Parcelable, so it is stored with
     * putParcelable under "uri".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("uri", this.uri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("uri", this.uri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionGlobalMfaPrompt(
    public val settingKey: MFASettingKey,
    public val alreadyChecked: Boolean,
    public val requestCode: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_mfa_prompt

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type of settingKey is tested by reflection at run time; if it is neither Parcelable
        // nor Serializable, no "settingKey" entry is written and no exception is raised, unlike
        // the Uri case above.
        if (Parcelable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
          result.putParcelable("settingKey", this.settingKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
          result.putSerializable("settingKey", this.settingKey as Serializable)
        }
        result.putBoolean("alreadyChecked", this.alreadyChecked)
        result.putInt("requestCode", this.requestCode)
        return result
      }
  }

  public companion object {
    public fun actionGlobalImageView(uri: Uri): NavDirections = ActionGlobalImageView(uri)

    public fun actionGlobalMfaPrompt(
      settingKey: MFASettingKey,
      alreadyChecked: Boolean,
      requestCode: Int,
    ): NavDirections = ActionGlobalMfaPrompt(settingKey, alreadyChecked, requestCode)
  }
}
