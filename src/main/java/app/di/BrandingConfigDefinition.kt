package app.di

import am.b_2
import com.tortanix.android.config.app.BrandingConfig
import vj.p_2
import xl.a_2

/**
 * Builds a BrandingConfig with no dependencies; parameters is never read.
 */
class BrandingConfigDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return BrandingConfig()
    }
}
