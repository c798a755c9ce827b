package com.tortanix.android.ui.locator

import android.content.ComponentCallbacks
import com.tortanix.android.config.tortanix.TortanixConfig
import yl.a_2

internal class ConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    /**
     * Each invoke passes TortanixConfig::class, qualifier and parameters as given. Nothing is
     * cached here.
     */
    override fun invoke(): Any? = fl.a_2.a(callbacks).f(TortanixConfig::class, qualifier, parameters)
}
