/*
 * Drives the checkup description screen. On bind it loads the stored checkup entity and shows its
 * title, then fetches the activity definitions and picks the one whose title matches. It copies
 * that definition's timing and reason into the store, then either shows the description or skips
 * to the date picker. Each Rx chain runs on the io scheduler, delivers on main and is registered
 * through addDisposable. Back and bottom-sheet dismissal remove the stored entity only while it is
 * in the CREATE state.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.CheckupState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

internal class CheckupDescriptionPresenter constructor(
    activityDefinitionInteractor: EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
    store: EntityStore<CheckupEntity>,
    scheduler: SchedulerProvider
) : BasePresenter<CheckupDescriptionView>() {

    private val activityDefinitions = activityDefinitionInteractor
    private val entityStore = store
    private val schedulers = scheduler

    /**
     * Results go to this.view rather than the bound parameter, so nothing is shown if the view is
     * gone when the load finishes. A failed load is only logged.
     */
    override fun afterBind(view: CheckupDescriptionView) {
        addDisposable(
            entityStore.load()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(Lumber::e, onSuccess = { entity ->
                    this.view?.showTitle(entity.title)
                    loadActivityDefinitions(entity)
                })
        )
    }

    /**
     * If no definition's title equals the entity's title, first throws. That error is treated like
     * a failed list call: it is logged, passed to the view, and the screen navigates back.
     */
    private fun loadActivityDefinitions(entity: CheckupEntity) {
        addDisposable(activityDefinitions.list()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .doOnSubscribe(::showLoading)
            .map { definitions -> definitions.first { it.title == entity.title } }
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                    view?.navigateBack()
                },
                onSuccess = { definition ->
                    updateStoreDataAndDisplayDescription(definition)
                }
            )
        )
    }

    /**
     * Both fields must be non-null and non-blank. For example, rhythm "yearly" with an empty
     * description gives false.
     */
    fun hasDescription(entity: CheckupEntity) =
        !entity.rhythm.isNullOrBlank() && !entity.description.isNullOrBlank()

    fun onCheckPressed() {
        addDisposable(entityStore.load()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(Lumber::e,
                onSuccess = { entity ->
                    if (entity.checkupState == CheckupState.CREATE) {
                        view?.navigateToDatePicker()
                    } else {
                        view?.navigateToAllInput()
                    }
                }
            )
        )
    }

    fun onBackPressed() {
        removeFromStoreIfInCreateMode()
    }

    fun onBottomSheetDismissed() {
        removeFromStoreIfInCreateMode()
    }

    /**
     * A null timing or reason is stored as an empty string, which makes hasDescription false and
     * leads to the date picker. Loading is switched off only on the branch that shows the
     * description.
     */
    private fun updateStoreDataAndDisplayDescription(activityDefinition: ActivityDefinition) {
        addDisposable(
            entityStore.update { entity ->
                entity.copy(
                    rhythm = activityDefinition.timingDescription ?: "",
                    description = activityDefinition.reason ?: ""
                )
            }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(Lumber::e,
                    onSuccess = { entity ->
                        if (hasDescription(entity)) {
                            view?.showDescription(entity)
                            view?.setLoading(false)
                        } else {
                            view?.navigateToDatePicker()
                        }
                    }
                )
        )
    }

    private fun removeFromStore() {
        addDisposable(
            entityStore.remove()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(Lumber::e)
        )
    }

    /**
     * The entity is loaded first just to check its state. Entities in any other state stay in the
     * store.
     */
    private fun removeFromStoreIfInCreateMode() {
        addDisposable(
            entityStore.load()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(Lumber::e,
                    onSuccess = { entity ->
                        if (entity.checkupState == CheckupState.CREATE) {
                            removeFromStore()
                        }
                    }
                )
        )
    }

    /**
     * The Disposable is unused. The parameter only lets this method be passed as the doOnSubscribe
     * callback.
     */
    private fun showLoading(d: Disposable) {
        view?.setLoading(true)
    }
}
