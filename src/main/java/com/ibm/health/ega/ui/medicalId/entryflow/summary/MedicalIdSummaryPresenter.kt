/*
 * Runs the medical ID summary screen by keeping the edited medical ID as an entity in a shared
 * store. afterBind starts the loading stream and then the load. The load reads the medical ID with
 * its documents, puts them in the store and binds them to the view. Handlers change the stored
 * entity through store.update and redraw only the parts they touched. onNext reads the stored
 * entity and saves the medical ID while re-uploading each removed document at the same time.
 * Dismissing the bottom sheet clears the store.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdMapper
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ui.HuiAttachment

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import kotlin.Pair

class MedicalIdSummaryPresenter(
    private val useCase: MedicalIdWithDocumentsUseCase,
    private val medicalIdInteractor: EgaMedicalIdInteractor,
    private val documentInteractor: EgaDocumentInteractor,
    private val store: EntityStore<MedicalIdEntity>,
    private val schedulers: SchedulerProvider
) : BasePresenter<MedicalIdSummaryView>() {

    /**
     * Starts as false, so the FAB spinner starts hidden. The load pipeline passes this subject to
     * wrapWithDelayedLoading.
     */
    private val loadingSubject =
        BehaviorSubject.createDefault(false)

    /**
     * Fields are bound to the view passed in, but errors go to this.view, which may already be
     * null.
     */
    private fun loadMedicalId(view: MedicalIdSummaryView) {
        addDisposable(
            useCase
                .execute()
                .flatMap { initializeEntity(it) }
                .wrapWithDelayedLoading(loadingSubject, schedulers)
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { this.view?.onError(it) },
                    onSuccess = {
                        if (it.isEmpty()) setHeader(true) else {
                            // A non-empty entity gets the edit header and is bound field by field.
                            // An empty one gets only the create header. Documents are displayed in
                            // both cases.
                            setHeader(false)
                            bindEntityToView(it, view)
                        }
                        displayDocuments(it.documents)
                    }
                )
        )
    }

    /**
     * Errors are only logged because the sheet is already closing and has no screen to show them
     * on.
     */
    private fun clearStore() {
        addDisposable(
            store.remove()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    private fun displayDocuments(listDocuments: List<Document>) {
        view?.initDocumentsList(listDocuments.map(::toAttachment))
    }

    /**
     * BehaviorSubject replays its latest value, so the FAB receives the current loading state as
     * soon as this subscribes, and every later change after that.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(schedulers.main)
                .subscribeBy(onNext = { view?.toggleFabLoading(it) })
        )
    }

    // --- VIEW HANDLERS

    fun onBloodTypePressed() {
        view?.navigateToBloodTypePicker()
    }

    fun onBottomSheetDismissed() {
        clearStore()
    }

    /**
     * The add button stays visible only while fewer than four contacts remain. For example,
     * deleting one of four leaves three and shows the button again.
     */
    fun onDeleteEmergencyContactItem(item: EmergencyContact) {
        // filter drops every contact equal to item, so two value-equal contacts are both removed.
        addDisposable(
            store.update { entity ->
                val contacts = entity.emergencyContacts
                    .filter { it != item }
                entity.copy(emergencyContacts = contacts)
            }
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = {
                        val emergencyContacts = it.emergencyContacts
                        view?.displayEmergencyContactList(emergencyContacts)
                        view?.toggleVisibilityAddEmergencyContactButton(emergencyContacts.size < 4)
                    }
                )
        )
    }

    fun onEmergencyContactPressed() {
        view?.navigateToEmergencyContact()
    }

    fun onNext() {
        // The FAB spinner is turned on right away. Both the completion and error paths turn it off.
        view?.toggleFabLoading(true)
        // The work runs on io and the result is observed on main. Both the error and completion
        // callbacks clear the spinner that was set just above.
        addDisposable(
            store.load()
                .toSingle()
                .flatMap { saveEntityWithDeletedDocuments(it) }
                .flatMapCompletable { mergeCompletables(it) }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(
                    onError = {
                        view?.toggleFabLoading(false)
                        view?.onError(it)
                    },
                    onComplete = {
                        view?.toggleFabLoading(false)
                        view?.dismissBottomSheet()
                    }
                )
        )
    }

    /**
     * Applies any change to the stored entity. On success nothing is redrawn; only errors reach
     * the view.
     */
    fun saveToStore(modifier: (MedicalIdEntity) -> MedicalIdEntity) {
        addDisposable(
            store.update(modifier)
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) }
                )
        )
    }

    override fun afterBind(view: MedicalIdSummaryView) {
        // handleLoading subscribes first, so the FAB follows the loading subject from the moment
        // loading begins.
        handleLoading()
        loadMedicalId(view)
    }

    /**
     * The medical ID save comes first, followed by one upload per deleted document. For example,
     * two deleted documents give three Completables. Wrapping the list in Single.just lets onNext
     * chain it with flatMap.
     */
    private fun saveEntityWithDeletedDocuments(entity: MedicalIdEntity): Single<List<Completable>> {
        val completables = mutableListOf<Completable>(
            medicalIdInteractor.save(MedicalIdMapper.entityToMedicalId(entity)).ignoreElement()
        ).apply {
            addAll(
                entity.deletedDocuments.map { uploadDocument(it) }
            )
        }
        return Single.just(completables)
    }

    /**
     * A deleted document is uploaded again with `medicalId = false` and a
     * metadata-change state. This detaches it from the medical ID instead of deleting the file.
     */
    private fun uploadDocument(document: Document): Completable {
        return documentInteractor
            .upload(
                document.copy(
                    medicalId = false,
                    editState = Document.EditState.MetaDataChanged
                )
            )
            .ignoreElement()
    }

    /**
     * The fetched documents are attached to the mapped entity before it is passed to the store.
     */
    private fun initializeEntity(pair: Pair<MedicalId, List<Document>>) =
        store.loadOrInitializeDefault(
            MedicalIdMapper.medicalIdToEntity(pair.first).apply { this.documents = pair.second }
        )

    companion object

    /**
     * Tapping the attachment does nothing. Its delete icon removes the document by identifier. The
     * icon type comes from the file extension, or an empty string when the extension is null.
     */
    private fun toAttachment(document: Document) =
        document.let {
            HuiAttachment.Attachment(
                icon = HuiAttachment.IconType.getIconType(it.fileType.extension.orEmpty()),
                actionIcon = HuiAttachment.ActionIcon(
                    actionIconImage = R.drawable.ega_common_delete,
                    actionIconColor = R.color.ega_hui_onBackground70
                ),
                fileName = it.title,
                onClickListener = { },
                onActionClickListener = { removeDocument(document.identifier) }
            )
        }

    private fun setHeader(isNew: Boolean) {
        if (isNew) {
            view?.setHeaderForCreateNewMedicalId()
        } else {
            view?.setHeaderForEditMedicalId()
        }
    }

    private fun bindEntityToView(
        medicalId: MedicalIdEntity,
        view: MedicalIdSummaryView
    ) {
        // Null fields are skipped, so the view keeps whatever value it already held for them.
        with(view) {
            run {
                val emergencyContacts = medicalId.emergencyContacts
                displayEmergencyContactList(emergencyContacts)
                toggleVisibilityAddEmergencyContactButton(emergencyContacts.size < 4)
            }

            medicalId.additionalInformation?.let {
                additionalInfo = it
            }

            medicalId.name?.let {
                name = it
            }

            medicalId.bloodType?.let {
                bloodType = it.value
            }

            medicalId.allergies?.let {
                allergies = it
            }

            medicalId.chronicDiseases?.let {
                chronicDiseases = it
            }

            medicalId.remarks?.let {
                remarks = it
            }
        }
    }

    /**
     * merge subscribes to all Completables together and completes once all complete. The first
     * error ends it with that error.
     */
    private fun mergeCompletables(list: List<Completable>) = Completable.merge(list)

    /**
     * Moves every document with this identifier from documents to deletedDocuments. Nothing is
     * uploaded until onNext. An unknown identifier leaves both lists unchanged, and only the
     * document list is redrawn.
     */
    private fun removeDocument(identifier: String) {
        addDisposable(
            store.update { state ->
                val deletedList = state.deletedDocuments +
                    state.documents.filter { it.identifier == identifier }
                val filteredList = state.documents.filter { it.identifier != identifier }
                state.copy(
                    documents = filteredList,
                    deletedDocuments = deletedList
                )
            }
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { displayDocuments(it.documents) }
                )
        )
    }
}
