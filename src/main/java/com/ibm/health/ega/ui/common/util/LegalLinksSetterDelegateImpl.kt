/*
 * Wraps setting the legal links on a view in a Completable that runs on the main scheduler.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.health.contract.setLegalLinks
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable

class LegalLinksSetterDelegateImpl(
    private val scheduler: SchedulerProvider
) : LegalLinksSetterDelegate {

    private fun applyLegalLinks(view: CommonLinksView) {
        view.setLegalLinks()
    }

    /**
     * The action is lazy, so the links are set only when the caller subscribes, and then on the
     * main scheduler.
     */
    override fun setLegalLinks(view: CommonLinksView): Completable = Completable.fromAction {
        applyLegalLinks(view)
    }.subscribeOn(scheduler.main)
}
