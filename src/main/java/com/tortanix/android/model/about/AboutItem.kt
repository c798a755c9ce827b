/*
 * AboutItem holds the content of one entry on an about screen: texts, an image name, contact and
 * link targets, a priority and nested sections. It is built from a key/value map by initFromMap,
 * and merge can then overlay a later partial map onto it. It is passed between Android components
 * as a Parcelable, with writeToParcel and Creator.createFromParcel using the same field order.
 * Views decide its layout from getAboutItemType and whether it reacts to taps from isInteractive.
 * sort orders the nested sections in place, highest priority first.
 */
package com.tortanix.android.model.about

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import formatting.CurrencyFormatter

/**
 * Only the constructor properties take part in the generated equals, hashCode and copy, so
 * fragmentRowID is ignored by them.
 */
data class AboutItem constructor(
    var text: String? = null,
    var subtext: String? = null,
    var longText: String? = null,
    var imageName: String? = null,
    var htmlFile: String? = null,
    var url: String? = null,
    var address: String? = null,
    var phoneNumber: String? = null,
    var emailAddress: String? = null,
    var backgroundColor: String? = null,
    var priority: Int = 0,
    var sectionID: String? = null,
    var itemID: String? = null,
    var name: String? = null,
    var aboutSections: MutableList<AboutSection> = mutableListOf(),
    var menuOption: String? = null,
    var height: Int = 0
) : Parcelable {

    /**
     * This field is not written to the parcel, so an item rebuilt by Creator always has
     * fragmentRowID 0.
     */
    var fragmentRowID: Int = 0

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly; adding,
     * removing or reordering a field in one place only corrupts every field read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.text)
        dest.writeString(this.subtext)
        dest.writeString(this.longText)
        dest.writeString(this.imageName)
        dest.writeString(this.htmlFile)
        dest.writeString(this.url)
        dest.writeString(this.address)
        dest.writeString(this.phoneNumber)
        dest.writeString(this.emailAddress)
        dest.writeString(this.backgroundColor)
        dest.writeInt(this.priority)
        dest.writeString(this.sectionID)
        dest.writeString(this.itemID)
        dest.writeString(this.name)
        // The section count is written first so the reader knows how many AboutSection records
        // follow.
        dest.writeInt(this.aboutSections.size)
        for (section in this.aboutSections){
            section.writeToParcel(dest,flags)
        }
        dest.writeString(this.menuOption)
        dest.writeInt(this.height)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun addAboutSection(section: AboutSection) {
        aboutSections.add(section)
    }

    fun getAboutItemType(): Int {

        // The checks are ordered by precedence. For example, imageName "logo" with only subtext
        // set gives 6. imageName "  " with text "a" fails the trimmed check, has no subtext, and
        // so gives 1.
        if (imageName != null && imageName!!.trim() != "" && (text != null || subtext != null))
            return FT_ABOUT_ITEM_TYPE_IMAGE_TEXT_SUBTEXT
        else if (subtext != null)
            return FT_ABOUT_ITEM_TYPE_TEXT_SUBTEXT
        else if (text != null)
            return FT_ABOUT_ITEM_TYPE_TEXT
        else if (imageName != null)
            return FT_ABOUT_ITEM_TYPE_IMAGE
        else
            return FT_ABOUT_ITEM_TYPE_NONE
    }

    fun getImageID(context: Context): Int? {
        return context.resources.getIdentifier(imageName, "drawable", context.packageName)
    }

    fun isAddress() : Boolean {
        var returnValue = false

        if (address != null) {
            returnValue = true
        }

        return returnValue
    }

    fun isEmail() : Boolean {
        var returnValue = false

        if (emailAddress != null) {
            returnValue = true
        }

        return returnValue
    }

    fun isHtmlFile() : Boolean {
        var returnValue = false

        if (htmlFile != null) {
            returnValue = true
        }

        return returnValue
    }

    /**
     * An empty longText and a menuOption of "0" count as absent. "0" is what initFromMap stores
     * when the map has no menuOption. A phone number only makes the item interactive when
     * CurrencyFormatter.canMakePhoneCalls returns true for this context.
     */
    fun isInteractive(context: Context): Boolean {
        val hasLongText = longText != null && longText != ""
        val hasMenuOption = menuOption != null && menuOption != "" && menuOption != "0"
        val canCall = isPhone() && CurrencyFormatter.canMakePhoneCalls(context)
        val hasEmail = isEmail()
        val hasWebsite = isWebsite()
        val hasHtmlFile = isHtmlFile()
        val hasAddress = isAddress()
        val hasSections = aboutSections.size > 0
        return hasLongText || hasMenuOption || canCall || hasEmail || hasWebsite || hasAddress || hasSections || hasHtmlFile
    }

    fun isPhone() : Boolean {
        var returnValue = false

        if (phoneNumber != null) {
            returnValue = true
        }

        return returnValue
    }

    fun isWebsite() : Boolean {
        var returnValue = false

        if (url != null) {
            returnValue = true
        }

        return returnValue
    }

    /**
     * A null field in other keeps the current value. Priority -1, height 0 and menuOption "0"
     * count as unset, matching the defaults initFromMap uses, so a partial map never wipes existing values.
     * aboutSections are left as they are.
     */
    fun merge( other : AboutItem ) {
        text = other.text ?: text
        subtext = other.subtext ?: subtext
        longText = other.longText ?: longText
        imageName = other.imageName ?: imageName
        menuOption = if (other.menuOption == null || other.menuOption == "0") menuOption else other.menuOption
        htmlFile = other.htmlFile ?: htmlFile
        url = other.url ?: url
        phoneNumber = other.phoneNumber ?: phoneNumber
        address = other.address ?: address
        emailAddress = other.emailAddress ?: emailAddress
        backgroundColor = other.backgroundColor ?: backgroundColor
        sectionID = other.sectionID ?: sectionID
        itemID = other.itemID ?: itemID
        name = other.name ?: name
        // -1 is the sentinel because initFromMap uses it when priority is missing. An existing
        // priority 5 merged with -1 stays 5, while an explicit 0 overwrites it with 0.
        priority = if (other.priority == -1 ) priority else other.priority
        height = if (other.height == 0 ) height else other.height
    }

    /**
     * Sorting is recursive: each section then sorts its own contents through AboutSection.sort.
     */
    fun sort() {
        // Highest priority first
        aboutSections.sortWith(Comparator { o1, o2 -> o2.priority - o1.priority })

        for (section in aboutSections) {
            section.sort()
        }
    }

    class Creator : Parcelable.Creator<AboutItem> {

        /**
         * Reads happen in the same sequence as writeToParcel. Named arguments are evaluated in the
         * order written, so the section list is read between name and menuOption.
         */
        override fun createFromParcel(parcel: Parcel): AboutItem {
            return AboutItem(
                text = parcel.readString(),
                subtext = parcel.readString(),
                longText = parcel.readString(),
                imageName = parcel.readString(),
                htmlFile = parcel.readString(),
                url = parcel.readString(),
                address = parcel.readString(),
                phoneNumber = parcel.readString(),
                emailAddress = parcel.readString(),
                backgroundColor = parcel.readString(),
                priority = parcel.readInt(),
                sectionID = parcel.readString(),
                itemID = parcel.readString(),
                name = parcel.readString(),
                aboutSections = mutableListOf<AboutSection>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        // Each section consumes its own fields from the same parcel, so the parcel
                        // position after this loop depends on AboutSection writing and reading in
                        // matching order.
                        val section = AboutSection.CREATOR.createFromParcel(parcel)
                        add(section)
                    }
                },
                menuOption = parcel.readString(),
                height = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AboutItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<AboutItem> = Creator()

        val FT_ABOUT_ITEM_TYPE_NONE = 0
        val FT_ABOUT_ITEM_TYPE_TEXT = 1
        val FT_ABOUT_ITEM_TYPE_TEXT_SUBTEXT = 2
        val FT_ABOUT_ITEM_TYPE_LONGTEXT = 3
        val FT_ABOUT_ITEM_TYPE_IMAGE = 4
        val FT_ABOUT_ITEM_TYPE_IMAGE_TEXT = 5
        val FT_ABOUT_ITEM_TYPE_IMAGE_TEXT_SUBTEXT = 6

        /**
         * Any key that is missing or null yields a null string. A non-string value under a string
         * key makes the `as String?` cast throw ClassCastException. The returned item has no
         * sections, so callers add them through addAboutSection.
         */
        fun initFromMap(map: Map<String, Any?>) : AboutItem {

            val text = map.get("text") as String?
            val subtext = map.get("subtext") as String?
            val longtext = map.get("longtext") as String?
            val image = map.get("image") as String?
            val height = CurrencyFormatter.getInt(map, "height", 0)
            // The integer is stored as text, so a missing key becomes "0". merge and isInteractive
            // both treat "0" as unset.
            val menuOption = CurrencyFormatter.getInt(map, "menuOption", 0).toString()
            val htmlFile = map.get("htmlFile") as String?
            val url = map.get("url") as String?
            val phoneNumber = map.get("phoneNumber") as String?
            val address = map.get("address") as String?
            val backgroundColor = map.get("backgroundColor") as String?
            val priority = CurrencyFormatter.getInt(map, "priority", -1)
            val sectionID = map.get("sectionID") as String?
            val itemID = map.get("itemID") as String?
            val item_name = map.get("name") as String?



            val item = AboutItem(text = text,
                subtext = subtext,
                longText = longtext,
                imageName = image,
                htmlFile = htmlFile,
                url = url,
                address = address,
                phoneNumber = phoneNumber,
                backgroundColor = backgroundColor,
                priority = priority,
                sectionID = sectionID,
                itemID = itemID,
                name = item_name,
                menuOption = menuOption,
                height = height)

            return item
        }
    }
}
