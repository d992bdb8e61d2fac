/*
 * Presents a list of Delayed values as a read-only collection whose elements are computed only
 * when read by index, by iteration or by firstOrNull. A transform is wrapped per element in a
 * fresh Delayed, so chained map calls evaluate nothing until a read.
 */
package ru.lorveren.core

class DelayedArray<BaseType, TargetType>(
    base: List<Delayed<BaseType>>,
    transform: ((BaseType) -> TargetType)? = null
) : Collection<TargetType> {

    /**
     * With a transform, each element reads its base value and applies the factory on first access.
     * Without one, the base elements are reused as they are under the target type.
     */
    private val base: List<Delayed<TargetType>> = transform
        ?.let { factory ->
            base.map { Delayed { factory(it.value()) } }
        } ?: base.mapNotNull { it as? Delayed<TargetType> }

    override val size: Int
        get() = base.size

    fun firstOrNull(): TargetType? =
        base.firstOrNull()?.value()

    override fun isEmpty(): Boolean = base.isEmpty()

    override fun contains(element: TargetType): Boolean {
        return false
    }

    override fun containsAll(elements: Collection<TargetType>): Boolean {
        return false
    }

    operator fun get(position: Int): TargetType = base[position].value()

    override fun iterator(): SdkIterator = SdkIterator()

    /**
     * Builds on this array's Delayed elements, so values already calculated here are not computed
     * again.
     */
    fun <ResultType> map(transform: (TargetType) -> ResultType): DelayedArray<TargetType, ResultType> {
        return DelayedArray(base, transform)
    }

    inner class SdkIterator : Iterator<TargetType> {

        private var currentIndex = 0

        override fun hasNext(): Boolean = currentIndex < size

        /**
         * Reads the current element, then advances, so one pass reads each index once.
         */
        override fun next(): TargetType = get(currentIndex++)

    }
}

/**
 * Wraps each element as an already calculated value, so that `map` on the result stays lazy.
 */
val <T> List<T>.delayed: DelayedArray<T, T>
    get() = DelayedArray(map { Delayed(it) })
