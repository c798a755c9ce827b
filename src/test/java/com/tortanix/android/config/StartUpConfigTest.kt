/*
 * Runs under Robolectric against the server that BankServerRule starts, taking TortanixConfig,
 * AppI18n and SharedPreferencesStore from Koin and checking what each refresh stores.
 */
package com.tortanix.android.config

import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.BankServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** Start-up fetches the remote config and translations; a second fetch sends the stored ETag and keeps its copy on 304. */
@RunWith(RobolectricTestRunner::class)
class StartUpConfigTest {
    @get:Rule
    val bank = BankServerRule()

    @Test
    fun configAndTranslationsAreFetchedThenKeptOn304() = runBlocking {
        val config = get<TortanixConfig>(TortanixConfig::class.java)
        val i18n = get<AppI18n>(AppI18n::class.java)
        val prefs = get<SharedPreferencesStore>(SharedPreferencesStore::class.java)
        // A fresh store must hold no translation ETags, so the ETags checked below can only come
        // from this test's refresh.
        assertEquals(null, prefs.i18nEtags)

        assertTrue(config.refreshConfigs().isSuccessful())
        assertTrue(i18n.refreshI18n().isSuccessful())
        val configEtag = prefs.appSettingsEtag
        assertNotNull(configEtag)
        // single() also fails unless exactly one translation ETag entry was stored.
        assertNotNull(prefs.i18nEtags?.values?.single())
        assertEquals("Username", i18n.i18n["mobile.login.username.placeholder"])

        val fetched = config.public
        assertTrue(config.refreshConfigs().isSuccessful())
        assertTrue(i18n.refreshI18n().isSuccessful())
        // assertSame checks identity, not equality: if the second refresh rebuilt the public
        // config, even with identical content, this fails.
        assertSame(fetched, config.public)
        assertEquals(configEtag, prefs.appSettingsEtag)
        assertEquals("Username", i18n.i18n["mobile.login.username.placeholder"])
    }
}
