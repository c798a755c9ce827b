/*
 * Defines the closed set of row kinds an about screen can show, each Parcelable so rows can travel
 * through bundles or saved state. Singleton rows carry no data, the others carry the strings they
 * display, and Image resolves its name to a drawable at call time.
 */
package com.tortanix.android.ui.about.model

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AboutRowType : Parcelable {
    @Parcelize
    class Image(val imageName: String) : AboutRowType() {
        fun getImageRes(context: Context): Int {
            // Looks the name up among the drawables of this app's own package on every call;
            // getIdentifier returns 0 when nothing matches.
            return context.resources.getIdentifier(imageName, "drawable", context.packageName)
        }
    }

    @Parcelize
    object Logo : AboutRowType()

    @Parcelize
    object AppInfo : AboutRowType()

    @Parcelize
    class Title(val title: String) : AboutRowType()

    @Parcelize
    class MasterDetail(val primary: String?, val detail: String?) : AboutRowType()

    @Parcelize
    class Email(val emailTitle: String, val emailAddress: String) : AboutRowType()

    @Parcelize
    class Phone(val phoneTitle: String, val phoneNumber: String) : AboutRowType()

    @Parcelize
    class AdditionalPhone(val phoneTitle: String?, val phoneNumber: String) : AboutRowType()

    @Parcelize
    class Address(val addressTitle: String, val address: String) : AboutRowType()

    @Parcelize
    class Website(val websiteTitle: String, val websiteAddress: String) : AboutRowType()

    @Parcelize
    class RoutingNumber(val routingTitle: String, val routingNumber: String) : AboutRowType()

    @Parcelize
    object Unknown : AboutRowType()

    fun isUnknown(): Boolean = this is Unknown
}
