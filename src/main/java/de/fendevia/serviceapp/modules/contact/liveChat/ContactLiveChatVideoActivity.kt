/*
 * Runs a video call on top of the shared chat base activity and requires camera and audio
 * permissions. Once onConnected fires, it enables the front camera and the microphone and hides
 * the session's own controls. Instead, a custom toolbar slides up when the touch overlay is tapped
 * and slides away 3000 ms later, driven by isToolbarExtended and a shared Handler. Toolbar buttons
 * toggle the camera, the microphone and the front or back side, swapping their icons to match. The
 * end-call button reuses the back-navigation logic, which asks for confirmation only while an
 * agent is connected.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.network.service.secureStore.dto.GetEmpathyEndpointResponse
import de.eltavan.empathy.sdk.EmpathyCallState
import de.eltavan.empathy.sdk.EmpathyCamera
import kotlinx.android.synthetic.main.contact_live_chat_video_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactLiveChatVideoActivity : ContactEmpathyChatActivity() {

    /**
     * showToolbar and hideToolbar flip this flag rather than set it, so each must run only from
     * the opposite state, or the flag stops matching the toolbar's position.
     */
    private var isToolbarExtended = false
    /**
     * Loaded from tab_bar_height in onCreate. A translationY of this value hides the toolbar, and
     * 0 shows it.
     */
    private var toolbarHeight = 0f

    /**
     * Starts as Front and flips with every toggleCamera call. It is passed to enableCamera when
     * the camera is switched back on.
     */
    private var currentCamera = EmpathyCamera.Front

    /**
     * Holds the delayed hide callbacks. It is created with the looper of the thread that
     * constructs the activity.
     */
    private var handler: Handler = Handler()

    override fun getGroupHash(endpoint: GetEmpathyEndpointResponse): String {
        // Throws a NullPointerException if the endpoint response carries no video group hash.
        return endpoint.videoGroupHash!!
    }

    override fun getContentViewId(): Int {
        return R.layout.contact_live_chat_video_activity
    }

    override val isCameraAndAudioPermissionsRequired: Boolean get() {
        return true
    }

    override val connectingOverlayView: View get() {
        return connectingOverlay
    }

    override fun onConnected() {
        // Always starts with the front camera; currentCamera is not consulted here.
        empathy?.enableCamera(EmpathyCamera.Front)
        empathy?.enableMicrophone()
        empathy?.hideControls()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (empathy?.callState != EmpathyCallState.AgentConnected) {
            // if its not connected with a agent, there is no need to ask the user for ending the call chat
            launch (Dispatchers.Main) { super.onBackPressed() }
        } else {
            if (!forceExit) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.contact_live_chat_generic_really_leave_call)
                builder.setPositiveButton(R.string.generic_yes) { _, _ ->
                    shutdown() // make sure to leave the empathy room
                }
                builder.setNegativeButton(R.string.generic_cancel, null)
                builder.show()
            } else {
                launch (Dispatchers.Main) { super.onBackPressed() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarHeight = resources.getDimension(R.dimen.tab_bar_height)
        // The toolbar starts pushed down by its full height, so it is hidden until the first tap.
        toolbar.translationY = toolbarHeight

        // touch action
        touchOverlay.setOnClickListener {
            // While the toolbar is shown, each tap removes the pending hide and schedules a new
            // one, so it stays visible for 3000 ms after the latest tap.
            if (isToolbarExtended) {
                handler.removeCallbacksAndMessages( null )
                handler.postDelayed( {
                   hideToolbar()
                }, 3000 )
            } else {
                showToolbar()
                handler.postDelayed( {
                    hideToolbar()
                }, 3000 )
            }
        }

        enableCamera.setOnClickListener {
            // The icon follows the branch taken: the off icon after disabling, the on icon after
            // enabling with currentCamera.
            if (empathy?.isCameraEnabled == true) {
                empathy?.disableCamera()
                enableCameraImageView.setImageResource(R.drawable.toolbar_icon_cam_aus)
            } else {
                empathy?.enableCamera(currentCamera)
                enableCameraImageView.setImageResource(R.drawable.toolbar_icon_cam_an)
            }
        }

        enableMicrophone.setOnClickListener {
            if (empathy?.isMicrophoneEnabled == true) {
                empathy?.disableMicrophone()
                enableMicrophoneImageView.setImageResource(R.drawable.toolbar_icon_mic_aus)
            } else {
                empathy?.enableMicrophone()
                enableMicrophoneImageView.setImageResource(R.drawable.toolbar_icon_mic_an)
            }
        }

        toggleCamera.setOnClickListener {
            // currentCamera is flipped alongside toggleCamera so that re-enabling the camera later
            // uses the same side.
            currentCamera = if (currentCamera == EmpathyCamera.Front) {
                EmpathyCamera.Back
            } else {
                EmpathyCamera.Front
            }
            empathy?.toggleCamera()
        }

        endCall.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        // Pending hide callbacks are removed before destruction so that no toolbar animation runs
        // afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun showToolbar() {
        // Animates from the current translationY to 0 over 1000 ms, slowing down sharply, so a
        // toolbar that is still moving continues from where it is.
        val animation = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.translationY, 0f)
        animation.duration = 1000
        animation.interpolator = DecelerateInterpolator(3f)
        animation.start()
        isToolbarExtended = !isToolbarExtended
    }

    private fun hideToolbar() {
        // Mirrors showToolbar, ending at toolbarHeight so the toolbar sits fully out of view.
        val animation = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.translationY, toolbarHeight)
        animation.duration = 1000
        animation.interpolator = DecelerateInterpolator(3f)
        animation.start()
        isToolbarExtended = !isToolbarExtended
    }
}
