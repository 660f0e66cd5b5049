/*
 * Keeps a bounded history of states with the current one on top. setCurrent pushes a state unless
 * it equals the top, removing the bottom entry once the size passes countLimit, and revert pops
 * but never removes the last entry. stepsBack counts from the top, where 0 is current, and the
 * OrFirst variants fall back to the bottom entry.
 */
package de.eltavan.empathy.sdk

import java.util.Stack

class StateHistory<T>(initialState: T, private val countLimit: Int = 25) {

    private val data = Stack<T?>()

    init {
        data.push(initialState)
    }

    fun setInitial(obj: T?) {
        data[0] = obj
    }

    @Synchronized
    fun setCurrent(state: T?): T? {
        if (current() == null && state == null) {
            return current()
        }
        if (current() == state)
            return current()
        // Stack.push returns its argument, so old is the state just pushed rather than the one it
        // replaced.
        val old = data.push(state)
        if (data.size > countLimit) {
            data.removeAt(0) // this removes the bottom
        }
        return old
    }

    @Synchronized
    fun getPrevious(stepsBack: Int): T? {
        return try {
            // With three entries, stepsBack 2 reads index 0, while stepsBack 3 gives index -1,
            // which throws and yields null.
            data[data.size - 1 - stepsBack]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    @Synchronized
    fun insertPreviousOrFirst(stepsBack: Int, value: T?) {
        try {
            data[data.size - 1 - stepsBack] = value
        } catch (e: IndexOutOfBoundsException) {
            data[0] = value
        }
    }

    @Synchronized
    fun getPreviousOrFirst(stepsBack: Int): T? {
        return try {
            data[data.size - 1 - stepsBack]
        } catch (e: IndexOutOfBoundsException) {
            data[0]
        }
    }

    @Synchronized
    fun reset() {
        val elem = data[0]
        data.clear()
        data.push(elem)
    }

    @Synchronized
    fun revert(): T? {
        return if (data.size == 1) {
            data.peek()
        } else {
            data.pop()
        }
    }

    @Synchronized
    fun current(): T? {
        return data.peek()
    }


}
