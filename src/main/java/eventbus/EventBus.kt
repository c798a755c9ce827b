package eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * An event stream: emit suspends until every current collector has the event; nothing is replayed.
 */
fun <T> createEventBus() = MutableSharedFlow<T>()
