/*
 * Shows an app-info screen: account, app and device details are written into fixed cells once when
 * the view is created, while five connection checks run on every resume and again on each
 * connectivity broadcast until the fragment pauses. Each check stores a status string in a
 * property whose setter pushes the value into its cell, so the screen and the exported report read
 * the same fields. The network type is read synchronously; the internet, backend, auth and upload
 * checks run in GlobalScope coroutines and hand their results back on the main dispatcher. The
 * export button builds a plain-text report from the same getters and status fields and opens it in
 * a text viewer.
 */
package de.fendevia.serviceapp.modules.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.scottyab.rootbeer.RootBeer

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.BottomCropImageView
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKHorizontalValueCell
import de.fendevia.serviceapp.generic.views.HEKStatusCell
import de.fendevia.serviceapp.modules.TxtViewerFragment
import de.fendevia.serviceapp.network.NetworkUrls
import de.fendevia.serviceapp.network.service.CheckStatusService
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.CheckStatusResponse

import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppInfoFragment : BaseFragment() {

    /**
     * Holds the receiver registered by the latest onResume so that onPause can unregister that
     * same instance; each resume replaces it with a new object.
     */
    var connectivityChangeReciver: BroadcastReceiver? = null

    /**
     * "HH" is the 0–23 hour field, so the hour after midnight prints as 00.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY)

    /**
     * The view lookup is null-safe, so a value set before onCreateView or after the view is gone
     * is only stored in the field and the cell is skipped; this cell shows plain text rather than
     * a status icon.
     */
    private var statusNetwork: String = "-"
        set(value) {
            field = value

            val statusView = view?.findViewById<HEKHorizontalValueCell>(R.id.statusNetwork)
            statusView?.setValue(field)
        }


    /**
     * The four remote statuses share setVisualStatus; the values they receive are "OK", "OFFLINE",
     * "ERROR" or "FEHLER <code>", and "-" until a check finishes.
     */
    private var statusInternet: String = "-"
        set(value) {
            field = value
            setVisualStatus(value, view?.findViewById(R.id.statusInternet))
        }

    private var statusHek: String = "-"
        set(value) {
            field = value
            setVisualStatus(value, view?.findViewById(R.id.statusHek))
        }

    private var statusAuth: String = "-"
        set(value) {
            field = value
            setVisualStatus(value, view?.findViewById(R.id.statusAuth))
        }

    private var statusUpload: String = "-"
        set(value) {
            field = value
            setVisualStatus(value, view?.findViewById(R.id.statusDocumentUpload))
        }

    /**
     * Success is an exact match against the three constants, so "FEHLER 503", "ERROR" or "OFFLINE"
     * all get the red icon and the failed description; when no context is attached the description
     * passed is null.
     */
    private fun setVisualStatus(status: String?, view: HEKStatusCell?) {
        val isSuccess = status == STATUS_OK || status == STATUS_WLAN || status == STATUS_MOBILE

        view?.setImage(if (isSuccess) R.drawable.circle_checkmark_blue else R.drawable.circle_failed_red)
        view?.setImageDescription(
            context?.resources?.getString(
                if (isSuccess) {
                    ConnectionDescription.SUCCESS.value
                } else {
                    ConnectionDescription.FAILED.value
                }
            )
        )

    }

    /**
     * Empty means either no root finding or not yet computed; getExportText uses emptiness to
     * decide whether to print the root warning block.
     */
    private var securityStatus: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.app_info_fragment, container, false)

        val theView = view.findViewById<BottomCropImageView>(R.id.backgroundImage)
        theView.setImageResource(
            R.drawable.bg_more
        )

        // These cells are filled only here, so unlike the connection statuses they do not refresh
        // on resume; login or registration changes show after the view is recreated.
        view.findViewById<HEKHorizontalValueCell>(R.id.kvNr)
            .setValue(getKvNrText())
        view.findViewById<HEKHorizontalValueCell>(R.id.registerState)
            .setValue(getRegisterState())
        view.findViewById<HEKHorizontalValueCell>(R.id.lastLogin)
            .setValue(getLastLoginDate())
        view.findViewById<HEKHorizontalValueCell>(R.id.appVersion)
            .setValue(getAppVersion())
        view.findViewById<HEKHorizontalValueCell>(R.id.installationTime)
            .setValue(getInstallDate())
        view.findViewById<HEKHorizontalValueCell>(R.id.hardware)
            .setValue(getHardware())
        view.findViewById<HEKHorizontalValueCell>(R.id.os)
            .setValue(getOs())
        view.findViewById<HEKButton>(R.id.exportButton).setOnClickListener {
            exportData()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // The checks only start here; the remote ones finish later and write their status fields
        // asynchronously, so an export made right away can still show "-".
        updateConnectionStates()
        securityStatus = getSecurityStatusText()
        startMonitoringConnectivityChanges()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume so the receiver does not stay registered while
        // the fragment is paused.
        connectivityChangeReciver?.let { activity?.unregisterReceiver(it) }
    }

    private fun updateConnectionStates() {
        updateNetworkState()
        updateInternetState()
        updateHekState()
        updateAuthState()
        updateUploadState()
    }

    private fun startMonitoringConnectivityChanges() {
        // Each broadcast reruns all five checks and launches fresh coroutines; earlier ones are
        // not cancelled, so whichever finishes last sets the displayed value.
        connectivityChangeReciver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateConnectionStates()
            }
        }
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.registerReceiver(connectivityChangeReciver, filter)
    }

    private fun exportData() {
        val textViewer = TxtViewerFragment.createInstance(getExportText(), "")
        showFragment(textViewer)
    }

    /**
     * getString resolves through the fragment's resources, so this needs the fragment to be
     * attached to a context.
     */
    private fun StringBuilder.appendString(@StringRes resId: Int): StringBuilder {
        return this.append(getString(resId))
    }

    /**
     * Layout: title and a blank line, an optional root warning, then three sections each closed by
     * a blank line; the KV number line appears only when logged in, and connection values are
     * whatever the status fields hold at click time.
     */
    private fun getExportText(): String {
        val builder = StringBuilder()
        builder.appendString(R.string.app_info_title).append("\n")
        builder.append("\n")

        if (securityStatus.isNotEmpty()) {
            builder.appendString(R.string.app_info_root_warning_title).append("\n")
            builder.append(securityStatus).append("\n")
        }

        builder.appendString(R.string.app_info_section_my_data).append("\n")

        if (Preferences.isLoggedIn) {
            builder.appendString(R.string.app_info_kvnr_label)
                .append(": ").append(getKvNrText()).append("\n")
        }

        builder.appendString(R.string.app_info_status_label)
            .append(": ").append(getRegisterState()).append("\n")
        builder.appendString(R.string.app_info_last_login_label)
            .append(": ").append(getLastLoginDate()).append("\n")
        builder.append("\n")


        builder.appendString(R.string.app_info_section_hard_and_software).append("\n")

        builder.appendString(R.string.app_info_app_version_label)
            .append(": ").append(getAppVersion()).append("\n")
        builder.appendString(R.string.app_info_installation_date_label)
            .append(": ").append(getInstallDate()).append("\n")
        builder.appendString(R.string.app_info_hardware_label)
            .append(": ").append(getHardware()).append("\n")
        builder.appendString(R.string.app_info_os_label)
            .append(": ").append(getOs()).append("\n")
        builder.append("\n")

        builder.appendString(R.string.app_info_section_connection).append("\n")

        builder.appendString(R.string.app_info_network_label)
            .append(": ").append(statusNetwork).append("\n")
        builder.appendString(R.string.app_info_internet_label)
            .append(": ").append(statusInternet).append("\n")
        builder.appendString(R.string.app_info_hek_connection_label)
            .append(": ").append(statusHek).append("\n")
        builder.appendString(R.string.app_info_auth_label)
            .append(": ").append(statusAuth).append("\n")
        builder.appendString(R.string.app_info_document_upload_label)
            .append(": ").append(statusUpload).append("\n")
        builder.append("\n")
        return builder.toString()
    }

    /**
     * Returns "" unless the combined root check fires; otherwise each individual check that fires
     * appends its message, with no separator added here, so several findings run together in one
     * string.
     */
    private fun getSecurityStatusText(): String {
        val rootbeer = RootBeer(context)
        rootbeer.setLogging(false)
        if (!rootbeer.isRootedWithoutBusyBoxCheck) return ""
        val builder = StringBuilder()
        if (rootbeer.checkForMagiskBinary()) builder.append(getString(R.string.root_issue_magisk_installation))
        if (rootbeer.detectRootManagementApps()) builder.append(getString(R.string.root_issue_root_management_app))
        if (rootbeer.detectPotentiallyDangerousApps()) builder.append(getString(R.string.root_issue_root_app))
        if (rootbeer.checkForBinary("su")) builder.append(getString(R.string.root_issue_su_binary))
        if (rootbeer.checkForDangerousProps()) builder.append(getString(R.string.root_issue_dangeros_props))
        if (rootbeer.checkForRWPaths()) builder.append(getString(R.string.root_issue_write_rights))
        if (rootbeer.detectTestKeys()) builder.append(getString(R.string.root_issue_modified_system))
        if (rootbeer.checkSuExists()) builder.append(getString(R.string.root_issue_su))
        if (rootbeer.checkForRootNative()) builder.append(getString(R.string.root_issue_native_root_test))
        return builder.toString()
    }

    /**
     * Not registered gives the basic text; registered and taking part gives the smarthealth text;
     * registered and not taking part gives the smart text.
     */
    private fun getRegisterState(): String {
        return if (!Preferences.isRegistered) getString(R.string.app_info_status_basic)
        else if (Preferences.isParticipatingEga) getString(R.string.app_info_status_smarthealth)
        else getString(R.string.app_info_status_smart)
    }

    /**
     * Logged out yields ""; logged in but without a primary insurant yields null, which is passed
     * on to the cell and the report as is.
     */
    private fun getKvNrText(): String? {
        return if (Preferences.isLoggedIn) {
            GlobalInsurantRepository.primaryInsurant?.insurantNumber
        } else ""

    }

    private fun getOs(): String {
        // Builds the release string plus API level, e.g. release "14" and SDK_INT 34 give "14 (SDK
        // 34)".
        return "${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
    }

    private fun getHardware(): String {
        return Preferences.getDeviceName()
    }

    private fun getLastLoginDate(): String {
        val lastLogin = Preferences.lastAuthSuccessTimestamp

        // A negative stored timestamp stands for no recorded login and prints "-"; zero and above
        // are formatted with dateFormat and followed by " Uhr".
        return if (lastLogin < 0) "-" else dateFormat.format(Date(lastLogin)) + " Uhr"
    }

    /**
     * Falls back to the current time when the package info or context is missing, so a lookup
     * failure shows the present moment instead of throwing.
     */
    private fun getUpdateDate(): String {
        var updateTime: Long
        updateTime = try {
            context?.packageManager?.getPackageInfo(context?.packageName ?: "unknown", 0)?.lastUpdateTime
                ?: Calendar.getInstance().timeInMillis
        } catch (e: PackageManager.NameNotFoundException) {
            Calendar.getInstance().timeInMillis
        }

        return dateFormat.format(Date(updateTime)) + " Uhr"
    }

    private fun getInstallDate(): String {
        // With a null context the chain stops at context?.packageManager, so getPackageInfo is not
        // called and the current time is used; the "unknown" name only matters if a package
        // manager exists but the context's package name is null.
        var updateTime: Long = try {
            context?.packageManager?.getPackageInfo(context?.packageName ?: "unknown", 0)?.firstInstallTime
                ?: Calendar.getInstance().timeInMillis
        } catch (e: PackageManager.NameNotFoundException) {
            Calendar.getInstance().timeInMillis
        }

        return dateFormat.format(Date(updateTime)) + " Uhr"
    }

    // Reachability probe: TCP connect to a public DNS server
    private suspend fun hasInternetConnection(): Boolean = try {
        // The timeout bounds only the connect; true means a TCP handshake finished within 1.5 s,
        // and any exception, timeout included, gives false. Called from updateInternetState, the
        // blocking connect runs on a GlobalScope background thread rather than the main thread.
        val timeoutMs = 1500
        val sock = Socket()
        val socketAddress = InetSocketAddress("8.8.8.8", 53)

        sock.connect(socketAddress, timeoutMs)
        sock.close()

        true
    } catch (e: Exception) {
        false
    }

    private fun updateNetworkState() {
        // Wi-Fi is checked before mobile, so with both connected the status is WLAN; neither
        // connected gives "OFFLINE".
        val connManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        val status = when {
            wifi?.isConnected == true -> STATUS_WLAN
            mobile?.isConnected == true -> STATUS_MOBILE
            else -> "OFFLINE"
        }
        statusNetwork = status
    }

    private fun updateInternetState() {
        // The coroutine is not bound to the fragment's lifecycle; the result is assigned on the
        // main dispatcher, and the setter's null-safe view lookup covers a view that has been
        // destroyed by then.
        GlobalScope.launch {
            val hasConnection = hasInternetConnection()

            val status = if (hasConnection) STATUS_OK else "OFFLINE"
            withContext(Dispatchers.Main) {
                statusInternet = status
            }
        }
    }

    private fun updateHekState() {
        GlobalScope.launch {
            // suspendCoroutine turns the Retrofit callback into a suspended value; every callback
            // path resumes exactly once. A transport failure gives "ERROR" and a non-2xx reply
            // such as 503 gives "FEHLER 503".
            val status =  suspendCoroutine<String> { continuation ->
                SecureStoreService.getHekBackendStatus(object: Callback<ResponseBody?> {
                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        continuation.resume("ERROR")
                    }

                    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                        if (response.isSuccessful) {
                            continuation.resume(STATUS_OK)
                        } else {
                            continuation.resume("FEHLER ${response.code()}")
                        }
                    }

                })
            }
            withContext(Dispatchers.Main) {
                statusHek = status
            }
        }
    }

    private fun updateAuthState() {
        GlobalScope.launch {
            // The client is built without a cache so every call reaches the server; execute()
            // blocks inside the suspendCoroutine block, which runs on the launching coroutine's
            // background thread.
            val status = suspendCoroutine<String> { continuation ->
                val builder = OkHttpClient.Builder()
                builder.cache(null)
                val httpClient = builder.build()
                // The path is appended to the base URL as is, so any separator between them has to
                // come from the base URL.
                val request = Request.Builder().url(NetworkUrls.hekIAMBackendBaseUrl + "hek/iam/services/mobdevauth/status").build()
                try {
                    val response = httpClient.newCall(request).execute()

                    // Only exactly 200 counts, so another 2xx such as 204 is reported as "FEHLER
                    // 204".
                    if (response.isSuccessful && response.code == 200) {
                        continuation.resume(STATUS_OK)
                    } else {
                        continuation.resume("FEHLER ${response.code}")
                    }
                    // The response is closed after resuming; if execute throws there is no
                    // response to close and the catch reports "ERROR".
                    response.close()
                } catch (t: Throwable) {
                    Log.d(AppInfoFragment::class.java.name, "updateAuthState error", t)
                    continuation.resume("ERROR")
                }
            }
            withContext(Dispatchers.Main) {
                statusAuth = status
            }
        }
    }

    private fun updateUploadState() {
        GlobalScope.launch {
            // Same bridge as the HEK check; the response body is ignored and only the HTTP status
            // decides the result.
            val status = suspendCoroutine<String> { continuation ->
                CheckStatusService.checkStatus(object: Callback<CheckStatusResponse> {
                    override fun onFailure(call: Call<CheckStatusResponse>, t: Throwable) {
                        continuation.resume("ERROR")
                    }

                    override fun onResponse(call: Call<CheckStatusResponse>, response: Response<CheckStatusResponse>) {
                        if (response.isSuccessful) {
                            continuation.resume(STATUS_OK)
                        } else {
                            continuation.resume("FEHLER ${response.code()}")
                        }
                    }

                })
            }
            withContext(Dispatchers.Main) {
                statusUpload = status
            }
        }
    }

    private fun getAppVersion(): String {
        // A fixed string, not read from the package info used by the install date.
        return "5.0.0 (6525)"
    }

    override val isBackNavigationVisible get() = true

    /**
     * Each entry carries a string resource id that setVisualStatus resolves for the status icon's
     * description.
     */
    enum class ConnectionDescription(val value: Int) {
        FAILED(R.string.app_info_connection_failed),
        SUCCESS(R.string.app_info_connection_success),
    }

    /**
     * WLAN and MOBILE come only from updateNetworkState and OK from the remote checks;
     * setVisualStatus treats all three as success.
     */
    companion object {
        private const val STATUS_OK = "OK"
        private const val STATUS_WLAN = "WLAN"
        private const val STATUS_MOBILE = "MOBILE"
    }

}
