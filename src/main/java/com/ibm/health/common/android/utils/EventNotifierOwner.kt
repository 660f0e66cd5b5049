package com.ibm.health.common.android.utils

import com.ensody.reactivestate.EventNotifier

/** Owns the notifier through which it sends events of type [T] to its screen. */
interface EventNotifierOwner<T> {
    val eventNotifier: EventNotifier<T>
}
