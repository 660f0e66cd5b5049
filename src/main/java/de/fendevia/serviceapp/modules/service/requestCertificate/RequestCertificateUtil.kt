/*
 * Starts a certificate request and picks its path from network availability, registration state
 * and the insurants held in GlobalInsurantRepository. Registered users are sent to family member
 * selection or employer job type selection, or get the certificate fetched through
 * RequestCertificateLoader. Unregistered users go through a confirmation dialog, which may first
 * ask for an insurance number. The confirmed request is sent through SendDocumentService, whose
 * Retrofit callback is turned into a SendCallback that ends in a success or a failure dialog.
 * Retry from the failure dialog goes back through the same confirmation flow with the same
 * arguments.
 */
package de.fendevia.serviceapp.modules.service.requestCertificate

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.Gravity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.insurants.InsurantRepositoryBase
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.service.requestCertificate.requestCertificateEmployer.RequestCertificateEmployerJobTypeFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import de.fendevia.serviceapp.modules.service.sendDocument.SendCallback
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs.CheckOrigin
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs.InsurantNumberCallback
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.SendDocumentService
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own: every decision reads GlobalInsurantRepository and Preferences when it
 * is called, so the result depends on their contents at that moment.
 */
object RequestCertificateUtil {
    fun startRequestCertificate(fragment: BaseFragment, type: DocumentType, progressDialog: Progressable) {
        // The network check comes first; without a network only the notice dialog is shown and no
        // screen or request is started.
        if (NetworkCore.isNetworkAvailable(fragment.context)) {
            if (Preferences.isRegistered) {
                // Any family member means the user must pick whose certificate is requested,
                // whatever the document type.
                if (GlobalInsurantRepository.familyMembers.isNotEmpty()) {
                    fragment.showFragment(RequestCertificateFamilyMembersFragment.createInstance(type))
                } else {
                    // An employer certificate needs a job type first, so the loader is not started
                    // here. Because of the safe call, nothing is shown when the fragment has no
                    // navigator.
                    if (type == FixedDocumentTypes.CERTIFICATE_REQUEST_EMPLOYER) {
                        fragment.navigator?.showFragment(RequestCertificateEmployerJobTypeFragment())
                    } else {
                        // Every other type is fetched at once for the primary insurant's number.
                        val loader = RequestCertificateLoader(
                            fragment,
                            fragment.requireActivity(),
                            type,
                            progressDialog,
                            GlobalInsurantRepository.primaryKvNr
                        )
                        loader.downloadAndShowCertificate()
                    }
                }
            } else {
                if (GlobalInsurantRepository.hasAnyInsurant()) {
                    // A direct confirmation happens only when the user entered the data personally
                    // and has no family members. Otherwise the member selection screen is shown.
                    if (Preferences.userDataSetByUser && GlobalInsurantRepository.familyMembers.isEmpty())
                        requestUserConfirmationToRequestCertificate(
                            fragment,
                            type,
                            GlobalInsurantRepository.primaryKvNr,
                            progressDialog
                        )
                    else
                        fragment.showFragment(RequestCertificateFamilyMembersFragment.createInstance(type))
                } else {
                    // With no insurant known, no number is passed, and isValidKvNr decides whether
                    // confirmation or number entry follows.
                    requestUserConfirmationToRequestCertificate(fragment, type, null, progressDialog)
                }
            }
        } else {
            NetworkDialogs.showNetworkNotAvailable(fragment.context)
        }
    }

    /**
     * The number is force-unwrapped, so callers must pass a non-null value, as the isValidKvNr
     * check in the confirmation flow is meant to ensure. A null type only yields null metadata
     * fields.
     */
    private fun requestCertificate(kvnr: String?, type: DocumentType?, callback: SendCallback) {
        SendDocumentService.sendDocuments(
            kvnr!!,
            DocumentClassification(
                "",
                type?.metaVorgangId,
                type?.metaVorgang,
                type?.metaDokId
            ),
            type,
            null, UploadType.CERTIFICATE_REQUEST, null, null,
            object : Callback<SendDocumentResponse?> {
                override fun onResponse(
                    call: Call<SendDocumentResponse?>,
                    response: Response<SendDocumentResponse?>
                ) {
                    // Retrofit returns a null body for non-2xx responses, so HTTP errors end up as
                    // SERVER_FAILURE just like an empty body.
                    val response1 = response.body()

                    if (response1 != null) {
                        val trackingId = response1.trackingId
                        callback.onSuccess(trackingId)
                    } else {
                        callback.onFailure(Error.SERVER_FAILURE)
                    }
                }

                override fun onFailure(call: Call<SendDocumentResponse?>, t: Throwable) {
                    // Transport or conversion failures discard the Throwable and report the same
                    // generic server failure.
                    callback.onFailure(Error.SERVER_FAILURE)
                }
            })
    }

    /**
     * Re-entered recursively after a number is entered and after each retry, so every send is
     * preceded by an explicit confirmation.
     */
    fun requestUserConfirmationToRequestCertificate(
        fragment: BaseFragment,
        type: DocumentType?, kvNr: String?, progressable: Progressable
    ) {
        // A valid number leads straight to the confirmation dialog. An invalid or missing one
        // opens number entry, which loops back here.
        if (InsurantRepositoryBase.isValidKvNr(kvNr)) {
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setPositiveButton(
                R.string.generic_request,
                DialogInterface.OnClickListener({ dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // Progress starts only after the user confirms. Each SendCallback branch stops
                    // it before its dialog appears.
                    progressable.startProgress()
                    requestCertificate(
                        kvNr,
                        type,
                        object : SendCallback {
                            override fun onSuccess(trackingId: String) {
                                progressable.stopProgress()
                                showRequestCertificateSuccessDialog(fragment)
                            }

                            override fun onFailure(error: Error?) {
                                progressable.stopProgress()
                                // Retry shows the confirmation dialog again with the same type and
                                // number rather than resending at once.
                                showRequestCertificateFailureDialog(error, fragment) {
                                    requestUserConfirmationToRequestCertificate(
                                        fragment,
                                        type,
                                        kvNr,
                                        progressable
                                    )
                                }
                            }
                        })
                })
            )
            builder.setNegativeButton(
                R.string.generic_cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> dialog.dismiss() })
            builder.setMessage(R.string.service_item_request_certificate_request_confirmation)
            builder.show()
        } else {
            InsuranceNumberCheckerDialogs.showInsurantNumberEnteringDialog(
                fragment, kvNr,
                CheckOrigin.REQUEST_CERTIFICATE,
                object : InsurantNumberCallback {
                    override fun onNumberReturned(insurantNumber: String) {
                        // The entered number goes back through isValidKvNr, so an invalid entry
                        // opens the entry dialog again.
                        requestUserConfirmationToRequestCertificate(
                            fragment,
                            type,
                            insurantNumber,
                            progressable
                        )
                    }

                    // Cancelling number entry ends the flow without sending anything.
                    override fun onCancel() {
                        progressable.stopProgress()
                    }
                })
        }
    }

    /**
     * Not cancelable, so only OK closes it, and OK always moves on to the profile screen.
     */
    private fun showRequestCertificateSuccessDialog(fragment: BaseFragment) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
        builder.setTitle(R.string.service_item_request_certificate_send_positive_title)
        builder.setMessage(R.string.service_item_request_certificate_send_positive_message_unregistered)
        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.generic_ok,
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                fragment.navigator?.navigateToProfile()
            })

        val dialog = builder.create()
        // The window is adjusted after create() and before show() so that the dialog appears at
        // the bottom of the screen.
        val window = dialog.window!!

        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM

        dialog.window!!.attributes = attributes
        dialog.show()
    }

    private fun showRequestCertificateFailureDialog(
        error: Error?,
        fragment: BaseFragment,
        onTryAgain: () -> Unit
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
        builder.setTitle(R.string.generic_note)

        // A null error gets the generic failure text; otherwise the error's own message is shown.
        if (error == null) builder.setMessage(R.string.service_item_request_certificate_send_negative_message)
        else builder.setMessage(error.message)

        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.service_item_request_certificate_send_negative_retry,
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                onTryAgain()
            })
        // Back drops the request and returns to the start screen; it is the only way out besides
        // retry, since the dialog is not cancelable.
        builder.setNeutralButton(
            R.string.service_item_request_certificate_send_negative_back,
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                fragment.navigator?.navigateToStartScreen()
            })

        // Uses the same bottom placement as the success dialog.
        val dialog = builder.create()
        val window = dialog.window!!

        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = attributes
        dialog.show()
    }
}
