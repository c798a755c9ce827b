package app.di

import am.b_2
import app.fallback.FallbackHandler
import vj.p_2
import xl.a_2

/**
 * Builds a new FallbackHandler on each invoke and takes nothing from scope.
 */
class SecondFallbackDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return FallbackHandler()
    }
}
