package app.di

import am.b_2
import android.content.Context
import com.tortanix.android.config.app.AboutConfig
import com.tortanix.android.config.tortanix.TortanixConfig
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class AboutConfigFactory : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // Both lookups are cast; either failing throws before AboutConfig is constructed.
        val context = scope.f(q0_2.b(Context::class.java), null, null) as Context
        val tortanixConfig = scope.f(q0_2.b(TortanixConfig::class.java), null, null) as TortanixConfig
        return AboutConfig(context = context, config = tortanixConfig)
    }
}
