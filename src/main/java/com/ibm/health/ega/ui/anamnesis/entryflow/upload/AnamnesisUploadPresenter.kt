/*
 * Drives the upload step: once bound it runs the upload use case on the provided schedulers. On
 * success it deletes the stored questionnaire and responses and asks the view to dismiss its
 * bottom sheet with a refresh request; upload errors go to the view, store removal errors are only
 * logged.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

class AnamnesisUploadPresenter(
    private val uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val responseStore: EntityStore<ResponseEntity>,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisUploadView>() {

    private fun clearStores() {
        questionnaireStore.remove()
            .applySchedulers(scheduler)
            .subscribeBy(onError = Lumber::e)
            .disposeOnUnbind()
        responseStore.remove()
            .applySchedulers(scheduler)
            .subscribeBy(onError = Lumber::e)
            .disposeOnUnbind()
    }

    private fun uploadAnamnesis() {
        // Each subscription is disposed on unbind, so if the view is unbound before the upload
        // finishes, neither the store clearing nor the dismiss happens.
        uploadAnamnesisUseCase.execute()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    clearStores()
                    view?.dismissBottomSheet(true)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Each bind starts a new upload, so a stop and start of the fragment runs the use case again.
     */
    override fun afterBind(view: AnamnesisUploadView) {
        uploadAnamnesis()
    }
}
