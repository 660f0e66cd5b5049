/*
 * Loads the questionnaire and its stored response together, then tells the view to open the
 * questionnaire's first section. The work runs on the provider's schedulers. Its subscription is
 * handed to disposeOnUnbind. Errors are only logged, so on failure the view gets no navigation
 * call.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy

class GetAndSaveQuestionnairePresenter(
    private val getAndSaveUseCase: GetAndSaveQuestionnaireUseCase,
    private val getAndSaveResponseUseCase: GetAndSaveResponseUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<GetAndSaveQuestionnaireView>() {

    override fun afterBind(view: GetAndSaveQuestionnaireView) {
        // The response is dropped in onSuccess, so zipping only makes navigation wait until the
        // response lookup, or its empty fallback, has finished.
        disposeOnUnbind(
            getAndSaveUseCase
                .execute()
                .flatMap { entity ->
                    zipWithResponse(entity)
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = Lumber::e,
                    onSuccess = { (entity, _) ->
                        view.navigateToSection(firstLinkId(entity))
                    }
                )
        )
    }

    /**
     * Uses the first section in list order; first() throws when sections is empty.
     */
    private fun firstLinkId(questionnaire : QuestionnaireEntity) = questionnaire.sections.first().linkId

    // Falls back to an empty response if the stored one can't be loaded
    private fun zipWithResponse(entity: QuestionnaireEntity) =
        Singles.zip(
            Single.defer { toSingle(entity) },
            getAndSaveResponseUseCase
                .execute(entity.version ?: "NONE")
                .onErrorReturnItem(
                    ResponseEntity(
                        QuestionnaireResponseResource.create(Reference())
                    )
                )
        )

    companion object {

        // Wraps the already loaded entity in a Single; at the call site it is deferred, so it is
        // built only on subscription, next to the response lookup keyed by version, or "NONE" when
        // version is null.
        private fun toSingle(entity: QuestionnaireEntity) =
            Single.just(entity)
    }
}
