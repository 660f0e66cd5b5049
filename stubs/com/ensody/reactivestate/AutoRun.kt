// Stand-in for com.ensody.reactivestate (autoRun, derived, get, AutoRunner, latestWorker), which
// no registry serves. Written from the app's calls: a block reads StateFlows through get() and is
// run again whenever one of them changes.
package com.ensody.reactivestate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Collects the StateFlows that an autoRun block reads through [get]. */
class Resolver internal constructor() {
    internal val dependencies = LinkedHashSet<StateFlow<*>>()
}

/** Returns the current value of [data] and makes the running block depend on it. */
fun <T> Resolver.get(data: StateFlow<T>): T {
    dependencies.add(data)
    return data.value
}

typealias AutoRunCallback<T> = Resolver.() -> T

typealias CoAutoRunCallback<T> = suspend Resolver.() -> T

/** Turns the stream of pending runs of an async [derived] into the runs actually made. */
typealias AutoRunFlowTransformer = (Flow<suspend () -> Unit>) -> Flow<Unit>

/** Follows the dependencies of the last run; calls onChange when one of them changes. */
internal class DependencyObserver(
    private val scope: CoroutineScope,
    private val onChange: () -> Unit,
) {
    private val subscriptions = mutableMapOf<StateFlow<*>, Job>()

    @Synchronized
    fun observe(dependencies: Set<StateFlow<*>>) {
        (subscriptions.keys - dependencies).forEach { subscriptions.remove(it)?.cancel() }
        for (dependency in dependencies) {
            if (dependency in subscriptions) continue
            // Undispatched, so the current value is taken (and dropped) before this returns.
            subscriptions[dependency] = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                dependency.drop(1).collect { onChange() }
            }
        }
    }

    @Synchronized
    fun dispose() {
        subscriptions.values.forEach { it.cancel() }
        subscriptions.clear()
    }
}

/** Runs an observer block and, until [dispose], reacts to changes of the values it read. */
class AutoRunner<T>(
    scope: CoroutineScope,
    onChange: (AutoRunner<T>) -> Unit,
    private val observer: AutoRunCallback<T>,
) {
    private val dependencies = DependencyObserver(scope) { onChange(this) }

    fun run(): T {
        val resolver = Resolver()
        try {
            return resolver.observer()
        } finally {
            dependencies.observe(resolver.dependencies)
        }
    }

    fun dispose() = dependencies.dispose()
}

/** The suspending form of [AutoRunner], used by the async [derived]. */
class CoAutoRunner<T>(
    scope: CoroutineScope,
    onChange: (CoAutoRunner<T>) -> Unit,
    private val observer: CoAutoRunCallback<T>,
) {
    private val dependencies = DependencyObserver(scope) { onChange(this) }

    suspend fun run(): T {
        val resolver = Resolver()
        try {
            return resolver.observer()
        } finally {
            dependencies.observe(resolver.dependencies)
        }
    }

    fun dispose() = dependencies.dispose()
}

/** Runs [observer] now and again, in the launcher's scope, whenever a value it read changes. */
fun <T> CoroutineLauncher.autoRun(observer: AutoRunCallback<T>): AutoRunner<T> =
    AutoRunner(launcherScope, { it.run() }, observer).apply { run() }

/** A StateFlow of [observer]'s result, computed now and again whenever a value it read changes. */
fun <T> CoroutineScope.derived(observer: AutoRunCallback<T>): StateFlow<T> {
    lateinit var result: MutableStateFlow<T>
    val runner = AutoRunner(this, { result.value = it.run() }, observer)
    result = MutableStateFlow(runner.run())
    return result
}

fun <T> CoroutineLauncher.derived(observer: AutoRunCallback<T>): StateFlow<T> =
    launcherScope.derived(observer)

/**
 * A StateFlow that starts at [initial] and holds the result of the suspending [observer], run while
 * [started] says so and again whenever a value it read changes. [flowTransformer] decides how runs
 * that are asked for while one is going on are made (by default the latest waits for the current).
 */
fun <T> CoroutineScope.derived(
    initial: T,
    started: SharingStarted = SharingStarted.Eagerly,
    flowTransformer: AutoRunFlowTransformer = { runs -> runs.conflate().map { it() } },
    observer: CoAutoRunCallback<T>,
): StateFlow<T> = channelFlow {
    val runs = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    val runner = CoAutoRunner(this, { runner -> runs.trySend { send(runner.run()) } }, observer)
    runs.trySend { send(runner.run()) }
    flowTransformer(runs.receiveAsFlow()).collect()
}.stateIn(this, started, initial)

fun <T> CoroutineLauncher.derived(
    initial: T,
    started: SharingStarted = SharingStarted.Eagerly,
    flowTransformer: AutoRunFlowTransformer = { runs -> runs.conflate().map { it() } },
    observer: CoAutoRunCallback<T>,
): StateFlow<T> = launcherScope.derived(initial, started, flowTransformer, observer)

/**
 * Waits until no new work arrived for [debounceMillis], then runs the latest; a run still going on
 * when newer work arrives is cancelled.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
fun <T> Flow<suspend () -> T>.latestWorker(debounceMillis: Long = 0): Flow<T> =
    debounce(debounceMillis).mapLatest { it() }
