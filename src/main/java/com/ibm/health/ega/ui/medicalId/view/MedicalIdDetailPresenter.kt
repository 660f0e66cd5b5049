/*
 * Drives the medical ID detail screen: it loads a medical ID together with its documents, maps
 * them into a MedicalIdEntity, and pushes details, emergency contacts and document attachments
 * into the bound MedicalIdDetailView. Sharing first checks for documents, then either produces a
 * PDF of the medical ID alone or asks the user whether to include the documents. Every Rx chain
 * runs through applySchedulers and is registered through addDisposable, and each view call goes
 * through view?., so it is skipped when no view is bound. The loading subject reaches the view
 * only after afterBind calls observeLoading.
 */
package com.ibm.health.ega.ui.medicalId.view

import com.ibm.ega.android.common.EgaError
import arrow.core.Either
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import com.ibm.health.ega.ui.medicalId.MedicalIdMapper
import com.ibm.health.ega.ui.medicalId.MedicalIdWithDocumentsUseCase
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAndDocsAsPdfUseCase
import com.ibm.health.ega.ui.medicalId.share.MedicalIdAsPdfUseCase
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class MedicalIdDetailPresenter(
    private val medicalIdPdfUseCase: MedicalIdAsPdfUseCase,
    private val medicalIdAndDocsPdfUseCase: MedicalIdAndDocsAsPdfUseCase,
    private val medicalIdWithDocumentsUseCase: MedicalIdWithDocumentsUseCase,
    private val documentInteractor: EgaDocumentInteractor,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicalIdDetailView>() {

    /**
     * Builds the entity from the medical ID through MedicalIdMapper, then attaches the pair's
     * document list, so the entity carries both halves of the use case result.
     */
    private fun mapPairToEntity(it: Pair<MedicalId, List<Document>>) =
        MedicalIdMapper.medicalIdToEntity(it.first).apply { documents = it.second }

    /**
     * Hands the list of per-document results to the sequence extension; onShareButtonPressed only
     * checks this result for emptiness.
     */
    private fun <T> sequenceEithers(data: List<Either<EgaError, T>>) = data.sequence()

    /**
     * Generates a PDF of the medical ID without documents and gives the file to the view for
     * sharing; a failure goes to the view's onError.
     */
    private fun shareMedicalIdPdf() {
        addDisposable(
            medicalIdPdfUseCase.execute()
                .applySchedulers(schedulerProvider).subscribeBy(
                    onSuccess = { file ->
                        view?.sharePdf(file)
                    }, onError = {
                        view?.onError(it)
                    }
                )
        )
    }

    /**
     * Forwards each loading value to setLoading on the main scheduler, and only logs errors. A
     * PublishSubject does not replay, so values emitted before this subscription are never seen by
     * the view.
     */
    private fun observeLoading() {
        addDisposable(
            loading.observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.io)
                .subscribeBy(
                    onNext = { isLoading ->
                        view?.setLoading(isLoading)
                    },
                    onError = Lumber::e
                )
        )
    }

    /**
     * On success it clears the error screen, renders the entity, picks the stage layout from
     * whether the entity is empty, shows the stage view and then lists the documents as
     * attachments. On failure it shows the error screen and hides the stage view before reporting
     * the error.
     */
    fun loadMedicalIdWithDocuments() {
        addDisposable(
            medicalIdWithDocumentsUseCase.execute()
                .map(::mapPairToEntity)
                .wrapWithDelayedLoading(loading, schedulerProvider)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onSuccess = {
                        view?.apply {
                            toggleErrorScreen(false)
                            showMedicalId(it)
                            setViewStageLayout(it.isEmpty())
                            toggleStageView(true)
                        }
                        showMedicalIdDocuments(it.documents)
                    },
                    onError = {
                        view?.apply {
                            toggleErrorScreen(true)
                            toggleStageView(false)
                            onError(it)
                        }
                    }
                )
        )
    }

    /**
     * If the sequenced result is empty there are no documents to offer, so the medical ID PDF is
     * shared at once; otherwise the user chooses in a dialog. An error while loading documents
     * goes to the view.
     */
    fun onShareButtonPressed() {
        addDisposable(
            documentInteractor.getDocumentsForMedicalId()
                .map { sequenceEithers(it) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onSuccess = { docs ->
                        if (docs.isEmpty()) {
                            shareMedicalIdPdf()
                        } else {
                            showShareOptionsDialog()
                        }
                    },
                    onError = {
                        view?.onError(it)
                    }
                )
        )
    }

    /**
     * Yes shares the medical ID together with its documents; No falls back to the medical ID
     * alone.
     */
    private fun showShareOptionsDialog() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_medical_id_documents_share_option_title,
                messageRes = R.string.ega_medical_id_documents_share_option_message,
                positiveButtonText = R.string.ega_yes,
                negativeButtonText = R.string.ega_no,
                positiveAction = { shareMedicalIdWithDocuments() },
                negativeAction = { shareMedicalIdPdf() }
            )
        )
    }

    /**
     * Subscribes to loading only once a view is bound, so setLoading has a target.
     */
    override fun afterBind(view: MedicalIdDetailView) {
        observeLoading()
    }

    private fun shareMedicalIdWithDocuments() {
        addDisposable(
            medicalIdAndDocsPdfUseCase.execute()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onSuccess = { file ->
                        view?.sharePdf(file)
                    },
                    onError = {
                        view?.onError(it)
                    }
                )
        )
    }

    /**
     * Produces one slim attachment per document, keyed by provideIdentifier and kept in list
     * order.
     */
    private fun showMedicalIdDocuments(documents: List<Document>) {
        val attachments = documents.map { doc -> doc.toSlimAttachment() }
        view?.populateMedicalIdDocuments(attachments)
    }

    private fun Document.toSlimAttachment() =
        HuiAttachment.SlimAttachment(this.provideIdentifier(), this.fileType.toHuiFileType(), this.title)

    /**
     * Each listed type maps to the HuiAttachment type of the same name; any other FileType value
     * becomes UNKNOWN.
     */
    private fun FileType.toHuiFileType() = when (this) {
        FileType.JPEG -> HuiAttachment.FileType.JPEG
        FileType.JPG -> HuiAttachment.FileType.JPG
        FileType.PNG -> HuiAttachment.FileType.PNG
        FileType.GIF -> HuiAttachment.FileType.GIF
        FileType.WEBP -> HuiAttachment.FileType.WEBP
        FileType.PDF -> HuiAttachment.FileType.PDF
        FileType.PKCS7MIME -> HuiAttachment.FileType.PKCS7MIME
        else -> HuiAttachment.FileType.UNKNOWN
    }

    private fun showMedicalId(medicalId: MedicalIdEntity) {
        // When there are neither details nor emergency contacts, only hideDetailsSection(false) is
        // called and nothing is bound. Otherwise both the details and the contact items are
        // rendered.
        if (medicalId.hasNotDetails() && medicalId.hasNotEmergencyContacts()) view?.hideDetailsSection(false)
        else {
            bindMedicalIdDetails(medicalId)
            view?.displayEmergencyContacts(
                buildEmergencyContactItems(
                    medicalId.emergencyContacts
                )
            )
        }
    }

    /**
     * Example with two contacts A and B: the loop gives [A, space, B], a leading space makes
     * [space, A, space, B], and prepending the section title gives [title, space, A, space, B].
     * With no contacts the result is empty, so no section title appears.
     */
    private fun buildEmergencyContactItems(contacts: List<EmergencyContact>): List<DetailViewPresentation> {
        if (contacts.isEmpty()) return emptyList()

        val contactPresentations = contacts.map { it.toContactPresentation() }

        val items = mutableListOf<DetailViewPresentation>()
        contactPresentations.forEachIndexed { index, item ->
            items.add(item)
            // we don't need an empty space after the last item.
            if (index != contactPresentations.lastIndex) {
                items.add(
                    DetailViewPresentation.EmptySpaceViewPresentation(
                        R.dimen.ega_grid_three
                    )
                )
            }
        }

        if (items.isNotEmpty()) {
            items.add(
                index = 0,
                element = DetailViewPresentation.EmptySpaceViewPresentation(
                    R.dimen.ega_grid_three
                )
            )
        }

        return listOf(MedicalIdPresentation.SectionTitle(R.string.ega_medical_id_contacts_sectiontitle)) + items
    }

    private fun bindMedicalIdDetails(medicalId: MedicalIdEntity) =
        view?.run {
            // Passes true as the visible flag when the entity has details and false otherwise; the
            // blood type is passed as its value, or null when absent.
            hideDetailsSection(medicalId.hasNotDetails().not())
            setNameValue(medicalId.name)
            setBloodTypeValue(medicalId.bloodType?.value)
            setAllergiesValue(medicalId.allergies)
            setChronicDiseasesValue(medicalId.chronicDiseases)
            setRemarksValue(medicalId.remarks)
            setAdditionalInformationValue(medicalId.additionalInformation)
        }

    /**
     * Shows only the first two phone numbers. getOrNull yields null for missing ones, so a contact
     * with a single number gets subtitle3 = null. The label becomes the first subtitle.
     */
    private fun EmergencyContact.toContactPresentation(): DetailViewPresentation {
        val contactTitle = label
        val phoneOne = phoneNumbers.getOrNull(0)?.phoneNumber
        val phoneTwo = phoneNumbers.getOrNull(1)?.phoneNumber

        StringBuilder("").apply {
            if (contactTitle.isNullOrBlank().not()) append("${contactTitle} \n")
            if (phoneOne.isNullOrBlank().not()) append("${phoneOne} \n")
            if (phoneTwo.isNullOrBlank().not()) append("$phoneTwo")
        }
        return DetailViewPresentation.TextViewWithSubtitlesPresentation(
            title = this.getTitleForItem(),
            subtitle1 = contactTitle,
            subtitle2 = phoneOne,
            subtitle3 = phoneTwo
        )
    }


    /**
     * Shared by wrapWithDelayedLoading and observeLoading. Although declared last, it is
     * initialized during construction, before afterBind can subscribe.
     */
    private val loading = PublishSubject.create<Boolean>()
}
