/*
 * Describes one row of the about screen as a type, an optional action and a sort priority. Rows
 * are built from loosely typed maps by initFromMap, which picks the row type from the "type" key.
 * Some actions come from the map, others from the injected configuration. Rows are Parcelable so
 * they can travel in navigation arguments, and AboutRowAction.Children nests whole row lists
 * through this same format.
 */
package com.tortanix.android.ui.about.model

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.config.tortanix.TortanixConfig
import org.koin.java.KoinJavaComponent.inject

data class AboutRow(
    val type: AboutRowType,
    val action: AboutRowAction? = null,
    val priority: Int
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AboutRow> {
            // Reads fields in the exact order writeToParcel writes them (type, action, priority);
            // the type must be present or the !! throws, while a null action is allowed.
            override fun createFromParcel(source: Parcel) = AboutRow(
                source.readParcelable(AboutRow::class.java.classLoader)!!,
                source.readParcelable(AboutRow::class.java.classLoader),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<AboutRow>(size)
        }

        /**
         * Any failure inside, such as a missing key, a wrong cast or a failed checkNotNull, is
         * caught and turned into an Unknown row with priority 0. For example,
         * {"type":"logo","priority":3} gives a Logo row with priority 3. A map without "priority"
         * casts null to Int, throws, and so yields Unknown with priority 0. An unrecognised type
         * string keeps its priority and becomes Unknown.
         */
        fun initFromMap(map: Map<String, Any>) = try {
            // Lazy, so the configuration is resolved only by the branches that read config.value.
            val config: Lazy<TortanixConfig> = inject(TortanixConfig::class.java)
            val priority = map["priority"] as Int
            when (val type = map["type"] as String) {
                "logo" -> {
                    AboutRow(type = AboutRowType.Logo, priority = priority)
                }
                "title" -> {
                    // The action is built only when "action" is a String, and its fields are read
                    // from this same row map.
                    AboutRow(
                        type = AboutRowType.Title(map["title"] as String),
                        priority = priority,
                        action = (map["action"] as? String)?.let { AboutRowAction.initFromMap(it, map) }
                    )
                }
                "website" -> {
                    // The action's link comes from the configured home page URL, not from the
                    // map's "website" value; a missing URL throws and the row becomes Unknown.
                    AboutRow(
                        type = AboutRowType.Website(map["title"] as String, map["website"] as String),
                        priority = priority,
                        action = AboutRowAction.Link(checkNotNull(config.value.public.base.homePageURL))
                    )
                }
                "email" -> {
                    AboutRow(
                        type = AboutRowType.Email(map["title"] as String, map["email"] as String),
                        priority = priority,
                        action = AboutRowAction.Email(checkNotNull(config.value.public.base.cuinfo.email))
                    )
                }
                "address" -> {
                    AboutRow(
                        type = AboutRowType.Address(map["title"] as String, map["address"] as String),
                        priority = priority,
                        action = AboutRowAction.Location(checkNotNull(config.value.public.base.cuinfo.address))
                    )
                }
                "additionalPhone" -> {
                    // The title may be absent here, and unlike "phone" the dialled number is the
                    // map's own "phone" value rather than the configured one.
                    AboutRowType.AdditionalPhone(map["title"] as? String, map["phone"] as String).let {
                        AboutRow(
                            type = it,
                            priority = priority,
                            action = AboutRowAction.Phone(it.phoneNumber)
                        )
                    }
                }
                "phone" -> {
                    AboutRow(
                        type = AboutRowType.Phone(map["title"] as String, map["phone"] as String),
                        priority = priority,
                        action = AboutRowAction.Phone(checkNotNull(config.value.public.base.cuinfo.phone))
                    )
                }
                "image" -> {
                    AboutRow(
                        type = AboutRowType.Image(map["image"] as String),
                        priority = priority
                    )
                }
                "masterDetail" -> {
                    AboutRow(
                        type = AboutRowType.MasterDetail(map["primary"] as? String, map["detail"] as? String),
                        priority = priority
                    )
                }
                "routingNumber" -> {
                    AboutRow(
                        type = AboutRowType.RoutingNumber(map["title"] as String, map["number"] as String),
                        priority = priority
                    )
                }
                else -> {
                    AboutRow(type = AboutRowType.Unknown, priority = priority)
                }
            }
        } catch (t: Throwable) { AboutRow(type = AboutRowType.Unknown, priority = 0) }
    }

    override fun describeContents() = 0

    /**
     * Writes type and action with their class names so the reader can rebuild the right subclass;
     * a null action is written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(type, flags)
        dest.writeParcelable(action, flags)
        dest.writeInt(priority)
    }
}
