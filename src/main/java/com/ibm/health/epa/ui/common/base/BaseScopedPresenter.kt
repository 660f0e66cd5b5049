/*
 * Gives each BasePresenter subclass its own EventNotifier, created with the instance, to satisfy
 * EventNotifierOwner.
 */
package com.ibm.health.epa.ui.common.base

import com.ensody.reactivestate.EventNotifier
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.android.utils.EventNotifierOwner

abstract class BaseScopedPresenter<T : BaseEvents> : BasePresenter<T>(), EventNotifierOwner<T> {
    override val eventNotifier: EventNotifier<T> = EventNotifier()
}
