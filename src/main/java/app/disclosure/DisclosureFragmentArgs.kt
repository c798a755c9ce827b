/*
 * Reads the disclosure screen's navigation arguments from a Bundle and builds a
 * DisclosureFragmentArgs. Optional keys fall back to defaults when absent. A key that is present
 * but holds null is rejected for the non-null fields. The two Boolean flags agreeOnly and
 * agreementRequired have no default and must be present.
 */
package app.disclosure

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.disclosures.Disclosure
import java.io.Serializable

data class DisclosureFragmentArgs(
  val agreeOnly: Boolean,
  val agreementRequired: Boolean,
  val disclosureId: Disclosure,
  val disclosure: String?,
  val title: String,
  val agreeText: String,
  val cancelText: String,
  val failSilently: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DisclosureFragmentArgs {
      // The class loader is set before any read so the bundle can restore the Disclosure value
      // from this app's classes.
      bundle.classLoader = DisclosureFragmentArgs::class.java.classLoader
      var disclosureId: Disclosure?
      if (bundle.containsKey("disclosureId")) {
        // The Disclosure value is read only when its type is Parcelable or Serializable; otherwise
        // the whole parse fails.
        if (Parcelable::class.java.isAssignableFrom(Disclosure::class.java) ||
            Serializable::class.java.isAssignableFrom(Disclosure::class.java)) {
          disclosureId = bundle.get("disclosureId") as Disclosure?
          if (disclosureId == null) {
            throw IllegalArgumentException("Argument \"disclosureId\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Disclosure::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key yields Disclosure.None, which DisclosureViewModel.load treats as a loading
        // error unless text is also supplied.
        disclosureId = Disclosure.None
      }
      val disclosure: String?
      if (bundle.containsKey("disclosure")) {
        // Unlike title and the button texts, a null disclosure is accepted here.
        disclosure = bundle.getString("disclosure")
      } else {
        disclosure = null
      }
      val title: String?
      if (bundle.containsKey("title")) {
        title = bundle.getString("title")
        // Absent and null are handled differently: a missing title becomes "Disclosure", but an
        // explicit null throws.
        if (title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        title = "Disclosure"
      }
      val agreeText: String?
      if (bundle.containsKey("agreeText")) {
        agreeText = bundle.getString("agreeText")
        if (agreeText == null) {
          throw IllegalArgumentException("Argument \"agreeText\" is marked as non-null but was passed a null value.")
        }
      } else {
        agreeText = "Agree"
      }
      val cancelText: String?
      if (bundle.containsKey("cancelText")) {
        cancelText = bundle.getString("cancelText")
        if (cancelText == null) {
          throw IllegalArgumentException("Argument \"cancelText\" is marked as non-null but was passed a null value.")
        }
      } else {
        cancelText = "Cancel"
      }
      val failSilently: Boolean
      if (bundle.containsKey("failSilently")) {
        // A missing failSilently means false.
        failSilently = bundle.getBoolean("failSilently")
      } else {
        failSilently = false
      }
      // These checks run last, so a null title or button text is reported before a missing
      // agreeOnly.
      if (!bundle.containsKey("agreeOnly")) {
        throw IllegalArgumentException("Required argument \"agreeOnly\" is missing and does not have an android:defaultValue")
      }
      val agreeOnly: Boolean = bundle.getBoolean("agreeOnly")
      if (!bundle.containsKey("agreementRequired")) {
        throw IllegalArgumentException("Required argument \"agreementRequired\" is missing and does not have an android:defaultValue")
      }
      val agreementRequired: Boolean = bundle.getBoolean("agreementRequired")
      return DisclosureFragmentArgs(agreeOnly, agreementRequired, disclosureId, disclosure, title,
          agreeText, cancelText, failSilently)
    }
  }
}
