/*
 * Relays dialog actions to subscribers: each action emits only the dialog id, and the tag is
 * dropped.
 */
package com.ibm.health.contract.components

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DialogBus : DialogDistributor {

    /**
     * PublishSubject: subscribers get only the ids emitted after they subscribe.
     */
    private val dialogClosedSubject = PublishSubject.create<Int>()

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        dialogClosedSubject.onNext(dialogId)
    }

    override fun dialogClosedObservable(): Observable<Int> {
        return dialogClosedSubject
    }
}
