package de.fendevia.serviceapp.modules.service.downloadcenter.formsanddownloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKSubHeader
import de.fendevia.serviceapp.generic.views.NavigationItem
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.guardNoNetwork
import de.fendevia.serviceapp.network.writeFileStreamToDisk
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.dto.DownloadCenterEntry
import de.fendevia.serviceapp.tools.FileUtils
import de.fendevia.serviceapp.tools.Toaster

import java.io.BufferedInputStream
import java.io.File
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fragment for the forms and downloads section. It displays the menu of the given DownloadCenterEntry
 *
 */
class FormsAndDownloadsFragment : BaseFragment() {
    private lateinit var rootMenuEntry: DownloadCenterEntry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an argument an empty category is used, so the fragment does not fail.
        rootMenuEntry = arguments?.getParcelable(KEY_ENTRY) ?: DownloadCenterEntry.emptyCategory
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.forms_and_downloads_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayMenu()
    }

    private fun displayMenu() {
        requireView().findViewById<LinearLayout>(R.id.menuContent).run {
            // Clearing first keeps repeated calls from adding the entries twice.
            this.removeAllViews()
            // A null content list leaves the menu empty.
            rootMenuEntry.content?.forEach(::displayMenuEntry)
        }
    }

    private fun displayMenuEntry(entry: DownloadCenterEntry) {
        // Entries marked "smart" are shown only to registered users, and "basic" entries only to
        // unregistered ones. Any other value, including null, is shown to everyone.
        if (entry.visibleForUser == "smart" && !Preferences.isRegistered) {
            return
        }
        if (entry.visibleForUser == "basic" && Preferences.isRegistered) {
            return
        }
        if (entry.typ == "headline") {
            createHeadlineItem(entry)
                    .also(::addHeadlineToMenu)
        } else {
            // Any typ other than "pdf" or "form", including null, is treated as a category and
            // opens a nested menu.
            when (entry.typ) {
                "pdf" -> createPdfNavigationItem(entry)
                "form" -> createFormNavigationItem(entry)
                else -> createCategoryNavigationItem(entry)
            }.also(::addViewToMenu)
        }
    }

    private fun addViewToMenu(menuView: View) {
        requireView().findViewById<LinearLayout>(R.id.menuContent).run {
            addView(menuView)
        }
    }

    private fun addHeadlineToMenu(menuView: View) {
        requireView().findViewById<LinearLayout>(R.id.menuContent).run {
            addView(menuView)
        }
    }

    /**
     * Only "smart" entries require a login first. If the login fails, the action is not run and a
     * toast is shown instead. The context may be null once the fragment is detached.
     */
    private fun ifAuthorized(entry: DownloadCenterEntry, protectedFunction: () -> Unit) {

        if (entry.visibleForUser == "smart") {
            SecuritySerializer.login(this, object : SecurityCore.IamCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    protectedFunction()
                }

                override fun onError(error: de.fendevia.serviceapp.network.Error) {
                    context?.let { context -> Toaster.show(context, context.getString(R.string.iam_error_login)) }
                }
            })
        } else {
            protectedFunction()
        }
    }

    private fun createCategoryNavigationItem(entry: DownloadCenterEntry): HEKNavigationButton {
        return createNavigationItem(entry).apply {

            setOnClickListener {
                ifAuthorized(entry) {
                    // Each category level pushes a new instance of this fragment with the chosen
                    // entry as its root, so nesting depth follows the entry tree.
                    showFragment(getInstance(entry))
                }
            }
        }
    }

    private fun createPdfNavigationItem(entry: DownloadCenterEntry): HEKNavigationButton {
        return createNavigationItem(entry).apply {
            setOnClickListener { ifAuthorized(entry) { downloadAndShowPdf(this, entry) } }
        }
    }

    private fun createFormNavigationItem(entry: DownloadCenterEntry): HEKNavigationButton {
        return createNavigationItem(entry).apply {
            setOnClickListener {
                ifAuthorized(entry) {
                    showForm(entry)
                }
            }
        }
    }

    private fun createHeadlineItem(entry: DownloadCenterEntry): View {
        return HEKSubHeader(requireContext()).apply {
            text = entry.name
        }
    }

    private fun createNavigationItem(entry: DownloadCenterEntry): HEKNavigationButton {
        return HEKNavigationButton(activity).apply {
            title = entry.name
        }
    }

    @DrawableRes
    private fun getEntryIconResId(entry: DownloadCenterEntry): Int {
        return when (entry.typ) {
            "pdf" -> R.drawable.ic_downloadcenter_pdf
            "form" -> R.drawable.ic_downloadcenter_form
            else -> NavigationItem.NO_ICON
        }
    }

    internal fun showForm(entry: DownloadCenterEntry) {
        guardNoNetwork {
            // Without a url the form is not opened, and a loading error is shown instead.
            entry.url?.let { url ->
                SecuritySerializer.login(this, object : SecurityCore.IamCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        showFragment(FormWebViewFragment.createInstance(url))
                    }

                    override fun onError(error: Error) {
                        // The form is shown even if the login fails
                        showFragment(FormWebViewFragment.createInstance(url))
                    }
                })
            } ?: NetworkDialogs.showErrorMessage(activity, Error.LOADING_FILE_FAILURE)
        }
    }

    internal fun downloadAndShowPdf(navItem: HEKNavigationButton, entry: DownloadCenterEntry) {
        guardNoNetwork {
            // Progress starts before the download, and every outcome (success, fail, cancel or
            // exception) stops it again.
            navItem.startProgress()
            // The download runs on the IO dispatcher. The result handlers below switch back to
            // Main before touching views.
            GlobalScope.launch(Dispatchers.IO) {
                var stream: BufferedInputStream
                try {

                    // A missing or malformed url throws here and is reported as SERVER_FAILURE by
                    // the catch below.
                    val url = URL(entry.url)
                    url.openConnection().apply {
                        connect()
                    }

                    stream = url.openStream().buffered()
                    // The cache file name is built from the entry name, so "Antrag" becomes
                    // "tmpAntrag".
                    val cacheFile = HekFiles.getCacheFilePdf(requireActivity(), "tmp${entry.name}")
                    writeFileStreamToDisk(stream, cacheFile, object : FileUtils.DownloadFileCallback {
                        override fun onSuccess() {
                            onPdfDownloadSuccess(navItem, cacheFile, entry)
                        }

                        override fun onFail(error: Error) {
                            onPdfDownloadFailed(error, navItem)
                        }

                        override fun onCancel() {
                            onPdfDownloadCanceled(navItem)
                        }
                    })
                } catch (e: Exception) {
                    // Any exception, including a failed connect, is shown as SERVER_FAILURE rather
                    // than the underlying cause.
                    onPdfDownloadFailed(Error.SERVER_FAILURE, navItem)
                }

            }
        }
    }

    internal fun onPdfDownloadCanceled(navItem: HEKNavigationButton) {
        GlobalScope.launch(Dispatchers.Main) {
            this@FormsAndDownloadsFragment.callOnceWhenBecameActive {
                navItem.stopProgress()
            }
        }
    }

    internal fun onPdfDownloadFailed(error: Error, navItem: HEKNavigationButton) {
        GlobalScope.launch(Dispatchers.Main) {
            this@FormsAndDownloadsFragment.callOnceWhenBecameActive {
                NetworkDialogs.showErrorMessage(activity, error)
                navItem.stopProgress()
            }
        }
    }

    internal fun onPdfDownloadSuccess(navItem: HEKNavigationButton, document: File, entry: DownloadCenterEntry) {
        GlobalScope.launch(Dispatchers.Main) {
            this@FormsAndDownloadsFragment.callOnceWhenBecameActive {
                navItem.stopProgress()

                showFragment(
                        DocumentViewerFragment.createInstanceForFile(
                                requireActivity(),
                                document,
                                entry.name
                        )
                )
            }
        }
    }

    override val isBackNavigationVisible: Boolean get() {
        return true
    }

    companion object {

        private const val KEY_ENTRY = "KEY_ENTRY"

        fun getInstance(entry: DownloadCenterEntry): FormsAndDownloadsFragment {
            return FormsAndDownloadsFragment().apply {
                arguments = Bundle().apply {
                    // The entry travels as a parcelable argument, so it is restored in onCreate
                    // when the fragment is recreated.
                    putParcelable(KEY_ENTRY, entry)
                }
            }
        }
    }
}
