// Stand-in for com.ensody.reactivestate (MutableValueFlow, SuspendMutableValueFlow, increment,
// decrement, incrementFrom), which no registry serves. Written from the app's calls; built on
// kotlinx.coroutines StateFlow.
package com.ensody.reactivestate

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A [MutableStateFlow] whose value may be changed in place: [update] and [updateThis] run a block
 * on the current value and then emit it again, even though it is the same (equal) instance.
 * Setting [value] behaves like a StateFlow: an equal value is not emitted again.
 */
class MutableValueFlow<T>(value: T) : MutableStateFlow<T> {
    // Each emission is a new box, so the same value object counts as a change after an update.
    private class Box<T>(val value: T)

    private val boxes = MutableStateFlow(Box(value))

    override var value: T
        get() = boxes.value.value
        set(value) {
            while (true) {
                val box = boxes.value
                if (box.value == value || boxes.compareAndSet(box, Box(value))) return
            }
        }

    override val replayCache: List<T> get() = listOf(value)

    override val subscriptionCount: StateFlow<Int> get() = boxes.subscriptionCount

    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        boxes.collect { collector.emit(it.value) }

    override fun compareAndSet(expect: T, update: T): Boolean {
        val box = boxes.value
        if (box.value != expect) return false
        if (box.value == update) return true
        return boxes.compareAndSet(box, Box(update))
    }

    override suspend fun emit(value: T) {
        this.value = value
    }

    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableValueFlow.resetReplayCache is not supported")
    }

    /** Runs [block] on the current value (which it may change in place) and emits it again. */
    fun update(block: (T) -> Unit) {
        val current = value
        block(current)
        boxes.value = Box(current)
    }

    /** Like [update], with the value as receiver. */
    fun updateThis(block: T.() -> Unit) = update { it.block() }
}

/**
 * A [StateFlow] whose changes first go through a suspending [setter] (e.g. writing a store) and
 * are emitted once it has returned.
 */
class SuspendMutableValueFlow<T>(
    value: T,
    private val setter: suspend (value: T) -> Unit,
) : StateFlow<T> {
    private val flow = MutableValueFlow(value)
    private val mutex = Mutex()

    override val value: T get() = flow.value

    override val replayCache: List<T> get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = flow.collect(collector)

    suspend fun set(value: T) {
        mutex.withLock {
            setter(value)
            flow.value = value
        }
    }
}

/** Adds [amount] atomically. */
fun MutableStateFlow<Int>.increment(amount: Int = 1) {
    while (true) {
        val current = value
        if (compareAndSet(current, current + amount)) return
    }
}

/** Subtracts [amount] atomically. */
fun MutableStateFlow<Int>.decrement(amount: Int = 1) = increment(-amount)

/**
 * Adds the value of [flow] to this counter and follows its changes until the calling coroutine is
 * cancelled; then takes its last share away again.
 */
suspend fun MutableStateFlow<Int>.incrementFrom(flow: StateFlow<Int>) {
    var added = 0
    try {
        flow.collect {
            increment(it - added)
            added = it
        }
    } finally {
        decrement(added)
    }
}
