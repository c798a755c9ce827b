package com.tortanix.android.ui.quickaccess.widget

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import i6.c_2
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import json.JsonMapperHolder
import l5.a_2
import m5.g_2
import m5.k_2

object QuickAccessInfoFileStore : c_2<QuickAccessInfoState> {
    override fun a(context: Context, fileKey: String): File {
        // Both methods build the file name as key plus ".quickAccessInfo"; keep them equal so
        // reads and writes use one file.
        return a_2.a(context, fileKey + ".quickAccessInfo")
    }

    override suspend fun b(context: Context, fileKey: String) =
        g_2.b(QuickAccessInfoSerializer) {
            a_2.a(context, fileKey + ".quickAccessInfo")
        }

    // Stores the widget state as JSON; data that cannot be read becomes Unavailable
    object QuickAccessInfoSerializer : k_2<QuickAccessInfoState> {
        override fun a(): QuickAccessInfoState = QuickAccessInfoState.Empty

        override suspend fun b(input: InputStream): QuickAccessInfoState {
            return try {
                // Decoded as UTF-8, matching encodeToByteArray in the writer.
                val json = input.readBytes().decodeToString()
                JsonMapperHolder.mapper.readValue(json, object : TypeReference<QuickAccessInfoState>() {})
            } catch (e: Exception) {
                QuickAccessInfoState.Unavailable("Could not read quick access data: " + e.message)
            }
        }

        override suspend fun c(t: QuickAccessInfoState, output: OutputStream) {
            // The stream is closed after writing, even if the write throws.
            output.use {
                it.write(JsonMapperHolder.toJson(t).encodeToByteArray())
            }
        }
    }
}
