/*
 * Builds the two security-key entry options, QR scan and manual entry, for the bound view and
 * routes clicks to the matching navigation. afterBind first pushes the labelled, unselected
 * options into a BehaviorSubject. It then subscribes to the view's item clicks twice: once to
 * navigate, and once, combined with the option list, to redraw the list with the clicked option
 * marked. Both subscriptions are registered through addDisposable.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class SecurityKeyOptionsPresenter(private val scheduler: SchedulerProvider) :
    BasePresenter<SecurityKeyOptionsView>() {

    /**
     * Starts as an empty list so combineLatest has a value before afterBind pushes the real
     * options. Nothing writes the marked list back, so each click is marked against the original,
     * all-unselected options.
     */
    private val presentations = BehaviorSubject.createDefault<List<SecurityKeyOptionPresentation>>(listOf())

    private fun SecurityKeyOptionPresentation.toOption() = this.some()

    // Unselects a previously selected option and selects the one matching the clicked id.
    private fun markSelected(
        all: List<SecurityKeyOptionPresentation>,
        selected: Option<SecurityKeyOptionPresentation>
    ): List<SecurityKeyOptionPresentation> =
        all.map {
            val isSelected = selected.map { it.id }.getOrElse { "" } == it.id

            // An option already flagged as selected is always reset, even if it is the clicked
            // one. iconResId is assigned outside the constructor, so copy() does not carry it and
            // it is set again on the copy.
            if (it.isSelected) it.copy(selected = false).apply { iconResId = it.iconResId }
            else if (isSelected) it.copy(selected = true).apply { iconResId = it.iconResId }
            else it
        }

    override fun afterBind(view: SecurityKeyOptionsView) {
        presentations.onNext(
            listOf(
                SecurityKeyOptionPresentation(view.getString(R.string.ega_registration_key_entry_qr_label), false)
                    .apply { iconResId = R.drawable.ega_ic_qr_code },
                SecurityKeyOptionPresentation(view.getString(R.string.ega_registration_key_entry_manual), false)
                    .apply { iconResId = R.drawable.ega_ic_icon_dropdown_edit }
            )
        )

        // Any clicked option whose text is not the manual-entry label goes to scanning, so the QR
        // option needs no check of its own.
        addDisposable(view.observeItemClicks()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(onError = {
                view.onError(it)
            }, onNext = {
                if (it.option == view.getString(R.string.ega_registration_key_entry_manual)) {
                    view.navigateToManualEntry()
                } else {
                    view.navigateToScanning()
                }
            }))

        // startWith(none()) lets combineLatest emit as soon as the options arrive, so loading is
        // hidden and the list shown before any click. For example, clicking the manual option
        // re-emits both options with only that one selected.
        addDisposable(
            Observable.combineLatest(presentations,
                view
                    .observeItemClicks()
                    .map { it.toOption() }
                    .startWith(none()),
                BiFunction { options: List<SecurityKeyOptionPresentation>,
                             selected: Option<SecurityKeyOptionPresentation> ->
                    markSelected(options, selected)
                }
            ).observeOn(scheduler.main)
                .subscribeBy(
                    onError = Lumber::e,
                    onNext = {
                        view.hideLoading()
                        view.displayList(it)
                    }
                )
        )
    }
}
