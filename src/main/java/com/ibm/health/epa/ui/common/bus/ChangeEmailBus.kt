/*
 * Broadcasts email strings through one shared PublishSubject to whoever is subscribed at publish
 * time, without replaying earlier values.
 */
package com.ibm.health.epa.ui.common.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object ChangeEmailBus {
    private val emailSubject = PublishSubject.create<String>()

    fun listen(): Observable<String> = emailSubject.ofType(String::class.java)

    fun publish(email: String) {
        emailSubject.onNext(email)
    }
}
