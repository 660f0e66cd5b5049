/*
 * Handles the customer-video configuration message from the web side by reading fixed positional
 * parameters and applying them to whichever SDK variants are present. Optional agent and customer
 * bandwidth caps are raised to a minimum and stored in the peer-connection parameters. A non-empty
 * agent name loads the agent avatar and marks the call as agent-connected; otherwise the
 * connection-buildup overlay is shown. Only when the call state is agent-connected are the video
 * and audio modes applied, with a manual SDK choice of camera or microphone taking precedence
 * once. The layout is refreshed at the end in every case.
 */
package de.eltavan.empathy.sdk

import android.graphics.Bitmap
import android.util.Log

class CoreMessageAnswerConfigCustomerVideo : IEmpathyMessageHandler {
    /**
     * Counts calls on this handler instance and is used only for logging.
     */
    private var invocationCount = 0
    /**
     * Floor for any positive bandwidth cap; zero or negative values mean no cap and are not
     * stored.
     */
    private val minBandwidth = 300

    override val messageId: String?
        get() = "CoreMessage.AnswerConfigCustomerVideo"

    override fun handle(jsInterface: EmpathyJavaScriptInterface, message: EmpathyMsg) {
        invocationCount++
        Log.i("JSInterface", "Invocation Count: $invocationCount")
        var audioMode: String? = null
        var videoMode: String? = null
        var breakMessage: String? = null
        var agentName: String? = null
        var remoteStillUrl: String? = null
        var cameraSwitchableByAgent = false
        val params = message.parameters
        // Positions are fixed: 0 still-image path, 2 break message, 5 video mode, 6 audio mode, 8
        // agent name, 10 camera-switch flag.
        remoteStillUrl = params[0]
        videoMode = params[5]
        audioMode = params[6]
        agentName = params[8]
        breakMessage = params[2]
        // parseBoolean yields true only for "true" in any letter case; null or any other text
        // gives false.
        cameraSwitchableByAgent = java.lang.Boolean.parseBoolean(message.parameters[10])
        if (EmpathySDK.debugMode) {
            Log.i("JSInterface/Config", "URL to still image: $remoteStillUrl")
        }
        Log.i("JSInterface/Config", "Video mode: $videoMode, Audio mode: $audioMode")
        if (message.parameters.size > 17) {
            if (message.parameters[17] != null) {
                // A non-numeric value throws NumberFormatException out of handle. For example,
                // "150" is raised to 300 and "0" only logs.
                var maxAgentBandwidth = message.parameters[17].toInt()
                if (maxAgentBandwidth > 0) {
                    if (maxAgentBandwidth < minBandwidth) {
                        maxAgentBandwidth = minBandwidth
                    }
                    // The cap is written into every SDK variant that has peer-connection
                    // parameters, so both variants can receive it.
                    if (jsInterface.getSDK() != null && jsInterface.getSDK()!!.config != null && jsInterface.getSDK()!!.config!!.peerConnectionParams != null) {
                        jsInterface.getSDK()!!.config!!.peerConnectionParams!!
                            .maxAgentVideoBrandWith = maxAgentBandwidth
                    }
                    if (jsInterface.v4SDK != null && jsInterface.v4SDK!!.config != null && jsInterface.v4SDK!!.config!!.peerConnectionParams != null) {
                        jsInterface.v4SDK!!.config!!.peerConnectionParams!!
                            .maxAgentVideoBrandWith = maxAgentBandwidth
                    }
                } else {
                    Log.i("JSInterface", "no max bandwidth for agent configured")
                }
            }
        }
        // The -1 default leaves the stored customer cap untouched when index 18 is missing, null
        // or not positive. For example, "250" becomes 300.
        var maxCustomerBandwith = -1
        if (message.parameters.size > 18) {
            if (message.parameters[18] != null) {
                maxCustomerBandwith = message.parameters[18].toInt()
            }
        }
        if (maxCustomerBandwith > 0) {
            if (maxCustomerBandwith < minBandwidth) {
                maxCustomerBandwith = minBandwidth
            }
            if (jsInterface.getSDK() != null
                && jsInterface.getSDK()!!.config != null && jsInterface.getSDK()!!.config!!.peerConnectionParams != null
            ) {
                jsInterface.getSDK()!!.config!!.peerConnectionParams!!
                    .maxCustomerVideoBandWith = maxCustomerBandwith
            }
            if (jsInterface.v4SDK != null && jsInterface.v4SDK!!.config != null && jsInterface.v4SDK!!.config!!.peerConnectionParams != null) {
                jsInterface.v4SDK!!.config!!.peerConnectionParams!!
                    .maxCustomerVideoBandWith = maxCustomerBandwith
            }
        }
        val sdk: IEmpathySDK = jsInterface.sdkInterface
        sdk.setAgentName(agentName)
        // An empty name counts as no agent. The avatar URL is the backend host plus the
        // still-image path.
        if (agentName != null && agentName.length != 0) {
            sdk.hideOverlay(UpdateLayout.No)
            HttpUtil.loadAvatarFromUrl(
                HttpUtil.getHostNameWebAddress(sdk.config!!.actualBackendURL)!! + remoteStillUrl
            ) { bmp: Bitmap? ->
                sdk.config!!.setRemoteAvatar(bmp)
            }
            // Setting AgentConnected here is what lets the mode block below run on this same
            // message.
            sdk.updateCallState(EmpathyCallState.AgentConnected)
        } else {
            // Without an agent name, the call state is not changed here, so the mode block runs
            // only if the state was already AgentConnected.
            sdk.config!!.setIsConnectionBuildupImageSupposedToBeVisible(true)
                .setRemoteDidDecideToShowAvatar(false)
            sdk.showOverlay(remoteStillUrl, false, UpdateLayout.No)
        }
        sdk.setBreakMessage(breakMessage)
        sdk.setCameraSwitchableByAgent(cameraSwitchableByAgent)
        if (sdk.callState === EmpathyCallState.AgentConnected) {
            // A manual microphone choice made through the SDK overrides the remote audio mode. It
            // is then reset, so the next configuration message uses the remote mode again.
            if (sdk.isMicrophoneSet) {
                sdk.resetMicrophoneSet()
                val modeMicro = if (sdk.isMicrophoneEnabled) "On" else "Off"
                Log.i("JSInterface/Config", "Ignore audio mode; set manually to $modeMicro using SDK")
                audioMode = modeMicro
            }
            if (sdk.isCameraSet) {
                sdk.resetCameraSet()
                val modeCamera = if (sdk.isCameraEnabled) "On" else "Off"
                Log.i("JSInterface/Config", "Ignore video mode; set manually to $modeCamera using SDK")
                videoMode = modeCamera
            }
            if (jsInterface.getSDK()?.peerConnectionClient != null && jsInterface.getSDK()?.peerConnectionClient!!.localPeer != null) {
                jsInterface.getSDK()?.peerConnectionClient!!.localPeer!!.setVideoEnabled(
                    videoMode!!.contains("On")
                )
            }
            if (jsInterface.v4SDK?.peerConnectionClient != null && jsInterface.v4SDK!!.peerConnectionClient!!.localPeer != null) {
                jsInterface.v4SDK!!.peerConnectionClient!!.localPeer!!
                    .setVideoEnabled(videoMode!!.contains("On"))
            }
            // Modes are matched by substring, so "On (locked)" both enables the camera and locks
            // its button. A null mode throws at the !! here.
            if (videoMode!!.contains("On")) {
                sdk.enableCamera(EmpathyCamera.Default)
            } else {
                sdk.disableCamera()
            }
            sdk.setMicrophoneEnabled(audioMode!!.contains("On"))
            // The lock flags are set on every applied message, so a mode without "(locked)"
            // unlocks a button locked earlier.
            if (audioMode.contains("(locked)")) {
                sdk.config!!.setSupposedToLockMicrophoneButton(true)
            } else {
                sdk.config!!.setSupposedToLockMicrophoneButton(false)
            }
            if (videoMode.contains("(locked)")) {
                sdk.config!!.setSupposedToLockCameraButton(true)
            } else {
                sdk.config!!.setSupposedToLockCameraButton(false)
            }
        }
        sdk.refreshLayout()
    }
}
