package com.ibm.health.common.android.utils

import kotlinx.coroutines.CoroutineScope

/**
 * A presenter that runs its work in the screen's [coroutineScope] and talks to its [view] while
 * one is bound.
 */
abstract class BasePresenter<V>(coroutineScope: CoroutineScope) : CoroutineScope by coroutineScope {
    var view: V? = null

    var enabled: Boolean = false
}
