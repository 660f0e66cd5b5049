/*
 * Shows one KV-Connect wrapper, found by entryId, in a detail view. On bind it loads the wrapper,
 * clears its new flag and saves the matching timeline item, then fills the header, date row and
 * attachment list. Loading state from every request goes through one shared subject that drives
 * view.setLoading on the main scheduler. Tapping an attachment fetches its content by index and
 * opens it if the file type is supported. The delete menu item asks for confirmation, deletes the
 * timeline item and closes the view.
 */
package com.ibm.health.ega.ui.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.file.isSupportedFileType
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class KvConnectWrapperDetailPresenter(
    private val entryId: String,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val timelineKvConnectWrapperConverter: TimelineKvConnectWrapperConverter,
    private val paginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<KvConnectWrapperDetailView>() {

    companion object {
        const val MENU_DELETE = 0
        const val MENU_EDIT = 1
    }

    /**
     * Shared by the initial load, attachment loads and delete, so each of them can report loading
     * through the one observer set up in afterBind.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * A missing file yields null, and null == true is false, so such an attachment counts as
     * unsupported.
     */
    private fun isSupportedAttachment(document: KvConnectAttachment) = document.file?.isSupportedFileType() == true

    /**
     * Only MENU_DELETE has behaviour. MENU_EDIT and any other id fall into the empty branch and do
     * nothing.
     */
    fun onMenuItemSelected(item: Int) = when (item) {
        MENU_DELETE -> {
            view?.run {
                showDialog(EgaDialog.Delete(positiveAction = {
                    deleteWrapper()
                }))
            }
            // view?.run gives Unit?, so this explicit Unit gives the branch type Unit whether or
            // not a view is bound.
            Unit
        }
        else -> {
        }
    }

    /**
     * markAsSeen runs inside the chain before binding, so the view gets the wrapper with its flag
     * already reset. A failure in either the load or the reset goes to b.onError and nothing is
     * bound.
     */
    override fun afterBind(b: KvConnectWrapperDetailView) {
        disposeOnUnbind(
            kvConnectWrapperInteractor.get(entryId)
                .flatMap { resource ->
                    markAsSeen(resource).toMaybe()
                }
                .doOnSubscribe { loadingSubject.onNext(true) }
                .doFinally { loadingSubject.onNext(false) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onSuccess = {
                        bindDetails(it, b)
                    },
                    onError = {
                        b.onError(it)
                    }
                ))

        disposeOnUnbind(
            loadingSubject.observeOn(schedulerProvider.main).subscribeBy(
                onNext = { b.setLoading(it) }
            )
        )
    }

    private fun bindDetails(resource: KvConnectWrapperResource, view: KvConnectWrapperDetailView) {
        bindHeader(resource, view)
        // listOfNotNull drops the date row when creationDate is null or when textRow returns null
        // for an empty string.
        view.configureList(
            listOfNotNull(
                // Label for document creation date
                resource.creationDate?.let { textRow(it.toStandardDateString(), R.string.ega_document_date_label) }
            ).toMutableList().toList()
        )
        // Each click resolves its position with indexOf, which returns the first equal element.
        // Two equal attachments therefore both open the index of the first one.
        view.setAttachments(
            resource.attachments.map { attachment ->
                HuiAttachment.Attachment(
                    HuiAttachment.IconType.getIconType(attachment.fileType.extension),
                    null,
                    fileName = attachment.fileName,
                    onClickListener = {
                        loadAttachment(resource, resource.attachments.indexOf(attachment))
                    },
                    onActionClickListener = {}
                )
            }
        )
    }

    private fun bindHeader(
        wrapper: KvConnectWrapperResource,
        view: KvConnectWrapperDetailView
    ) {
        // A blank title, such as "" or "  ", falls back to the generic KV message label.
        view.configureHeader(
            DetailHeaderConfiguration(
                title = if (wrapper.title.isNotBlank()) wrapper.title else view.getString(R.string.ega_entry_source_KV_message_label),
                subtitle1 = wrapper.practitionerRef?.display,
                subtitle2 = R.string.ega_datarequest_doctor_kvconnect_received_label,
                arrowUp = false
            )
        )
    }

    private fun loadAttachment(
        wrapper: KvConnectWrapperResource,
        index: Int
    ) {
        // If the content has no supported file, the filter empties the stream and toSingle then
        // fails with NoSuchElementException. That path, like any fetch error, is logged and shows
        // the error dialog.
        disposeOnUnbind(
            kvConnectWrapperInteractor.getFileContent(wrapper.identifier, index).fold()
                .filter(this::isSupportedAttachment)
                .toSingle()
                .applySchedulers(schedulerProvider)
                .wrapWithDelayedLoading(loadingSubject, schedulerProvider).subscribeBy(
                    onSuccess = {
                        view?.openDocument(it)
                    },
                    onError = {
                        Lumber.e(it)
                        view?.showDialog(EgaDialog.Error())
                    }
                ))
    }

    @Suppress("SameParameterValue")
    private fun textRow(attribute: String?, rowTitleId: Int): DetailViewPresentation? {
        // Both null and empty input give null. For example, "" returns null and "01.02.2020"
        // returns a text row.
        return attribute?.let {
            if (it.isNotEmpty()) {
                DetailViewPresentation.TextViewDetailPresentation(
                    title = rowTitleId,
                    value = it
                )
            } else {
                null
            }
        }
    }

    /**
     * When newFlag is already false, the wrapper is returned as is and no request is made.
     * Otherwise the flag is reset, the converted timeline item is saved so the timeline shows the
     * item as seen, and the result of the save is replaced by the reset wrapper.
     */
    private fun markAsSeen(wrapper: KvConnectWrapperResource): Single<KvConnectWrapperResource> =
        if (!wrapper.newFlag) {
            Single.just(wrapper)
        } else {
            kvConnectWrapperInteractor.resetNewFlag(wrapper.identifier)
                .flatMap { resetWrapper ->
                    paginatingTimelineInteractor.save(timelineKvConnectWrapperConverter.to(resetWrapper))
                        // keep wrapper but use the new seen: Boolean state
                        .map { resetWrapper }
                }
        }

    /**
     * The wrapper is fetched again by entryId and converted to a timeline item for deletion. The
     * view closes on success and shows the error on failure.
     */
    private fun deleteWrapper() {
        disposeOnUnbind(
            kvConnectWrapperInteractor.get(entryId)
                .flatMapSingle {
                    deleteTimelineItemUseCase.delete(timelineKvConnectWrapperConverter.to(it)).toSingle()
                }
                .wrapWithDelayedLoading(loadingSubject, schedulerProvider)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = {
                        view?.close()
                    }
                ))
    }
}
