/*
 * Serves as the WebRTC observer for a consult conversation and routes each peer-connection event
 * to the SDK or to the conversation. A locally created offer or answer first has its SDP rewritten
 * for codec preference and video bitrate. It is then set as the local description on the shared
 * PeerConnectionClient executor. After a description is set, it is handed to the SDK through
 * onDescription, and queued ICE candidates are flushed at the point that matches the
 * conversation's role. onDescription then encodes the offer and sends it to the consult session,
 * or starts the answer when the remote peer initiated.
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

object ConsultPeerConfiguration {

    @JvmStatic
    fun onRemoveStream(conversation: WebRTCConversation, mediaStream: MediaStream?) {}

    @JvmStatic
    fun onAddTrack(conversation: WebRTCConversation, rtpReceiver: RtpReceiver?, mediaStream: Array<MediaStream>?) {}

    @JvmStatic
    fun onIceCandidatesRemoved(conversation: WebRTCConversation, iceCandidates: Array<IceCandidate>?) {}

    @JvmStatic
    fun onRenegotiationNeeded(conversation: WebRTCConversation) {}

    @JvmStatic
    fun onDataChannel(conversation: WebRTCConversation, dataChannel: DataChannel?) {}

    @JvmStatic
    fun onIceGatheringChange(conversation: WebRTCConversation, iceGatheringState: PeerConnection.IceGatheringState?) {}

    @JvmStatic
    fun onIceConnectionReceivingChange(conversation: WebRTCConversation, receiving: Boolean) {}

    @JvmStatic
    fun onSignalingChange(conversation: WebRTCConversation, signalingState: PeerConnection.SignalingState?) {}

    @JvmStatic
    fun onAddStream(conversation: WebRTCConversation, mediaStream: MediaStream?) {
        // Track inspection and sink wiring run on the client executor, not on the callback thread.
        // A null stream counts as having no tracks.
        PeerConnectionClient.getExecutor().execute {
            val audioTracks = mediaStream?.audioTracks ?: emptyList()
            val videoTracks = mediaStream?.videoTracks ?: emptyList()
            // At most one audio and one video track is accepted. A second track of either kind
            // throws inside the executor task, so the sink is never attached.
            if (audioTracks.count() > 1 || videoTracks.count() > 1) {
                throw RuntimeException("Multiple audio- or videotracks detected; abort.")
            }
            if (videoTracks.count() == 1) {
                videoTracks[0]!!.addSink(conversation.remotePeer)
            }
        }
    }

    @JvmStatic
    fun onSetSuccess(sdk: IEmpathySDK, conversation: WebRTCConversation) {
        // When the local peer initiated, a local description with no remote description yet is a
        // freshly set offer, so it is sent. Once the remote answer is set too, the queued
        // candidates are flushed instead.
        if (conversation.wasInitiatedByLocalPeer) {
            if ((conversation.connection?.remoteDescription == null && conversation.connection?.localDescription != null)) {
                sdk.onDescription(conversation.connection!!.localDescription, conversation)
            } else {
                conversation.dequeueIceCandidates()
            }
        } else {
            // For the answering side, nothing happens while only the remote offer is set. Once the
            // local answer exists, it is sent first and only then are the queued candidates
            // flushed.
            if (conversation.connection?.localDescription != null) {
                sdk.onDescription(conversation.connection!!.localDescription, conversation)
                conversation.dequeueIceCandidates()
            }
        }
    }

    @JvmStatic
    fun onSetFailure(sdk: IEmpathySDK, webRTCConversation: WebRTCConversation, error: String?) {
        webRTCConversation.close()
        Logger().withDefaultLogTag("ConsultPeer").e(error)
    }

    @JvmStatic
    fun onCreateSuccess(conversation: WebRTCConversation, desc: SessionDescription?) {
        // A null description, or one with null SDP text, is dropped without setting anything.
        desc?.let {
            desc.description?.let {
                val connectionParams = conversation.client.connectionParams
                var sdpDescription = desc.description
                val isVideoCall = connectionParams.videoCallEnabled
                val maxBandWidth = connectionParams.maxCustomerVideoBandWith
                // Set audio codec as preferred.
                if ("ISAC" == connectionParams.audioCodec) {
                    sdpDescription =
                        sdpWithPreferedCodec(sdpDescription, "ISAC", true)
                }
                if (isVideoCall) {
                    sdpDescription =
                        sdpWithPreferedCodec(
                            sdpDescription,
                            connectionParams.getSdpVideoCodecName(),
                            false
                        )
                }
                // The bitrate cap applies only to video calls with a positive limit. For example,
                // maxCustomerVideoBandWith 0 leaves the SDP without a change to its video bitrate.
                if (isVideoCall && maxBandWidth > 0) {
                    sdpDescription = sdpWithMediaBitrate(
                        maxBandWidth,
                        "video",
                        sdpDescription
                    )
                }
                // The rewritten SDP keeps the original type, offer or answer. The conversation is
                // passed as the observer of setLocalDescription.
                val sdpWithPreferredCodec = SessionDescription(desc.type, sdpDescription)
                PeerConnectionClient.getExecutor().execute {
                    conversation.connection?.setLocalDescription(conversation, sdpWithPreferredCodec)
                }
            }
        }
    }

    @JvmStatic
    fun onIceConnectionChange(sdk: IEmpathySDK, conversation: WebRTCConversation, iceConnectionState: PeerConnection.IceConnectionState?) {
        // A null state is ignored. Every other state, FAILED and unlisted ones included, still
        // reaches onWebRTCStatusChanged after the specific handling.
        iceConnectionState?.let {
            PeerConnectionClient.getExecutor().execute {
                when (it) {
                    PeerConnection.IceConnectionState.CONNECTED -> sdk.onIceConnected()
                    PeerConnection.IceConnectionState.DISCONNECTED -> sdk.onIceDisconnected()
                    // FAILED is logged and then reported to the SDK through onWebRTCStatusChanged.
                    PeerConnection.IceConnectionState.FAILED -> Logger().withDefaultLogTag("ConsultPeer").e("ICE connection failed.")
                    else -> {}
                }
                sdk.onWebRTCStatusChanged(it)
            }
        }
    }

    @JvmStatic
    fun onCreateFailure(sdk: IEmpathySDK, webRTCConversation: WebRTCConversation, error: String?) {
        webRTCConversation.close()
        Logger().withDefaultLogTag("ConsultPeer").e(error)
    }

    @JvmStatic
    fun onIceCandidate(consultSessionId: String?, iceCandidate: IceCandidate?): EmpathyMsg? {
        // Null is returned if either the candidate or the session id is missing, so callers must
        // check before sending.
        if (iceCandidate != null && consultSessionId != null) {
            val index: String = iceCandidate.sdpMLineIndex.toString()
            val sdpMid: String? = iceCandidate.sdpMid
            val candidate: String = iceCandidate.sdp
            // Base64.DEFAULT wraps long output and ends it with a newline. The receiver must
            // accept that form.
            val candidateStrJsonBase64Encoded =
                Base64.encodeToString(candidate.toByteArray(), Base64.DEFAULT)
            // The parameter order is line index as text (for example sdpMLineIndex 0 becomes "0"),
            // sdpMid, the encoded candidate, and the role "customer".
            return EmpathyMsg.create("WebRTCMessage.ConsultCandidate")
                .forReceiver(consultSessionId).withParams(index, sdpMid, candidateStrJsonBase64Encoded, "customer")
        }
        return null
    }

    fun onDescription(sdk: IEmpathySDK, sdp: SessionDescription, conversation: WebRTCConversation) {
        // The whole body runs through sdk.runOnUI. The JSON holds the SDP and its lower-case type
        // name, such as "offer".
        sdk.runOnUI {
            Log.i("EmpathySDK", "onConsultDescription")
            val json = JSONObject()
            try {
                json.put("sdp", sdp.description)
                json.put("type", sdp.type.canonicalForm())
            } catch (e: JSONException) {
                if (EmpathySDK.debugMode) {
                    Log.e("EmpathySDK", "Could not JSONify answer for SDP")
                }
                // A JSON failure ends the call silently, with only a debug-mode log.
                return@runOnUI
            }
            if (!conversation.wasInitiatedByLocalPeer) {
                // When the remote peer initiated, the JSON is not used; this branch only asks the
                // conversation to create the answer.
                conversation.createAnswer()
            } else {
                val toConsultSessionId = sdk.consultSessionId
                // Without a consult session id, the offer is built but never sent.
                if (toConsultSessionId != null) {
                    val sdpWithConstraintsBase64: String =
                        Base64.encodeToString(json.toString().toByteArray(), Base64.DEFAULT)
                    val msg = EmpathyMsg.create("WebRTCMessage.ConsultOffer")
                        .forReceiver(toConsultSessionId)
                        .withParams(
                            toConsultSessionId, sdpWithConstraintsBase64,
                            "customer"
                        )
                    Log.i("EmpathySDK", "Send consult offer to consult agent $toConsultSessionId")
                    // Sending is only wired for the two concrete SDK classes. Any other
                    // IEmpathySDK implementation sends nothing here.
                    if (sdk is EmpathySDK) {
                        sdk.send(msg)
                    } else if (sdk is EmpathySDKv4) {
                        sdk.send(msg)
                    }
                }
            }
        }
    }
}
