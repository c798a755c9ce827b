/*
 * Builds a parcelable push-notification model from a data Bundle and an optional Firebase
 * RemoteMessage, taking its defaults from bundle keys and the message's notification payload.
 * Construction runs init, which parses the bundle's "details" JSON into a list of string maps and
 * turns each labeled entry into a DetailRowInfo row, formatting the value by its format code.
 * detailTitle and hasDetails serve the display side. writeToParcel and CREATOR must handle the
 * fields in the same order, with each list written as a count followed by its elements.
 */
package com.tortanix.android.model.notifications

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.messaging.RemoteMessage
import com.tortanix.android.ui.generic.model.DetailRowInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import json.JsonMapperHolder
import app.helpers.formatCurrency
import formatting.Formatters
import java.time.ZoneId
import logcat.LogPriority
import logcat.logcat

/**
 * Defaults chain off earlier parameters: suffix "01" with description "Checking" gives
 * formattedSuffix "01-Checking", while a blank description gives just "01"; without a notification
 * payload, title falls back to "Attention".
 */
data class ReceivedNotification(
    val notificationData: Bundle,
    private val remoteMessage: RemoteMessage? = null,
    var notificationType: String = notificationData.getString("eventType") ?: "ALERT",
    var accountNumber: String = notificationData.getString("account") ?: "",
    var suffix: String = notificationData.getString("suffix") ?: "",
    var suffixDescription: String = notificationData.getString("suffixDescription") ?: "",
    var formattedSuffix: String = "${suffix}${if (suffixDescription.isBlank()) "" else "-${suffixDescription}"}",
    var title: String = notificationData.let { remoteMessage?.notification?.title ?: ("Attention") },
    var message: String = notificationData.let { remoteMessage?.notification?.body ?: ("") },
    var notificationDetails :  ArrayList<DetailRowInfo> = ArrayList(),
    var remoteMessageDetails : ArrayList<HashMap<String,String>> = ArrayList()
) : Parcelable {

    // Runs after every constructor property is set, including in createFromParcel, so the
    // unparceled detail lists are rebuilt here from the bundle.
    init {
        setupReceivedNotificationWithJsonDetails( notificationData.getString("details") )
    }

    // Known event types get fixed headings; anything else, including the default "ALERT", shows
    // the notification title.
    fun detailTitle() : String {
        return when( notificationType ) {
            "TRANSACTION" -> "Transaction Alert"
            "BALANCE_BELOW" -> "Balance Alert"
            "PRE_AUTHORIZATION" -> "Pending Transaction"
            "PAYMENT_DUE" -> "Payment Due"
            "SAVINGS_GOAL" -> "Congratulations!"
            "OUTBOUND_TRANSFER", "INBOUND_TRANSFER" -> "Transfer Detail"
            else -> title
        }
    }

    fun hasDetails() = notificationDetails.isNotEmpty()

    private fun setupReceivedNotificationWithJsonDetails(jsonDetailsAsString: String?)  {
        // A missing "details" key leaves remoteMessageDetails as passed in; malformed JSON makes
        // Jackson throw out of init.
        jsonDetailsAsString?.let {
            this.remoteMessageDetails =
                JsonMapperHolder.mapper.readValue( it, object : TypeReference<ArrayList<HashMap<String, String>>>() {})
        }
        // Rows are rebuilt whether or not new details were parsed, so they stay in step with
        // remoteMessageDetails.
        notificationDetails = detailRowsFromRemoteMessageDetails()
    }
    // Each map uses "l" for the label, "v" for the value and "f" for the format code; entries
    // without a label are dropped.
    private fun detailRowsFromRemoteMessageDetails() : ArrayList<DetailRowInfo> {
        val detailRows = ArrayList<DetailRowInfo>()
        if ( remoteMessageDetails.isNotEmpty() ) {
            for (values in remoteMessageDetails) {
                var value = values["v"]
                val label = values["l"]
                val type = values["f"]
                if (label != null) {
                    // "C" values go through currency formatting, and "D" or "DT" values are
                    // reformatted as "MMMM d, yyyy" in the system time zone. A labeled entry of
                    // either kind needs a "v" value, because the non-null assertion throws
                    // otherwise.
                    if (type == "C") {
                        value = formatCurrency(value!!)
                    } else if (type == "D" || type == "DT") {
                        val date = parseDate(value!!)
                        // An unparseable date keeps its raw text
                        date?.let { value = Formatters.formatDate(it.toInstant().atZone(ZoneId.systemDefault()), "MMMM d, yyyy") }
                    }
                    detailRows.add(DetailRowInfo(label, value!!))
                }
            }
        }
        return detailRows
    }

    private fun parseDate(dateString: String) : Date? {
        return try {
            // A new formatter is built on each call, and input is only accepted in the
            // "yyyy-MM-dd" pattern.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            simpleDateFormat.parse(dateString)
        } catch (e: Exception) {
            // Any parse failure is logged together with the input text, and null is returned to
            // the caller.
            logcat(LogPriority.WARN) { "Invalid date format received: $dateString" }
            null
        }
    }


    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    // The field order here must match createFromParcel exactly, or every later read lands on the
    // wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeBundle(notificationData)
            writeParcelable(remoteMessage, flags)
            writeString(notificationType)
            writeString(accountNumber)
            writeString(suffix)
            writeString(suffixDescription)
            writeString(formattedSuffix)
            writeString(title)
            writeString(message)

            writeInt(notificationDetails.size)
            notificationDetails.forEach { it.writeToParcel(parcel, flags)}

            // Each detail map is written as its entry count followed by alternating key and value
            // strings.
            writeInt(remoteMessageDetails.size)
            remoteMessageDetails.forEach {
                writeInt(it.size)
                it.forEach { (key, value) ->
                    writeString(key)
                    writeString(value)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ReceivedNotification> {
        /**
         * Reads fields back in write order; the non-null assertions rely on writeToParcel having
         * written non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): ReceivedNotification {
            return ReceivedNotification(
                notificationData = parcel.readBundle(ReceivedNotification::class.java.classLoader)!!,
                remoteMessage = parcel.readParcelable(ReceivedNotification::class.java.classLoader),
                notificationType = parcel.readString()!!,
                accountNumber = parcel.readString()!!,
                suffix = parcel.readString()!!,
                suffixDescription = parcel.readString()!!,
                formattedSuffix = parcel.readString()!!,
                title = parcel.readString()!!,
                message = parcel.readString()!!,
                notificationDetails = ArrayList<DetailRowInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(DetailRowInfo.CREATOR.createFromParcel(parcel))
                    }
                },
                remoteMessageDetails = ArrayList<HashMap<String,String>>().apply {
                    val remoteDetailsCount = parcel.readInt()
                    repeat(remoteDetailsCount) {
                        val secondLevelCount = parcel.readInt()
                        // readString returns nullable values, so the map is filled as nullable and
                        // then cast to the declared type.
                        val hashMap = HashMap<String?, String?>(secondLevelCount)
                        repeat( secondLevelCount ) {
                            hashMap[parcel.readString()] = parcel.readString()
                        }
                        @Suppress("UNCHECKED_CAST")
                        add( hashMap as HashMap<String, String> )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ReceivedNotification?> {
            return arrayOfNulls(size)
        }
    }

}
