/*
 * Runs a live chat through a retained SDK fragment that calls back into this activity for group
 * status, text messages and call state. On a fresh start the fragment is added and, once camera
 * (plus audio, if the subclass asks) permission is held, an endpoint is fetched from a service;
 * storing it starts the SDK and a one-thread scheduler that polls group status. A status reply
 * with ready agents while the SDK is Ready places the call, and zero agents online closes the
 * screen. Call-state updates either exit with a dialog or hide the connecting overlay. forceExit
 * is shared by every exit path and stops both polling and status handling.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseActivity
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.GetEmpathyEndpointService
import de.fendevia.serviceapp.network.service.secureStore.dto.GetEmpathyEndpointResponse
import de.fendevia.serviceapp.permissions.PermissionHelper
import de.eltavan.empathy.sdk.CallStateChangedHandler
import de.eltavan.empathy.sdk.EmpathyCallState
import de.eltavan.empathy.sdk.EmpathySDK
import de.eltavan.empathy.sdk.GetGroupStatusHandler
import de.eltavan.empathy.sdk.ReceiveTextMessageHandler

import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ContactEmpathyChatActivity : BaseActivity(), GetGroupStatusHandler, ReceiveTextMessageHandler, CallStateChangedHandler {
    /**
     * Set by each exit path before leaving; it also makes closeWithNotAvailable show its dialog at
     * most once.
     */
    protected var forceExit = false
    /**
     * Toggled by onResume and onPause, so polling pauses while the activity is in the background.
     */
    private var isInFront = false
    protected var empathy: EmpathySDK? = null
    /**
     * Set only when the endpoint maps to one of the three handled enum values; cleared in
     * onDestroy.
     */
    private var isEmpathyStarted = false
    /**
     * Assigned in setEmpathyEndpointAndStart before the poll is scheduled, so polling never reads
     * it uninitialized.
     */
    private lateinit var currentEndpoint: GetEmpathyEndpointResponse
    /**
     * UpdateTask runs on this thread, not the UI thread; onDestroy shuts it down.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Hidden when the call state becomes AgentConnected.
     */
    abstract val connectingOverlayView: View?
    abstract fun onConnected()
    /**
     * True requests CAMERA and RECORD_AUDIO; false requests CAMERA only.
     */
    abstract val isCameraAndAudioPermissionsRequired: Boolean
    /**
     * Called on the scheduler thread at every poll tick and may return null.
     */
    protected abstract fun getGroupHash(endpoint: GetEmpathyEndpointResponse): String?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a network the SDK is never created, so empathy stays null and every later
        // empathy?. call does nothing.
        if (!NetworkCore.isNetworkAvailable(this)) {
            showNoNetworkAndExit()
            return
        }
        // A null bundle means a fresh start. On recreation, the retained fragment is found by tag
        // and rebound to this instance; only while it still waits for an agent is it started again.
        if (savedInstanceState == null) {
            empathy = EmpathySDK()
            empathy?.removeAllHandlers()
            empathy?.setGetGroupStatusHandler(this)
            empathy?.setReceiveTextMessageHandler(this)
            empathy?.setCallStateHandler(this)
            empathy?.setRetainInstance(true)

            // Add EmpathyFragment to fragment container
            fragmentManager.beginTransaction().add(R.id.empathyFragmentContainer, empathy, EMPATHY_FRAGMENT).commit()
            requestPermissionsAndStartEmpathy()
        } else {
            empathy = fragmentManager.findFragmentByTag(EMPATHY_FRAGMENT) as EmpathySDK
            empathy?.removeAllHandlers()
            empathy?.setGetGroupStatusHandler(this)
            empathy?.setReceiveTextMessageHandler(this)
            empathy?.setCallStateHandler(this)
            empathy?.hideControls()
            // The old instance's polling ended with it, so this one fetches the endpoint and polls.
            if (empathy?.callState == EmpathyCallState.Ready) requestPermissionsAndStartEmpathy()
        }
    }

    private fun showNoNetworkAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.generic_note)
        builder.setMessage(R.string.generic_no_network_error)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            forceExit = true
            onBackPressed()
        }
        builder.show()
    }

    private fun showOutdatedErrorAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.generic_note)
        builder.setMessage(R.string.contact_live_chat_generic_outdated_error)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.generic_ok) { dialog, which ->
            forceExit = true
            onBackPressed()
        }
        builder.show()
    }

    /**
     * Disconnected exits at once with no dialog, NetworkError and Aborted show the no-network
     * dialog, and Outdated shows the outdated dialog; those dialogs are built on the calling
     * thread.
     */
    override fun onCallStateUpdate(callState: EmpathyCallState) {
        Log.d(LOG_TAG, "onCallStateUpdate : " + callState.name)
        if (callState == EmpathyCallState.Disconnected) {
            forceExit = true
            onBackPressed()
        } else if (callState == EmpathyCallState.NetworkError || callState == EmpathyCallState.Aborted) {
            showNoNetworkAndExit()
        } else if (callState == EmpathyCallState.Outdated) {
            showOutdatedErrorAndExit()
        }
        // The overlay's visibility and onConnected are touched on the UI thread only for
        // AgentConnected.
        runOnUiThread {
            if (callState == EmpathyCallState.AgentConnected) {
                connectingOverlayView?.visibility = View.GONE
                onConnected()
            }
        }
    }

    override fun onReceivedTextMessage(name: String, message: String) {
        Log.d(LOG_TAG, "onReceivedTextMessage name: $name, message: $message")
    }

    /**
     * Example: agentsReady 2 with state Ready places the call and returns; agentsReady 0 with
     * agentsOnline 3 does nothing until the next poll; agentsOnline 0 closes. If agents are ready
     * but the state is no longer Ready, it falls through to the online check.
     */
    override fun onGroupStatusUpdate(groupHash: String, agentsOnline: Int, agentsBusy: Int, agentsReady: Int) {
        if (forceExit) return
        Log.d(LOG_TAG, "agentsOnline: $agentsOnline, agentsBusy: $agentsBusy, agentsReady: $agentsReady")
        if (agentsReady > 0) {
            if (empathy?.callState == EmpathyCallState.Ready) {
                val callData = HashMap<String, String>()
                val primaryInsurant = GlobalInsurantRepository.primaryInsurant
                // The name falls back from the insurant's chat name to primaryKvNr, and then to
                // the generic unknown string.
                val customerName = primaryInsurant?.createChatName(this) ?: (GlobalInsurantRepository.primaryKvNr
                        ?: getString(R.string.generic_unknown))
                callData["CustomerName"] = customerName
                callData["description"] = "HEK-Service Android"
                empathy?.setPreSurveyData(callData)
                // Uses the hash from the status reply instead of calling getGroupHash again.
                empathy?.makeCall(currentEndpoint.tenant, groupHash)
                return
            }
        }
        if (agentsOnline == 0) {
            closeWithNotAvailable()
        }
    }

    /**
     * Every exception is caught because a periodic task that throws would stop all later runs of
     * scheduleAtFixedRate.
     */
    private inner class UpdateTask : Runnable {
        override fun run() {
            try {
                // All three checks are read on each tick, so pausing, exiting or destruction stop
                // the SDK calls without cancelling the schedule.
                if (isEmpathyStarted && isInFront && !forceExit) {
                    val groupHash = getGroupHash(currentEndpoint)
                    Log.d(LOG_TAG, "getGroupStatus $groupHash")
                    empathy?.getGroupStatus(currentEndpoint.tenant, groupHash)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * EasyPermissions calls this method again once all requested permissions are granted; it then
     * takes the hasPermissions branch.
     */
    @AfterPermissionGranted(PermissionHelper.PERMISSION_REQUEST_EMPATHY)
    fun requestPermissionsAndStartEmpathy() {
        val requiredPermissions = if (isCameraAndAudioPermissionsRequired) arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) else arrayOf(Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            callOnceWhenBecameActive { checkEndpointAndStart() }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_empathy), PermissionHelper.PERMISSION_REQUEST_EMPATHY, *requiredPermissions)
        }
    }

    /**
     * A denial only goes to the warning helper, so nothing here starts the SDK.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermissionHelper.warnIfPermissionPermanentlyDenied(this, requestCode, perms)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions dispatch to onPermissionsDenied or to the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Ends the current call through the SDK; subclasses decide when to call it.
     */
    protected fun shutdown() {
        empathy?.endCall()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment is retained across recreation, so its handlers are removed here and set
        // again by the next instance's onCreate.
        empathy?.removeAllHandlers()
        scheduler.shutdownNow()
        isEmpathyStarted = false
    }

    override fun onPause() {
        super.onPause()
        isInFront = false
    }

    override fun onResume() {
        super.onResume()
        isInFront = true
    }


    /**
     * Always takes the release path, which fetches the endpoint from the service.
     */
    fun checkEndpointAndStart() {
        checkEndpointAndStartRelease()
    }

    private fun checkEndpointAndStartDebug() {
        val endpoint = GetEmpathyEndpointResponse()
        endpoint.endpoint = Endpoint.DEBUG.name
        endpoint.tenant = "YOUR_EMPATHY_TENANT_ID"
        endpoint.textGroupHash = "YOUR_EMPATHY_GROUP_HASH"
        endpoint.videoGroupHash = "YOUR_EMPATHY_GROUP_HASH"
        setEmpathyEndpointAndStart(endpoint)
    }

    private fun checkEndpointAndStartRelease() {
        // A network failure and a response with no body both end in the not-available dialog.
        GetEmpathyEndpointService.getEndpoint(object : Callback<GetEmpathyEndpointResponse> {
            override fun onFailure(call: Call<GetEmpathyEndpointResponse>, t: Throwable) {
                closeWithNotAvailable()
            }

            override fun onResponse(call: Call<GetEmpathyEndpointResponse>, response: Response<GetEmpathyEndpointResponse>) {
                val endpoint = response.body()
                if (endpoint != null) {
                    setEmpathyEndpointAndStart(endpoint)
                } else {
                    closeWithNotAvailable()
                }
            }
        })
    }

    /**
     * Stores the endpoint and starts the SDK on the backend that matches the endpoint enum.
     */
    private fun setEmpathyEndpointAndStart(result: GetEmpathyEndpointResponse) {
        currentEndpoint = result
        when (result.getEndpointEnum()) {
            Endpoint.PRODUKTION -> {
                empathy?.useBackend(0)
                empathy?.startEmpathy()
                empathy?.useBackend(0)
                isEmpathyStarted = true
            }
            Endpoint.INTEGRATION -> {
                empathy?.useBackend(1)
                empathy?.startEmpathy()
                empathy?.useBackend(1)
                isEmpathyStarted = true
            }
            Endpoint.DEBUG -> {
                empathy?.startEmpathy()
                isEmpathyStarted = true
            }
            else -> {
            }
        }
        // The first poll runs after 2 seconds and then every 4 seconds at a fixed rate.
        scheduler.scheduleAtFixedRate(UpdateTask(), 2, 4, TimeUnit.SECONDS)
    }

    private fun closeWithNotAvailable() {
        // Setting forceExit first stops polling and status handling, and repeated calls from later
        // replies or failures show no second dialog.
        if (!forceExit) {
            forceExit = true
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.generic_note).setMessage(R.string.contact_live_chat_generic_not_available).setCancelable(false).setPositiveButton(R.string.generic_ok) { dialog, id -> onBackPressed() }.show()
        }
    }
    companion object {
        /**
         * Tag under which the retained fragment is added and then found again after recreation.
         */
        private const val EMPATHY_FRAGMENT = "EMPATHY_FRAGMENT"
    }
}
