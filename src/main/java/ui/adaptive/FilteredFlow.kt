/*
 * Wraps an Int flow so that collectors receive only its 1 values. Each collect call subscribes
 * upstream through a new filtering collector.
 */
package ui.adaptive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(private val flow: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(FilterFirstCollector(collector))
    }

    // Forwards only values equal to 1.
    internal class FilterFirstCollector(private val collector: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Any other value is dropped, so downstream collectors never see it.
            if (value == 1) {
                collector.emit(value)
            }
        }
    }
}
