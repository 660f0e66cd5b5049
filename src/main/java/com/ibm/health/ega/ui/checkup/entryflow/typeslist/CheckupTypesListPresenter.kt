/*
 * Loads checkup activity definitions, wraps each as a CheckupTypePresentation for the view, and
 * records the chosen one in a stored CheckupEntity before navigating on. The entity store holds
 * the shared state: binding creates the entity if it is absent, selection rewrites its title and
 * activity, and back or bottom-sheet dismissal removes it. Store and list work is subscribed on
 * the io scheduler and results are delivered on main. Each subscription is registered through
 * addDisposable.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CheckupTypesListPresenter(
    private val activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
    private val entityStore: EntityStore<CheckupEntity>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<CheckupTypesListView>() {

    /**
     * Clears any earlier selection and shows loading, then makes sure a stored entity exists
     * before fetching the list; loading is turned off on both success and error.
     */
    override fun afterBind(view: CheckupTypesListView) {
        view.selectedPosition = null

        view.setLoading(true)
        addDisposable(
            entityStore.loadOrInitializeDefault(CheckupEntity())
                .flatMap { loadCheckupTypes(it) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onSuccess = {
                        view.listEntries = it
                        view.setLoading(false)
                    },
                    onError = {
                        Lumber.e(it)
                        view.setLoading(false)
                        view.onError(it)
                    }
                )
        )
    }

    /**
     * Calls list() without a filter and maps every definition one to one into a presentation,
     * keeping the list's order.
     */
    private fun loadCheckupTypes(checkupEntity: CheckupEntity): Single<List<CheckupTypePresentation>> {
        return activityDefinitionInteractor.list()
            .map {
                getPrimaryModalPresentationData(
                    it
                )
            }
    }

    /**
     * Loads or creates the stored entity, waits 500 ms, then writes the selection into it;
     * navigation happens only after the update succeeds, and any failure goes to the view.
     */
    fun onActivityDefinitionSelected(checkupTypePresentation: CheckupTypePresentation) {

        addDisposable(entityStore.loadOrInitializeDefault(CheckupEntity())
            .delay(500, TimeUnit.MILLISECONDS)
            .flatMap { updateCheckupEntity(checkupTypePresentation, it) }
            .observeOn(schedulerProvider.main)
            .subscribeOn(schedulerProvider.io)
            .subscribeBy(
                onSuccess = {
                    view?.navigateToCheckupDescription()
                },
                onError = {
                    view?.onError(it)
                }
            ))
    }

    private fun updateCheckupEntity(
        checkupTypePresentation: CheckupTypePresentation,
        checkupEntity: CheckupEntity
    ): Single<CheckupEntity> {

        // The update lambda receives the entity as it is currently stored and returns a copy in
        // which only title and activityDefinition change.
        return entityStore.update {
            // A missing title is stored as an empty title rather than null.
            it.copy(
                title = checkupTypePresentation.displayText ?: "",
                activityDefinition = checkupTypePresentation.activity
            )
        }
    }

    /**
     * A modal view keeps the stored entity on back; its removal then comes through
     * onBottomSheetDismissed.
     */
    fun onBackPressed() {
        // Copying into a local lets the null check smart-cast for the isModal call.
        val view = view
        if (view != null && !view.isModal()) {
            removeCheckupEntity()
        }
    }

    fun onBottomSheetDismissed() {
        removeCheckupEntity()
    }

    /**
     * Failures are only logged, and the view is not told.
     */
    private fun removeCheckupEntity() {
        addDisposable(
            entityStore.remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    }
                )
        )
    }

    /**
     * A null title stays null here as displayText; updateCheckupEntity later stores it as an empty
     * string.
     */
    private fun getPrimaryModalPresentationData(dataList: List<ActivityDefinition>): MutableList<CheckupTypePresentation> {
        return dataList.map {
            CheckupTypePresentation(
                displayText = it.title,
                activity = it
            )
        }.toMutableList()
    }

    companion object
}
