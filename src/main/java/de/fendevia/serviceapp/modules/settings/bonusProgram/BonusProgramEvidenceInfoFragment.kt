/*
 * Shows an info screen for a bonus program evidence document and offers two ways to get it:
 * opening a document viewer for printing, or asking for it to be sent by post through the secure
 * store service. The fragment gets master data, a bonus element and a bonus process helper as
 * parameters, reads them back in onCreate, and wires the card and buttons in onViewCreated. The
 * post path runs from a confirmation dialog through a network guard to the service call. That
 * call's callback hides the progress overlay and reports the outcome in a dialog.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.enums.DocumentViewerMode
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.BottomCropImageView
import de.fendevia.serviceapp.generic.views.HEKCardButton
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import okhttp3.ResponseBody

class BonusProgramEvidenceInfoFragment : BaseFragment() {
    companion object {
        /**
         * Attaches all three objects as parameters; onCreate reads each one back by its class, so
         * none may be left out.
         */
        fun createInstance(
            masterData: MasterData,
            bonusElement: BonusElement,
            bonusProcessHelper: BonusProcessHelper
        ): BonusProgramEvidenceInfoFragment {
            val fragment = BonusProgramEvidenceInfoFragment()
            fragment.putParameter(masterData)
            fragment.putParameter(bonusProcessHelper)
            fragment.putParameter(bonusElement)
            return fragment
        }
    }

    /**
     * These lateinit fields are set only in onCreate, so reading them before then throws.
     */
    private lateinit var masterData: MasterData
    private lateinit var bonusElement: BonusElement
    private lateinit var bonusProcessHelper: BonusProcessHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions make a fragment that lacks any of the three parameters fail when
        // it is created, not later on a button click.
        masterData = getParameter(MasterData::class.java)!!
        bonusElement = getParameter(BonusElement::class.java)!!
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reuses the bonus program details layout; onViewCreated fills in its card and buttons for
        // this screen.
        return inflater.inflate(R.layout.bonus_program_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //background
        requireView().findViewById<BottomCropImageView>(R.id.backgroundImage)
            .setImageResource(R.drawable.bg_more)
        // The same card button is looked up three times, and each lookup sets one of its text,
        // title and icon.
        requireView().findViewById<HEKCardButton>(R.id.cardButton)
            .setText(getString(R.string.bonus_details_get_document_info_message))
        requireView().findViewById<HEKCardButton>(R.id.cardButton)
            .setTitle(getString(R.string.bonus_details_get_document_info_title))
        requireView().findViewById<HEKCardButton>(R.id.cardButton)
            .setIconResId(R.drawable.icon_postfach)

        //print
        requireView().findViewById<HEKNavigationButton>(R.id.button1)
            .setTitle(getString(R.string.bonus_details_get_document_info_print))
        // Print path: opens the document viewer in FOR_DOCUMENT mode and passes on the same three
        // objects along with the mode.
        requireView().findViewById<HEKNavigationButton>(R.id.button1).setOnClickListener {
            showFragment(
                BonusProgramDetailsDocumentViewerFragment()
                    .putParameter(bonusElement)
                    .putParameter(masterData)
                    .putParameterEnum(DocumentViewerMode.FOR_DOCUMENT)
                    .putParameter(bonusProcessHelper)
            )
        }

        //post
        requireView().findViewById<HEKNavigationButton>(R.id.button2)
            .setTitle(getString(R.string.bonus_details_get_document_info_post))
        requireView().findViewById<HEKNavigationButton>(R.id.button2)
            .setOnClickListener { showPostDialog() }

        // This screen has only two actions, so the layout's third button is hidden.
        requireView().findViewById<HEKNavigationButton>(R.id.button3).visibility = View.GONE
    }

    /**
     * Sending needs confirmation: cancel closes the dialog without a request, and only the
     * positive button calls requestPrint.
     */
    private fun showPostDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.bonus_details_get_document_post_title)
            .setMessage(R.string.bonus_details_get_document_post_message)
            .setNegativeButton(R.string.generic_cancel, null)
            .setPositiveButton(R.string.generic_post_send, { dialog, id ->
                requestPrint()
            })
            .show()
    }

    private fun requestPrint() {
        // The overlay and the request live inside the block handed to NetworkCore.guardNoNetwork,
        // so they happen only when that guard runs the block.
        return NetworkCore.guardNoNetwork(
            this
        ) {
            requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
            // Sends the person's identity fields from addressData together with the bonus id; each
            // field is asserted non-null, so a missing value throws here before any request goes
            // out.
            SecureStoreService.getBonusDocmentViaMail(
                this@BonusProgramEvidenceInfoFragment,
                masterData.addressData.kvnr!!,
                masterData.addressData.birthdate!!,
                masterData.addressData.sex!!,
                masterData.addressData.lastname!!,
                masterData.addressData.firstname!!,
                bonusProcessHelper.bonusId,
                object : SecureStoreCallback<ResponseBody?> {
                    // Each callback hides the overlay shown before the request, so no outcome
                    // leaves it on screen.
                    override fun onSuccess(result: ResponseBody?) {
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                        // A success with no body counts as a failure and shows the default
                        // request-failed message, while any body confirms that the post request
                        // was accepted.
                        if (result == null) {
                            NetworkDialogs.showRequestFailedDefaultMessage(activity)
                        } else {
                            AlertDialog.Builder(activity)
                                .setTitle(R.string.bonus_details_get_document_post_success_text)
                                .setPositiveButton(
                                    R.string.bonus_details_get_document_post_success_button,
                                    null
                                ).show()
                        }
                    }

                    override fun onFailure(error: Error) {
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                        // A failure shows a message built from the returned error.
                        NetworkDialogs.showErrorMessage(activity, error)
                    }

                    override fun onCancel() {
                        // A cancel only hides the overlay and shows no dialog.
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                    }

                })
        }
    }

}
