/*
 * Loads a practitioner's detail presentation and related messages when a view binds, and pushes
 * them into that view, using a placeholder string for a missing address. It also turns raw email,
 * phone and website values into URIs paired with an intent action for the view to launch, and
 * fetches a message's document file on demand. Errors are reported through the nullable view
 * property, and subscriptions are registered with disposeOnUnbind.
 */
package com.ibm.health.ega.ui.practitioner.detail

import android.content.Intent.ACTION_DIAL
import android.content.Intent.ACTION_SENDTO
import android.content.Intent.ACTION_VIEW

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.usecase.GetPractitionerDetailPresentationUseCase
import com.ibm.health.ui.util.takeIfNotBlank

import io.reactivex.rxkotlin.subscribeBy

class PractitionerDetailPresenter(
    private val practitionerId: String,
    private val clientId: String?,
    private val getPractitionerDetailPresentationUseCase: GetPractitionerDetailPresentationUseCase,
    private val loadInboxDocumentUseCase: EgaLoadInboxDocumentUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<PractitionerDetailView>() {

    companion object {
        const val EMAIL_PREFIX = "mailto:"
        const val PHONE_PREFIX = "tel:"
        const val WEBSITE_PREFIX = "http://"
    }

    fun buildEmailAddressWithPrefix(email: String) = "$EMAIL_PREFIX$email"

    fun buildPhoneNumberWithPrefix(number: String) = "$PHONE_PREFIX$number"

    fun buildWebsiteWithPrefix(website: String) =
        when (website.startsWith("http")) {
            true -> website
            else -> "$WEBSITE_PREFIX$website"
        }

    /**
     * If the message already carries a file, the callback runs at once on the caller's thread.
     * Otherwise the document is downloaded from originalMessage and the callback gets a copy with
     * the file set, leaving the input message unchanged.
     */
    fun downloadDocument(message: Message, messageCallback: (Message) -> Unit) {
        if (message.file != null) {
            messageCallback.invoke(message)
        } else {
            if (message.originalMessage == null) {
                // Without originalMessage there is nothing to download, so the view gets an error
                // and the callback is never called.
                view?.onError(Throwable("Message has no original message attached. Something is not correct"))
                return
            }
            loadInboxDocumentUseCase.downloadDocument(message.originalMessage)
                .applySchedulers(
                    scheduler
                )
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    }
                ) {
                    messageCallback.invoke(
                        message.copy(
                            file = it.document.file
                        )
                    )
                }.disposeOnUnbind()
        }
    }

    fun onEmailClicked(email: String?) {
        email?.takeIfNotBlank()?.let { view?.startExternalAction(ACTION_SENDTO, buildEmailAddressWithPrefix(it)) }
            ?: view?.onError(NullPointerException("Practitioner email cannot be send since email address is null"))
    }

    fun onPhoneClicked(number: String?) {
        // A number such as "123" is dialled via ACTION_DIAL with "tel:123".
        number?.takeIfNotBlank()?.let { view?.startExternalAction(ACTION_DIAL, buildPhoneNumberWithPrefix(it)) }
            ?: view?.onError(NullPointerException("Practitioner cannot be called since phone number is null"))
    }

    fun onWebsiteClicked(url: String?) {
        url?.takeIfNotBlank()?.let { view?.startExternalAction(ACTION_VIEW, buildWebsiteWithPrefix(it)) }
            ?: view?.onError(NullPointerException("Practitioner website cannot be opened since website url is null"))
    }

    override fun afterBind(view: PractitionerDetailView) {
        // Success fills the view passed in here, while errors go through the presenter's view
        // property; phone, email and website are passed on even when null.
        getPractitionerDetailPresentationUseCase.execute(practitionerId, clientId)
            .applySchedulers(scheduler)
            .toggleLoading(view::setLoading)
            .subscribeBy(
                onError = { error -> this.view?.onError(error) },
                onSuccess = { (presentation, list) ->
                    view.setDetailViewHeaderInfo(presentation.name, presentation.qualification, presentation.isUploadedData)
                    view.setAddress(presentation.address ?: view.getString(R.string.ega_doctors_address_placeholder))
                    view.setMessages(list)
                    view.setPhone(presentation.phone)
                    view.setEmail(presentation.email)
                    view.setWebsite(presentation.website)
                }
            )
            .disposeOnUnbind()
    }
}
