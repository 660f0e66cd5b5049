/*
 * Holds one result or exception and hands it to callbacks. done stores the value and runs the
 * queued subscribers, while subscribe runs its block at once when a value exists and queues it
 * otherwise. err and onError work the same way for exceptions, and the registration methods return
 * the promise so calls can be chained.
 */
package de.eltavan.empathy.sdk

import java.util.LinkedList

class Promise<T> {

    private var _value: T? = null
    val value get() = _value
    private var _error: Exception? = null

    private val subscribers = LinkedList<(T) -> Unit>()
    private val onError = LinkedList<(Exception) -> Unit>()


    fun done(t: T) {
        _value = t
        for (e in subscribers) {
            e.invoke(t)
        }
        subscribers.clear()
    }

    fun subscribe(block: (T) -> Unit): Promise<T> {
        _value?.let {
            block(it)
            return this
        }
        subscribers.add(block)
        return this
    }

    fun err(exc: Exception) {
        _error = exc
        for (e in onError) {
            e.invoke(exc)
        }
    }

    fun onError(closure: (Exception) -> Unit): Promise<T> {
        _error?.let {
            closure(it)
            return this
        }
        onError.add(closure)
        return this
    }

}
