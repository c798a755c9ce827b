/*
 * Transforms each source element lazily, calling the transformer once per next() call with no
 * caching.
 */
package sequences

class MappingSequence<T: Any, R: Any>(private val source: ChainableSequence<T>, private val transformer: (T) -> R): ChainableSequence<R> {
    override fun iterator(): Iterator<R> {
        return MappingIterator()
    }

    /**
     * Builds directly on the original source and transformer, so this MappingSequence is not kept
     * as an extra layer.
     */
    fun <E: Any> flatMap(iterator: (R) -> Sequence<E>): ChainableSequence<E> {
        return FlatMappingSequence(source, transformer, iterator)
    }

    private inner class MappingIterator: Iterator<R> {
        private val sourceIterator = source.iterator()

        override fun hasNext(): Boolean {
            return sourceIterator.hasNext()
        }

        override fun next(): R {
            return transformer(sourceIterator.next())
        }
    }
}
