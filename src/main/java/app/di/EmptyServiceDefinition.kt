package app.di

import am.b_2
import app.login.LoginStepQueue
import vj.p_2
import xl.a_2

/**
 * Builds a LoginStepQueue with no dependencies; parameters is never read.
 */
class EmptyServiceDefinition : p_2<b_2, a_2, Any> {
    override fun invoke(scope: b_2, parameters: a_2): Any {
        return LoginStepQueue()
    }
}
