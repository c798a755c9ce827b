package app.flow

class ThresholdCheck(
    private val watcher: ThresholdWatcher
) {
    // True when either offset, negated, goes past the watcher's threshold.
    suspend fun checkBounds(metrics: ScrollMetrics): Boolean {
        // Negation flips the sign: a scrollY of -120 becomes 120, which passes a threshold of 100.
        return (metrics.scrollY() * -1 > watcher.output.threshold) ||
                (metrics.scrollX() * -1 > watcher.output.threshold)
    }
}
