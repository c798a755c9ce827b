/*
 * Persists each Glance widget's QuickAccessInfoState in a DataStore file named after the Glance
 * file key plus ".quickAccessInfo". getLocation and getDataStore build the same path, so both
 * refer to one file. The nested serializer writes the state as JSON text and turns any read error
 * into a state value instead of throwing.
 */
package com.tortanix.android.ui.quickaccess.widget

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import json.JsonMapperHolder

object QuickAccessInfoFileStore : GlanceStateDefinition<QuickAccessInfoState> {
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile(fileKey + ".quickAccessInfo")
    }

    /**
     * Builds a new DataStore on each call over the same file path.
     */
    override suspend fun getDataStore(context: Context, fileKey: String) =
        DataStoreFactory.create(QuickAccessInfoSerializer) {
            context.dataStoreFile(fileKey + ".quickAccessInfo")
        }

    // Stores the widget state as JSON; data that cannot be read becomes Unavailable
    object QuickAccessInfoSerializer : Serializer<QuickAccessInfoState> {
        /**
         * DataStore returns this when the file does not exist yet, so an unwritten widget reads as
         * Empty.
         */
        override val defaultValue: QuickAccessInfoState = QuickAccessInfoState.Empty

        override suspend fun readFrom(input: InputStream): QuickAccessInfoState {
            return try {
                // Reads the whole stream and decodes it as UTF-8 before Jackson parses it.
                val json = input.readBytes().decodeToString()
                JsonMapperHolder.mapper.readValue(json, object : TypeReference<QuickAccessInfoState>() {})
            } catch (e: Exception) {
                // Any exception, including a parse failure, is caught; a null exception message
                // appears as "null" in the text.
                QuickAccessInfoState.Unavailable("Could not read quick access data: " + e.message)
            }
        }

        override suspend fun writeTo(t: QuickAccessInfoState, output: OutputStream) {
            // use closes the stream after the single write, even if writing throws.
            output.use {
                it.write(JsonMapperHolder.toJson(t).encodeToByteArray())
            }
        }
    }
}
