/*
 * Builds fade transitions for image requests. The factory returns the no-op transition for
 * non-success requests and memory-cache hits, and a FadeTransition otherwise. That transition
 * packs both drawables and its settings into a TransitionInfo and hands it to the target's success
 * or error callback.
 */
package transition

import animation.TransitionInfo
import request.AlignmentHolder
import request.ErrorRequest
import request.SuccessRequest
import source.DataSource

class FadeTransition(
    private val target: TransitionTarget,
    private val request: AlignmentHolder,
    val durationMillis: Int,
    val fadeStart: Boolean,
) : Transition {

    init {
        // Checked here as well because the constructor is public and can be called without the
        // factory.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val info = TransitionInfo(
            target.drawable,
            request.drawable,
            request.options.allowHardware,
            durationMillis,
            request !is SuccessRequest || !request.isPlaceholderCached,
            fadeStart,
        )

        // Any other request type makes no call on the target.
        when (request) {
            is SuccessRequest -> target.onSuccess(info)
            is ErrorRequest -> target.onError(info)
        }
    }

    class FadeTransitionFactory(
        private val durationMillis: Int = 100,
        private val fadeStart: Boolean = false,
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: AlignmentHolder): Transition {
            if (request !is SuccessRequest) return Transition.TransitionFactory.NONE.create(target, request)

            // Skip the transition if the image was loaded into the memory cache.
            return if (request.dataSource == DataSource.MEMORY_CACHE) {
                Transition.TransitionFactory.NONE.create(target, request)
            } else {
                FadeTransition(target, request, durationMillis, fadeStart)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FadeTransitionFactory) return false
            return durationMillis == other.durationMillis && fadeStart == other.fadeStart
        }

        override fun hashCode(): Int {
            // Hashes the same two fields that equals compares; with the defaults 100 and false
            // this gives 31*100 + 1237 = 4337.
            var result = durationMillis
            result = 31 * result + fadeStart.hashCode()
            return result
        }
    }
}
