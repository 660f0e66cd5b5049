/*
 * Wraps setting legal links on a links view in a Completable.
 */
package com.ibm.health.epa.ui.common.util

import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.setLegalLinks
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable

class LegalLinksSetterDelegateImpl(
    private val scheduler: SchedulerProvider
) : LegalLinksSetterDelegate {

    /**
     * fromAction defers the call until subscription, and subscribeOn runs it on the main
     * scheduler, where the view can be updated.
     */
    override fun setLegalLinks(view: CommonLinksView): Completable =
        Completable.fromAction { view.setLegalLinks() }.subscribeOn(scheduler.main)
}
