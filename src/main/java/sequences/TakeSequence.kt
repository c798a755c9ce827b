/*
 * Yields at most count elements of the source, stopping early if the source runs out.
 */
package sequences

class TakeSequence<T: Any>(private val source: ChainableSequence<T>, private val count: Int):
    ChainableSequence<T>, SizedSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun take(count: Int): ChainableSequence<T> {
        // Asking for count or more returns this; for example, take(3) on a TakeSequence of 5 gives
        // a new TakeSequence(source, 3).
        return if (count >= this.count) this else TakeSequence(source, count)
    }

    override fun drop(count: Int): ChainableSequence<T> {
        // Dropping count or more leaves nothing; otherwise DropSequence gets both the drop count
        // and this limit.
        return if (count >= this.count) emptySequence() else DropSequence(source, count, this.count)
    }

    override fun iterator(): Iterator<T> = TakeIterator()

    private inner class TakeIterator: Iterator<T> {
        private val source = this@TakeSequence.source.iterator()
        var remaining = count

        override fun hasNext(): Boolean {
            return remaining > 0 && source.hasNext()
        }

        override fun next(): T {
            if (remaining == 0) throw NoSuchElementException()
            remaining--
            return source.next()
        }
    }
}
