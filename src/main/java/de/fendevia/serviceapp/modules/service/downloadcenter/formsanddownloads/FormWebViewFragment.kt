/*
 * Shows a web form in a WebView, pre-filled with the primary insurant's data when possible.
 * onCreate reads the form URL from the arguments. onViewCreated sets up the WebView client, a
 * JavaScript bridge and a download handler, then loads the form in one of two ways. It either
 * loads it directly, or first logs in and fetches the master data address in a coroutine. The page
 * reports a finished or failed send through the bridge, which turns off the exit warning. After
 * that, cancel and back leave without asking.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.formsanddownloads

import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.SecurityCoroutineWrapper
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.tools.ExternalUtil

import java.util.Date

import kotlinx.android.synthetic.main.form_webview_fragment.*
import kotlinx.coroutines.launch

class FormWebViewFragment : BaseFragment() {
    private var url: String? = null
    /**
     * Starts true, and is cleared by setFormFinished and exitForm; while true, the left action and
     * back both show the quit dialog instead of leaving.
     */
    private var isShowDialogOnExit: Boolean = true
    private var isFormFinished: Boolean = false

    /**
     * Changes from cancel to back once the page has reported the send;
     * refreshTitleBarAndTabBarManually makes the bar read this value again.
     */
    override val leftActionTextResource: Int
        get() = if (isFormFinished) R.string.generic_back else R.string.cancel_button

    override val isBackNavigationVisible: Boolean
        get() = true

    override val isTabBarVisible: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(URL_ARGUMENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.form_webview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formWebView.webViewClient = FormWebViewClient(this)
        formWebView.settings.javaScriptEnabled = true
        // The page reaches FormInterface under the global name "Android", e.g.
        // Android.onSendingFinished().
        formWebView.addJavascriptInterface(FormInterface(), "Android")
        // Downloads are not handled in the WebView; the URL is handed to another app through
        // ACTION_VIEW, and the MIME type and other details are ignored.
        formWebView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        // Pre-filling needs all three conditions; otherwise the form loads at once, with at most
        // the "a" parameter and no loading indicator.
        if (Preferences.isRegistered && Preferences.isLoggedIn && GlobalInsurantRepository.primaryKvNr != null) {
            loadPreFilledForm()
        } else {
            loadForm()
        }
    }

    private fun showLoadingIndicator() {
        formWebView.visibility = View.INVISIBLE
        lodingIndicator.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        formWebView.visibility = View.VISIBLE
        lodingIndicator.visibility = View.GONE
    }

    /**
     * With a null address, the URL gets only the KV number, if one is known.
     */
    internal fun loadForm(masterDataAddress: MasterDataAddress? = null) {
        hideLoadingIndicator()
        formWebView.loadUrl(buildUrl(masterDataAddress))
    }

    private fun loadPreFilledForm() {
        showLoadingIndicator()
        // If login fails, the address stays null and the form still loads, just without personal
        // fields; callOnceOnMainThread moves back to the main thread before the views are touched.
        launch {
            val loggedIn = SecurityCoroutineWrapper.login(this@FormWebViewFragment)
            val masterDataAddress = if (loggedIn) {
                downloadMasterDataAddress()
            } else {
                null
            }
            callOnceOnMainThread {
                loadForm(masterDataAddress)
            }
        }
    }

    private suspend fun downloadMasterDataAddress(): MasterDataAddress? {
        // The KV number is read again here and may have become null since the check in
        // onViewCreated; then no request is made.
        val primaryKvNr = GlobalInsurantRepository.primaryKvNr

        return if (primaryKvNr == null) {
            null
        } else {
            SecureStoreService.getMasterDataAddress(this, primaryKvNr)
        }
    }

    // Query parameters of the form url:
    // a - KV number, b - last name, c - first name, d - birthdate (yyyy-MM-dd),
    // e - formatted full name, f - city, g - post code
    private fun buildUrl(masterDataAddress: MasterDataAddress? = null): String {
        val builder = Uri.parse(url)
            .buildUpon()
        GlobalInsurantRepository.primaryKvNr?.let { builder.appendQueryParameter("a", it) }

        if (masterDataAddress != null) {
            // The birthdate is treated as seconds and converted to milliseconds, e.g. 946684800
            // becomes 946684800000, formatted in the device time zone as "2000-01-01" for zones at
            // or ahead of UTC.
            val birthdate = masterDataAddress.birthdate?.toLong()?.times(1000L)?.let { Date(it) }
            val formattedBirthdate = birthdate?.let { DateFormat.format("yyyy-MM-dd", birthdate) }

            // Each missing field is left out of the URL rather than sent empty.
            masterDataAddress.lastname?.let { builder.appendQueryParameter("b", it) }
            masterDataAddress.firstname?.let { builder.appendQueryParameter("c", it) }
            formattedBirthdate?.let { builder.appendQueryParameter("d", formattedBirthdate.toString()) }
            masterDataAddress.formattedFullName?.let { builder.appendQueryParameter("e", it) }
            masterDataAddress.city?.let { builder.appendQueryParameter("f", it) }
            masterDataAddress.postCod1?.let { builder.appendQueryParameter("g", it) }
        }

        return builder.build().toString()
    }

    private fun setFormFinished() {
        // Bridge calls do not arrive on the main thread, so the flag changes and the title bar
        // refresh are deferred until the fragment is active.
        callOnceWhenBecameActive {
            isShowDialogOnExit = false
            isFormFinished = true
            refreshTitleBarAndTabBarManually()
        }
    }

    override fun onLeftActionClick() {
        // Unlike onBackPressed, this has no result to return; it either asks first or leaves at
        // once.
        if (isShowDialogOnExit) {
            showExitWarningDialog()
        } else {
            exitForm()
        }
    }

    private fun showExitWarningDialog() {
        callOnceWhenBecameActive {
            val builder = AlertDialog.Builder(uiContext!!)

            builder.setTitle(R.string.download_center_form_quit_title)
            builder.setMessage(R.string.download_center_form_quit_message)
            builder.setPositiveButton(R.string.download_center_form_quit_ok) { dialog, _ ->
                dialog.dismiss()
                exitForm()
            }
            builder.setNegativeButton(R.string.download_center_form_quit_cancel) { dialog, _ ->
                dialog.dismiss()
            }

            builder.show()
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while the dialog is shown; false lets normal back
        // navigation go ahead.
        return if (isShowDialogOnExit) {
            showExitWarningDialog()
            true
        } else {
            false
        }
    }

    internal fun exitForm() {
        // The flag is cleared first, so a back press that reaches onBackPressed again returns
        // false and leaves, instead of reopening the dialog.
        isShowDialogOnExit = false
        activity?.runOnUiThread {
            activity?.onBackPressed()
        }
    }

    class FormWebViewClient(val fragment: FormWebViewFragment) : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the URL itself. Mail links open an email
         * with a fixed subject, and phone links start a call. Other non-http schemes are only
         * logged, and http(s) links load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            when {
                url.startsWith("mailto:") -> {
                    // Only the recipient is taken from the mailto link; its subject and body are
                    // replaced by the app's subject and a null body.
                    val message = MailTo.parse(url)
                    val subject = fragment.getString(R.string.contact_email_subject) +
                            ExternalUtil.getSubjectForPrimaryInsurant(fragment.activity)
                    ExternalUtil.sendEmail(fragment.activity, message.to, subject, null)
                }
                url.startsWith("tel:") -> {
                    ExternalUtil.callNumber(fragment.activity, url)
                }
                !url.startsWith("http") -> {
                    Log.e(FormWebViewFragment::class.java.name, "WebView tried to open unknown link: $url")
                }
                else -> {
                    // do default handling
                    return false
                }
            }

            return true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failed subresources such as images or scripts are ignored; only a failure of the
            // page itself shows the error dialog, whose callback leaves the form.
            if (request?.isForMainFrame != true) {
                return
            }

            fragment.callOnceWhenBecameActive {
                NetworkDialogs.showErrorLoadingDocument(fragment.requireActivity()) {
                    fragment.exitForm()
                }
            }
        }
    }

    private inner class FormInterface {
        @Suppress("unused")
        @JavascriptInterface
        fun onSendingFinished() {
            setFormFinished()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onSendingFailed() {
            // A failed send also marks the form finished, so the user can leave without the quit
            // warning.
            setFormFinished()
        }
    }

    companion object {
        private const val URL_ARGUMENT = "URL_ARGUMENT"

        /**
         * The URL is stored in the arguments bundle, so onCreate can read it again when the
         * fragment is recreated.
         */
        fun createInstance(url: String): FormWebViewFragment {
            val fragment = FormWebViewFragment()

            val args = Bundle()
            args.putString(URL_ARGUMENT, url)
            fragment.arguments = args

            return fragment
        }
    }
}
