package app.di

import am.b_2
import app.error.ErrorHandler
import vj.p_2
import xl.a_2

/**
 * Builds a new ErrorHandler on each invoke and takes nothing from scope.
 */
class FallbackSingleDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return ErrorHandler()
    }
}
