package com.tortanix.android.config

import android.content.Context
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.util.UUID

@Suppress("HasPlatformType")
object Installation {
    private val InstallationName = "INSTALLATION"
    private val charset = Charset.forName("UTF-8")

    private var deviceId = ""

    /**
     * Returns the installation id. Creates a new installation file in the app data dir if not created yet.
     * @param context The context. Application context can be used.
     * @return The installation id. File content will be equal to returning value.
     */
    fun id(context: Context): String {
        // The id is cached only once it is non-blank. Any failure leaves it empty, so the next
        // call tries the file again.
        if (deviceId.isBlank()) {
            val installation = File(context.filesDir, InstallationName)
            try {
                // A new UUID is generated only when no file exists. After that the stored value is
                // read back, so the id stays the same across app restarts.
                if (!installation.exists()) {
                    deviceId = writeInstallationFile(installation)
                } else {
                    deviceId = readInstallationFile(installation)
                }
            } catch (ignored: Exception) {
                return ""
            }
        }
        return deviceId
    }

    /**
     * Method allows to get file contents.
     * @param installation The file to read.
     * @return File content, or an empty string if the file could not be read.
     */
    fun readInstallationFile(installation: File): String = try {
        // Reads the whole file in one pass. The length is narrowed to Int, which is enough for the
        // short UUID string this class writes.
        RandomAccessFile(installation, "r").use { f ->
            val bytes = ByteArray(f.length().toInt())
            f.readFully(bytes)
            String(bytes, charset)
        }
    } catch (ignored: Exception) {
        ""
    }

    /**
     * Method writes UUID to specified file and returns it.
     * @param installation The file to write.
     * @return The String value of the UUID, or an empty string if the file could not be written.
     */
    fun writeInstallationFile(installation: File): String = try {
        // Wrapping the stream lets Sentry record this write as a file I/O operation. The file
        // itself is written through the plain FileOutputStream.
        SentryFileOutputStream.Factory.create( FileOutputStream(installation), installation).use { out ->
            val id = UUID.randomUUID().toString()
            out.write(id.toByteArray(charset))
            out.flush()
            id
        }
    } catch (ignored: Exception) {
        installation.delete()
        ""
    }
}
