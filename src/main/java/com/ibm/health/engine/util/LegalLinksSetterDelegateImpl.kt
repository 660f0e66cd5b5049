package com.ibm.health.engine.util

import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.setLegalLinks
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable

/**
 * Nothing touches the view until the returned Completable is subscribed.
 */
class LegalLinksSetterDelegateImpl(private val scheduler: SchedulerProvider) : LegalLinksSetterDelegate {

    /**
     * Sets the legal links into the [view] on the main scheduler.
     *
     * @param view The [CommonLinksView] onto which links will be injected.
     */
    override fun setLegalLinks(view: CommonLinksView): Completable =
            Completable
                    .fromAction {
                        // Runs on the main scheduler, whatever thread subscribes.
                        view.setLegalLinks()
                    }
                    .subscribeOn(scheduler.main)
}
