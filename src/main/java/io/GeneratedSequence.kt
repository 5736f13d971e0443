/*
 * Produces a lazy sequence in which seedFunction gives the first element and nextFunction derives
 * each later element from the one before it. A null from either function ends the sequence. Every
 * iterator() call starts a new chain by calling seedFunction again.
 */
package io

class GeneratedSequence<T : Any>(
    val seedFunction: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextValue: T? = null
        var state = -2 // -2 for not yet set, -1 for unknown, 0 for done, 1 for continue

        fun computeNext() {
            nextValue = if (state == -2)
                seedFunction()
            else
                nextFunction(nextValue!!)
            state = if (nextValue == null) 0 else 1
        }

        override fun next(): T {
            if (state < 0) {
                computeNext()
            }

            if (state == 0) {
                throw NoSuchElementException()
            } else {
                @Suppress("UNCHECKED_CAST")
                val result: T = nextValue as T
                // nextValue still holds the element just returned, and the next computeNext passes
                // it to nextFunction.
                state = -1 // Do not precompute until needed
                return result
            }
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }
    }
}
