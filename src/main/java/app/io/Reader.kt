/*
 * Copies a Reader into a Writer through one reused char buffer until end of stream; readText
 * collects everything into a String by that copy.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Neither side is closed or flushed here, so the caller owns both.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val writer = StringWriter()
    copyTo(writer)
    return writer.toString()
}
