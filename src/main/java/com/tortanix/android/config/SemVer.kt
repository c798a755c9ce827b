/*
 * Turns dotted version strings into three integer parts, orders them field by field, and prints
 * them with or without the dots. Equality and hashing use the same three fields, so equal versions
 * also compare as zero.
 */
package com.tortanix.android.config

import com.tortanix.android.jackson.JsonSemVer

@JsonSemVer
data class SemVer(val major: Int, val minor: Int, val revision: Int): Comparable<SemVer> {
    companion object {
        fun parse(string: String): SemVer {
            val parts = string.split(".", limit = 3)
            val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val revision = parts.getOrNull(2)?.toIntOrNull() ?: 0

            return SemVer(major, minor, revision)
        }
    }

    /**
     * Joins the digits before converting, e.g. 1.12.3 becomes "1123" and then 1123.
     */
    fun toInt(): Int = toStringNoDecimals().toInt()

    override fun toString() = "$major.$minor.$revision"

    fun toStringNoDecimals() = "$major$minor$revision"

    /**
     * Minor is only checked when majors are equal, and revision only when minors are also equal.
     */
    override fun compareTo(other: SemVer): Int = when {
        major > other.major -> 1
        major < other.major -> -1
        minor > other.minor -> 1
        minor < other.minor -> -1
        revision > other.revision -> 1
        revision < other.revision -> -1
        else -> 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemVer) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (revision != other.revision) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + revision
        return result
    }
}
