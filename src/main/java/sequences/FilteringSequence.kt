package sequences

class FilteringSequence<T: Any>(private val source: ChainableSequence<T>, private val predicate: (T) -> Boolean): ChainableSequence<T> {
    override fun iterator(): Iterator<T> {
        return FilterIterator()
    }

    private inner class FilterIterator: Iterator<T> {
        private val sourceIterator = source.iterator()
        /**
         * hasNext reads ahead to the next matching element and holds it until next() returns it.
         */
        private var state = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextValue: T? = null

        // Skips elements that do not match the predicate
        private fun computeNext() {
            while (sourceIterator.hasNext()) {
                val next = sourceIterator.next()
                if (predicate(next)) {
                    state = 1
                    nextValue = next
                    return
                }
            }
            // State 0 is never reset, so after the end of the source, no further
            // elements are read.
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1)
                computeNext()

            if (state == 0)
                throw NoSuchElementException()
            val result = nextValue
            nextValue = null
            state = -1
            return result as T
        }
    }
}
