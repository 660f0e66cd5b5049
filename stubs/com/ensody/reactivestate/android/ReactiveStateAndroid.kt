// Stand-in for com.ensody.reactivestate.android (reactiveState, buildOnViewModel,
// attachLazyReactiveState, handleEvents, onDestroy, autoRun, WrapperViewModel,
// SavedStateHandleStore), which no registry serves. Written from the app's calls; built on the
// androidx lifecycle, ViewModel and saved-state libraries.
package com.ensody.reactivestate.android

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.ensody.reactivestate.AutoRunCallback
import com.ensody.reactivestate.AutoRunner
import com.ensody.reactivestate.ErrorEvents
import com.ensody.reactivestate.EventNotifier
import com.ensody.reactivestate.ReactiveState
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

/** The saved state of a [WrapperViewModel]. */
class SavedStateHandleStore(private val savedStateHandle: SavedStateHandle)

/**
 * A ViewModel that keeps objects built on it (see [buildOnViewModel]) across configuration
 * changes; they run in its [scope], which ends when the ViewModel is cleared.
 */
class WrapperViewModel(private val store: SavedStateHandleStore) : ViewModel() {
    val scope: CoroutineScope get() = viewModelScope

    internal val built = mutableMapOf<String, Any>()
}

/**
 * Lazily takes the object of [viewModelClass] held by the wrapper ([getter] picks it out), or builds
 * it with [provider] and keeps it there.
 */
@JvmName("buildOnWrapperViewModel")
fun <T : Any> buildOnViewModel(
    viewModel: Lazy<WrapperViewModel>,
    viewModelClass: KClass<T>,
    getter: (Any?) -> T?,
    provider: (WrapperViewModel) -> T,
): Lazy<T> = lazy {
    val wrapper = viewModel.value
    val key = viewModelClass.java.name
    synchronized(wrapper.built) {
        getter(wrapper.built[key]) ?: provider(wrapper).also { wrapper.built[key] = it }
    }
}

fun <T : Any> Lazy<WrapperViewModel>.buildOnViewModel(
    viewModelClass: KClass<T>,
    getter: (Any?) -> T?,
    provider: (WrapperViewModel) -> T,
): Lazy<T> = buildOnViewModel(this, viewModelClass, getter, provider)

/** The owner's [WrapperViewModel], backed by its saved state. */
@PublishedApi
internal fun <O> O.wrapperViewModel(): Lazy<WrapperViewModel>
    where O : ViewModelStoreOwner, O : SavedStateRegistryOwner = lazy {
    val factory = object : AbstractSavedStateViewModelFactory(this, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            WrapperViewModel(SavedStateHandleStore(handle)) as T
    }
    ViewModelProvider(this, factory).get(WrapperViewModel::class.java)
}

/** Lazily builds the object returned by [provider] on the owner's [WrapperViewModel]. */
inline fun <O, reified T : Any> O.buildOnViewModel(noinline provider: WrapperViewModel.() -> T): Lazy<T>
    where O : ViewModelStoreOwner, O : SavedStateRegistryOwner =
    buildOnViewModel(wrapperViewModel(), T::class, { it as? T }, provider)

/**
 * Like [buildOnViewModel] for a [ReactiveState]; the state is created when the owner is created and
 * its events go to the owner, which implements them.
 */
@Suppress("UNCHECKED_CAST")
inline fun <O, E : ErrorEvents, reified T : ReactiveState<E>> O.reactiveState(
    noinline provider: WrapperViewModel.() -> T,
): Lazy<T> where O : LifecycleOwner, O : ViewModelStoreOwner, O : SavedStateRegistryOwner =
    buildOnViewModel(provider).also { it.attachLazyReactiveState(this, this as E) }

/** Creates the lazy state once [owner] is created and hands its events to [events]. */
fun <E : ErrorEvents, T : ReactiveState<E>> Lazy<T>.attachLazyReactiveState(owner: LifecycleOwner, events: E) {
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                owner.lifecycle.removeObserver(this)
                value.eventNotifier.handleEvents(owner, events)
            }
        }
    })
}

/** Runs the queued and coming events on [handler] while [owner] is at least started. */
fun <E> EventNotifier<E>.handleEvents(owner: LifecycleOwner, handler: E) {
    owner.lifecycleScope.launchWhenStarted {
        collect { it(handler) }
    }
}

@JvmName("handleEventsOf")
fun <E> handleEvents(eventNotifier: EventNotifier<E>, owner: LifecycleOwner, handler: E) =
    eventNotifier.handleEvents(owner, handler)

/** Runs [block] once, when this owner is destroyed. */
fun LifecycleOwner.onDestroy(block: () -> Unit) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                block()
            }
        }
    })
}

/**
 * Runs [observer] each time this owner starts and again whenever a value it read changes, until the
 * owner stops.
 */
fun <T> LifecycleOwner.autoRun(observer: AutoRunCallback<T>): AutoRunner<T> {
    val runner = AutoRunner(lifecycleScope, { it.run() }, observer)
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> runner.run()
                Lifecycle.Event.ON_STOP -> runner.dispose()
                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                else -> {}
            }
        }
    })
    return runner
}
