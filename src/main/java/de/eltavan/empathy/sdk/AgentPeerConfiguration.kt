/*
 * Rewrites and forwards the SDP and ICE events of a WebRTC peer connection for a conversation,
 * with reconnect handling. A locally created description has its codec preference and video
 * bitrate rewritten, then is set as the local description on the connection executor. Once a
 * description is set, the local one is passed to the SDK as an offer or an answer, and
 * onDescription Base64-encodes it into a signalling message. Create and set failures, and the ICE
 * FAILED state, go through conversation.onIceFailed, which decides between another reconnect
 * attempt and cancelling. All state lives in the WebRTCConversation and the SDK:
 * didSetLocalDescription, wasInitiatedByLocalPeer and reconnectAttempts.
 */
package de.eltavan.empathy.sdk

import android.util.Base64
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoSink

/**
 * The object holds no state of its own, so every handler depends only on its arguments and the
 * conversation it is given.
 */
object AgentPeerConfiguration {
    @JvmStatic
    fun onCreateSuccess(conversation: WebRTCConversation, sessionDescription: SessionDescription?) {
        // With IdentCam active, only the first created description is applied, and any later
        // create result is dropped here before it is rewritten.
        if(conversation.isIdentCamActive() && conversation.didSetLocalDescription) {
            Logger().withDefaultLogTag("AgentPeer").w("Peerconnection warning: Multiple SDP create. So cancel set local description for agent (IdentCam)");
            return
        }

        // A null description, or one with null text, does nothing, so no local description is set.
        sessionDescription?.description?.let { descAsString ->
            val connectionParams = conversation.client.connectionParams

            val videoCallEnabled = connectionParams.videoCallEnabled
            val maxCustomerVideoBandWith = connectionParams.maxCustomerVideoBandWith
            var mungedSdp = descAsString

            // The comparison is exact and case-sensitive, so only the value "ISAC" triggers the
            // audio reordering.
            if (connectionParams.audioCodec == "ISAC") {
                // AUDIO CODEC
                mungedSdp = sdpWithPreferedCodec(mungedSdp, "ISAC", true)
            }

            // Each rewrite step takes the output of the one before it, so the bitrate step below
            // works on SDP that already has the codec reordered.
            if (videoCallEnabled) {
                // VIDEO CODEC
                mungedSdp = sdpWithPreferedCodec(mungedSdp, connectionParams.getSdpVideoCodecName(), false)
            }

            // The cap applies only when video is enabled and the limit is positive. For example, a
            // limit of 500 rewrites the video section, while 0 leaves the SDP as the codec steps
            // produced it.
            if (videoCallEnabled && maxCustomerVideoBandWith > 0) {
                mungedSdp = sdpWithMediaBitrate(maxCustomerVideoBandWith, "video", mungedSdp)
            }

            // The original type (offer or answer) is kept, and only the SDP text is replaced.
            val newSessionDescription = SessionDescription(sessionDescription.type, mungedSdp)
            // The set runs later on the connection executor. The conversation is passed as the
            // SdpObserver, so its set success or failure callbacks follow.
            PeerConnectionClient.getExecutor().execute(object : Runnable {
                override fun run() {
                    conversation.connection?.setLocalDescription(conversation, newSessionDescription)
                }
            })

            // The flag is set on the calling thread right after scheduling, before the set has
            // finished, so a second create result is dropped even if the first set is still
            // pending.
            if(conversation.isIdentCamActive()) {
                conversation.didSetLocalDescription = true;
            }
        }
    }

    /**
     * Runs after each successful set, whether local or remote.
     */
    @JvmStatic
    fun onSetSuccess(sdk: IEmpathySDK, conversation: WebRTCConversation) {
        val localDesc = conversation.connection?.localDescription
        val remoteDesc = conversation.connection?.remoteDescription
        // On the offering side, the offer is sent only while no remote description exists. Setting
        // the remote answer therefore sends nothing, and this path returns without dequeuing ICE
        // candidates.
        if(conversation.wasInitiatedByLocalPeer) {
            // Send the local offer only while no remote description has been set
            if(remoteDesc == null && localDesc != null) {
                sdk.onDescription(conversation.connection!!.localDescription, conversation)
            }

            return
        }

        // On the answering side, the agent bitrate cap is applied only to the copy sent to the
        // SDK, not to the description stored on the connection. A null local description, as after
        // only the remote offer is set, sends nothing.
        localDesc?.let  { desc ->
            var mungedSdp = desc.description
            // VIDEO BITRATE
            val maxAgentVideoBandWith = conversation.client.connectionParams.maxAgentVideoBrandWith
            if (maxAgentVideoBandWith > 0) {
                mungedSdp = sdpWithMediaBitrate(maxAgentVideoBandWith, "video", mungedSdp)
            }
            sdk.onDescription(SessionDescription(desc.type, mungedSdp), conversation)
        }

        // Queued candidates are released after every set success on the answering side, including
        // the set of the remote offer.
        conversation.dequeueIceCandidates()
    }

    /**
     * Builds a JSON object with "sdp" and "type", where type is the canonical lowercase form such
     * as "offer". It Base64-encodes that JSON and sends it from the UI thread.
     */
    fun onDescription(sdk: IEmpathySDK, sdp: SessionDescription, conversation: WebRTCConversation) {
        sdk.runOnUI(object : Runnable {
            override fun run() {
                var msg: EmpathyMsg
                val parameterJson = JSONObject()

                try {
                    parameterJson.put("sdp", sdp.description)
                    parameterJson.put("type", sdp.type.canonicalForm())
                } catch (e: JSONException) {
                    if (EmpathySDK.debugMode) {
                        Log.e("EmpathySDK", "Could not JSONify answer for SDP")
                    }
                    return
                }


                // The SDK is tried as both concrete types. If it is neither, the message is built
                // but never sent.
                val empathySDKv4 = sdk as? EmpathySDKv4
                val empathySDK = sdk as? EmpathySDK

                if(conversation.wasInitiatedByLocalPeer) {
                    // An offer carries the group id and then the payload. The answer below carries
                    // only the payload. Base64.DEFAULT inserts line breaks into long output.
                    msg = EmpathyMsg.create("WebRTCMessage.Offer").withParams(sdk.getGroupId(),  Base64.encodeToString(parameterJson.toString().toByteArray(), Base64.DEFAULT))
                    empathySDK?.send(msg)
                    empathySDKv4?.send(msg)
                } else {
                    msg = EmpathyMsg.create("WebRTCMessage.Answer").withParams(Base64.encodeToString(parameterJson.toString().toByteArray(), Base64.DEFAULT))
                    empathySDK?.send(msg);
                    empathySDKv4?.send(msg);
                }
            }
        })
    }

    /**
     * Logs the error, then on the executor, if reconnecting is enabled, lets onIceFailed count the
     * attempt. Yes cancels the conversation, marks the reconnect as failed and closes it; No asks
     * for another attempt. When reconnecting is disabled, only the log happens.
     */
    @JvmStatic
    fun onSetFailure(sdk: IEmpathySDK, webRTCConversation: WebRTCConversation, error: String?) {
        Logger().withDefaultLogTag("AgentPeer").e(error)
        PeerConnectionClient.getExecutor().execute(object : Runnable {
            override fun run() {
                if( sdk.getConfig().attemptsToReestablishConnectionOnIceConnectionFail() ) {
                    when(webRTCConversation.onIceFailed()) {
                        WebRTCConversation.DidExceedReconnectAttemptLimit.Yes -> {
                            (sdk as? EmpathySDK)?.cancelConversation()
                            (sdk as? EmpathySDKv4)?.cancelConversation()
                            webRTCConversation.iceReconnectDidFail()
                            webRTCConversation.close()
                        }
                        WebRTCConversation.DidExceedReconnectAttemptLimit.No -> {
                            (sdk as? EmpathySDK)?.attemptReconnect()
                            (sdk as? EmpathySDKv4)?.attemptReconnect()
                        }
                        else -> {}
                    }
                }
            }
        })
    }

    /**
     * Follows the same steps as onSetFailure: log, count the attempt, then reconnect or cancel and
     * close.
     */
    @JvmStatic
    fun onCreateFailure(sdk: IEmpathySDK, webRTCConversation: WebRTCConversation, error: String?) {
        Logger().withDefaultLogTag("AgentPeer").e(error)
        PeerConnectionClient.getExecutor().execute(object : Runnable {
            override fun run() {
                if( sdk.getConfig().attemptsToReestablishConnectionOnIceConnectionFail() ) {
                    when(webRTCConversation.onIceFailed()) {
                        WebRTCConversation.DidExceedReconnectAttemptLimit.Yes -> {
                            (sdk as? EmpathySDK)?.cancelConversation()
                            (sdk as? EmpathySDKv4)?.cancelConversation()
                            webRTCConversation.iceReconnectDidFail()
                            webRTCConversation.close()
                        }
                        WebRTCConversation.DidExceedReconnectAttemptLimit.No -> {
                            (sdk as? EmpathySDK)?.attemptReconnect()
                            (sdk as? EmpathySDKv4)?.attemptReconnect()
                        }
                        else -> {}
                    }
                }
            }
        })
    }
    /**
     * Returns null for a null candidate. Otherwise the message holds the m-line index as a string,
     * the mid, the Base64 candidate SDP and the role "customer", and the caller sends it.
     */
    @JvmStatic
    fun onIceCandidate(iceCandidate: IceCandidate?): EmpathyMsg? {
        return iceCandidate?.let { candidate ->
            EmpathyMsg.create("WebRTCMessage.Candidate").withParams(
                candidate.sdpMLineIndex.toString(),
                candidate.sdpMid,
                Base64.encodeToString(candidate.sdp.toByteArray(), Base64.DEFAULT),
                "customer"
            )
        }
    }

    @JvmStatic
    fun onIceConnectionChange(sdk: IEmpathySDK, conversation: WebRTCConversation, state: PeerConnection.IceConnectionState?) {
        Logger().withDefaultLogTag("ICEConnectionChange").withLogLevel(LogLevel.ERROR)

        // A null state is ignored completely, including the status callback at the end.
        state?.let { state ->
            PeerConnectionClient.getExecutor().execute(object : Runnable {
                override fun run() {
                    when(state) {
                        PeerConnection.IceConnectionState.CONNECTED -> {
                            // A reconnect success is reported only if at least one attempt was
                            // counted and reconnecting is enabled. onIceConnected is called in
                            // every case.
                            if( conversation.reconnectAttempts > 0
                                && sdk.getConfig().attemptsToReestablishConnectionOnIceConnectionFail() ) {
                                conversation.iceReconnectDidSucceed()

                                (sdk as? EmpathySDK)?.didReconnect()
                                (sdk as? EmpathySDKv4)?.didReconnect()
                            }

                            sdk.onIceConnected()
                        }

                        PeerConnection.IceConnectionState.DISCONNECTED -> {
                            sdk.onIceDisconnected()
                        }

                        PeerConnection.IceConnectionState.FAILED -> {
                            if( sdk.getConfig().attemptsToReestablishConnectionOnIceConnectionFail() ) {
                                // Unlike the create and set failure handlers, the Yes branch here
                                // does not close the conversation. sdk.onIceFailed is called
                                // whether or not reconnecting is enabled.
                                when(conversation.onIceFailed()) {
                                    WebRTCConversation.DidExceedReconnectAttemptLimit.Yes -> {
                                        (sdk as? EmpathySDK)?.cancelConversation()
                                        (sdk as? EmpathySDKv4)?.cancelConversation()
                                        conversation.iceReconnectDidFail()
                                    }
                                    WebRTCConversation.DidExceedReconnectAttemptLimit.No -> {
                                        (sdk as? EmpathySDK)?.attemptReconnect()
                                        (sdk as? EmpathySDKv4)?.attemptReconnect()
                                    }
                                    else -> {}
                                }
                            }

                            sdk.onIceFailed()
                        }
                        else -> {
                        }
                    }

                    // Every non-null state is reported after its specific handling, including
                    // states that no case above matches.
                    sdk.onWebRTCStatusChanged(state)
                }
            })
        }
    }

    /**
     * Gathering, receiving and candidate-removal events are accepted and ignored.
     */
    @JvmStatic
    fun onIceGatheringChange(conversation: WebRTCConversation, iceGatheringState: PeerConnection.IceGatheringState?) {
    }

    @JvmStatic
    fun onIceConnectionReceivingChange(conversation: WebRTCConversation, receiving: Boolean) {

    }

    @JvmStatic
    fun onIceCandidatesRemoved(conversation: WebRTCConversation, iceCandidates: Array<out IceCandidate>?) {

    }

    /**
     * Runs on the executor. A null stream counts as having no tracks.
     */
    @JvmStatic
    fun onAddStream(conversation: WebRTCConversation, mediaStream: MediaStream?) {
        PeerConnectionClient.getExecutor().execute(object : Runnable {
            override fun run() {
                val audioTracks = mediaStream?.audioTracks ?: emptyList()
                val videoTracks = mediaStream?.videoTracks ?: emptyList()

                // More than one audio or video track throws on the executor thread, and no track
                // is attached.
                if (audioTracks.size > 1 || videoTracks.size > 1 ) {
                    throw RuntimeException("Multiple audio- or videotracks detected; abort.")
                }

                // A single video track is rendered into remotePeer, which must be a VideoSink or
                // the cast throws. A single audio track needs no handling here.
                if (videoTracks.size == 1) {
                    // one track for video
                    videoTracks[0].addSink(conversation.remotePeer as VideoSink)
                }
            }

        })
    }

    /**
     * Signalling, data channel and renegotiation events are ignored.
     */
    @JvmStatic
    fun onSignalingChange(conversation: WebRTCConversation, signalingState: PeerConnection.SignalingState?) {

    }

    @JvmStatic
    fun onDataChannel(conversation: WebRTCConversation, dataChannel: DataChannel?) {

    }

    @JvmStatic
    fun onRenegotiationNeeded(conversation: WebRTCConversation) {

    }


    /**
     * Added tracks and removed streams are ignored. Remote video is attached only through
     * onAddStream.
     */
    @JvmStatic
    fun onAddTrack(conversation: WebRTCConversation, rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {

    }
    @JvmStatic
    fun onRemoveStream(conversation: WebRTCConversation, mediaStream: MediaStream?) {

    }
}
