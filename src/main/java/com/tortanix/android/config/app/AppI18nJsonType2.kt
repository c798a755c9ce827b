/*
 * Jackson type reference so readValue yields a String-to-String map.
 */
package com.tortanix.android.config.app

import com.fasterxml.jackson.core.type.TypeReference

class AppI18nJsonType2 : TypeReference<Map<String, String>>()
