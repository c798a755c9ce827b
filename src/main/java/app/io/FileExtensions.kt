/*
 * Adds File helpers for reading a name's extension and for joining a relative path onto this one.
 */
package app.io

import java.io.File

val File.extension: String
    get() = this.name.substringAfterLast(delimiter = '.', missingDelimiterValue = "")

fun File.resolve(relative: File): File {
    if (relative.isRooted) return relative
    val baseName = this.toString()
    // An empty base or one ending in a separator gets no extra separator, so "a/" plus "b" gives
    // "a/b".
    if (baseName.isEmpty() || baseName.endsWith(File.separatorChar)) return File(baseName + relative)
    return File(baseName + File.separatorChar + relative)
}

fun File.resolveString(relative: String) =
    resolve(File(relative))
