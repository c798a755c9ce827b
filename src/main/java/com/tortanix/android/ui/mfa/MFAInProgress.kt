/*
 * Holds an MFA challenge's auth info and optional setting key, and lets the pair travel through an
 * Android Parcel. Equality and hashing use both fields. writeToParcel writes the auth info, then
 * an int flag, then the key's name only when a key exists. CREATOR reads back in exactly that
 * order, so the writer and reader must change together.
 */
package com.tortanix.android.ui.mfa

import android.os.Parcel
import android.os.Parcelable

import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFASettingKey

/**
 * The current state of an MFA challenge.
 */
class MFAInProgress(
    val authInfo: MFAAuthInfoResponse,
    val settingKey: MFASettingKey?
) : Parcelable {
    /**
     * Returns false for both a null key and UNKNOWN, and true only for any other constant.
     */
    fun hasKnownSettingKey(): Boolean = settingKey != null && settingKey != MFASettingKey.UNKNOWN
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MFAInProgress) return false

        if (authInfo != other.authInfo) return false
        return settingKey == other.settingKey
    }

    override fun hashCode(): Int {
        var result = authInfo.hashCode()
        // A null key adds 0, so the hash is then 31 times the authInfo hash.
        result = 31 * result + (settingKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MFAInProgress(authInfo=$authInfo, settingKey=$settingKey)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        authInfo.writeToParcel(dest, flags)
        // The int marker tells the reader whether a name follows: 0 means null with nothing after
        // it, and 1 means the enum name comes next.
        if (settingKey == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(settingKey.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MFAInProgress> = MFAInProgressCreator()
        private class MFAInProgressCreator: Parcelable.Creator<MFAInProgress> {
            override fun createFromParcel(parcel: Parcel) = MFAInProgress(
                MFAAuthInfoResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MFASettingKey.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<MFAInProgress?> = arrayOfNulls(size)
        }
    }

}
