/*
 * Rebuilds the prompt screen's setting key, already-checked flag and request code from a
 * navigation Bundle, filling in a default for each absent key. An empty Bundle yields
 * (MFASettingKey.UNKNOWN, false, -1); only a settingKey that is present but null, or a
 * non-Parcelable, non-Serializable key type, throws.
 */
package app.mfa.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

data class MFAPromptFragmentArgs(
    val settingKey: MFASettingKey,
    val alreadyChecked: Boolean,
    val requestCode: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MFAPromptFragmentArgs {
            bundle.classLoader = MFAPromptFragmentArgs::class.java.classLoader
            val settingKey: MFASettingKey
            if (bundle.containsKey("settingKey")) {
                if (Parcelable::class.java.isAssignableFrom(MFASettingKey::class.java) ||
                    Serializable::class.java.isAssignableFrom(MFASettingKey::class.java)
                ) {
                    // A present key with a null value still throws, even though an absent key
                    // falls back to UNKNOWN.
                    settingKey = bundle.get("settingKey") as MFASettingKey?
                        ?: throw IllegalArgumentException("Argument \"settingKey\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MFASettingKey::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                settingKey = MFASettingKey.UNKNOWN
            }
            // getBoolean already returns false for an absent key, so this check does not change
            // the result.
            val alreadyChecked = if (bundle.containsKey("alreadyChecked")) bundle.getBoolean("alreadyChecked") else false
            // The check matters here: without it getInt would return 0 for an absent key, so a
            // missing request code gives -1 instead.
            val requestCode = if (bundle.containsKey("requestCode")) bundle.getInt("requestCode") else -1
            return MFAPromptFragmentArgs(settingKey, alreadyChecked, requestCode)
        }
    }
}
