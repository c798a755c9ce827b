/*
 * Holds one shared composable lambda instance for each text and chevron block in this package, so
 * callers reuse the same object across compositions. Each entry wraps its block with its own fixed
 * key, which identifies that lambda's group to the Compose runtime, and with tracking turned off.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {

    /**
     * The Composer and Int parameters are the runtime form of a no-argument composable.
     */
    var dateRowChevron: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                1506104124,
            tracked = false,
            block = DateRowChevron,
        )

    var frequencyRowChevron: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                1533632645,
            tracked = false,
            block = FrequencyRowChevron,
        )

    var messageLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                -333997095,
            tracked = false,
            block = MessageTextLambda,
        )

    var fromLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                1237597621,
            tracked = false,
            block =
                FromTextLambda,
        )

    var toLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                1871889758,
            tracked = false,
            block = ToTextLambda,
        )

    /**
     * Takes RowScope as an extra leading parameter because the wrapped block is a RowScope
     * extension.
     */
    var continueButtonLambda: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(
            key =
                1820490358,
            tracked = false,
            block =
                ContinueButtonLambda,
        )
}
