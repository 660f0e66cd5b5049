/*
 * Routes one remote side's peer-connection events to AgentPeerConfiguration or
 * ConsultPeerConfiguration, chosen by comparing name with "Agent". Remote frames enter through
 * onFrame and reach whatever videoSink is set at that moment. Outgoing signalling, as built from
 * ICE candidates, leaves only through send, which needs sdk to be an EmpathySDK or EmpathySDKv4.
 * Handlers whose configuration call takes the SDK return early while sdk is null, so those events
 * are dropped, not queued, until sdk is assigned.
 */
package de.eltavan.empathy.sdk

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * The other side of a WebRTCConversation: the agent ("Agent") or a consulted second agent
 * ("Consult"). It receives the conversation's events and hands them to AgentPeerConfiguration or
 * ConsultPeerConfiguration, and it passes the remote video frames on to its videoSink (the
 * renderer of its video layout).
 */
class RemotePeer(val client: PeerConnectionClient, val name: String) : VideoSink {

    /** The SDK that sends this peer's signalling messages; set when the SDK starts. */
    var sdk: IEmpathySDK? = null
    /**
     * Null until a renderer is attached; frames arriving meanwhile are discarded by onFrame.
     */
    var videoSink: VideoSink? = null
    var videoFeedSupposedToBeEnabled: Boolean = true
    /**
     * Defaults to a no-op, so it can be invoked without a null check.
     */
    var onFirstFrame: (VideoFrame) -> Unit = {}

    /**
     * Exact, case-sensitive match: every other name, "Consult" included, takes the
     * ConsultPeerConfiguration branch.
     */
    private val isAgent get() = name == "Agent"

    /**
     * Passes the frame on unchanged, a null frame included; with no sink set the frame is lost.
     */
    override fun onFrame(frame: VideoFrame?) {
        videoSink?.onFrame(frame)
    }

    /**
     * Sends only when sdk is one of the two concrete SDK classes; with a null sdk or any other
     * IEmpathySDK the message is dropped without error.
     */
    private fun send(msg: EmpathyMsg?) {
        if (msg == null) return
        (sdk as? EmpathySDK)?.send(msg)
        (sdk as? EmpathySDKv4)?.send(msg)
    }

    fun onSetFailure(conversation: WebRTCConversation, error: String?) {
        // Before sdk is assigned this failure is dropped rather than routed, as are set success,
        // create failure and ICE connection changes.
        val sdk = sdk ?: return
        if (isAgent) AgentPeerConfiguration.onSetFailure(sdk, conversation, error)
        else ConsultPeerConfiguration.onSetFailure(sdk, conversation, error)
    }

    fun onSetSuccess(conversation: WebRTCConversation) {
        val sdk = sdk ?: return
        if (isAgent) AgentPeerConfiguration.onSetSuccess(sdk, conversation)
        else ConsultPeerConfiguration.onSetSuccess(sdk, conversation)
    }

    /**
     * Routed even while sdk is null, since neither configuration call here takes the SDK.
     */
    fun onCreateSuccess(conversation: WebRTCConversation, sdp: SessionDescription) {
        if (isAgent) AgentPeerConfiguration.onCreateSuccess(conversation, sdp)
        else ConsultPeerConfiguration.onCreateSuccess(conversation, sdp)
    }

    fun onCreateFailure(conversation: WebRTCConversation, error: String?) {
        val sdk = sdk ?: return
        if (isAgent) AgentPeerConfiguration.onCreateFailure(sdk, conversation, error)
        else ConsultPeerConfiguration.onCreateFailure(sdk, conversation, error)
    }

    /**
     * The agent branch builds its message from the candidate alone; the consult branch also passes
     * the SDK's consultSessionId, which becomes null when sdk is null. Either message still goes
     * through send, so nothing leaves without a concrete SDK.
     */
    fun onIceCandidate(conversation: WebRTCConversation, candidate: IceCandidate) {
        if (isAgent) send(AgentPeerConfiguration.onIceCandidate(candidate))
        else send(ConsultPeerConfiguration.onIceCandidate(sdk?.consultSessionId, candidate))
    }

    fun onDataChannel(conversation: WebRTCConversation, dataChannel: DataChannel) {
        if (isAgent) AgentPeerConfiguration.onDataChannel(conversation, dataChannel)
        else ConsultPeerConfiguration.onDataChannel(conversation, dataChannel)
    }

    fun onIceConnectionReceivingChange(conversation: WebRTCConversation, receiving: Boolean) {
        if (isAgent) AgentPeerConfiguration.onIceConnectionReceivingChange(conversation, receiving)
        else ConsultPeerConfiguration.onIceConnectionReceivingChange(conversation, receiving)
    }

    /**
     * A null state is passed on as it is; each configuration decides what null means.
     */
    fun onIceConnectionChange(conversation: WebRTCConversation, state: PeerConnection.IceConnectionState?) {
        val sdk = sdk ?: return
        if (isAgent) AgentPeerConfiguration.onIceConnectionChange(sdk, conversation, state)
        else ConsultPeerConfiguration.onIceConnectionChange(sdk, conversation, state)
    }

    fun onIceGatheringChange(conversation: WebRTCConversation, state: PeerConnection.IceGatheringState) {
        if (isAgent) AgentPeerConfiguration.onIceGatheringChange(conversation, state)
        else ConsultPeerConfiguration.onIceGatheringChange(conversation, state)
    }

    fun onAddStream(conversation: WebRTCConversation, stream: MediaStream?) {
        if (isAgent) AgentPeerConfiguration.onAddStream(conversation, stream)
        else ConsultPeerConfiguration.onAddStream(conversation, stream)
    }

    /**
     * The consult branch copies mediaStreams with the spread operator into an invariant
     * Array<MediaStream>; the agent branch passes the original Array<out MediaStream>.
     */
    fun onAddTrack(conversation: WebRTCConversation, receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        if (isAgent) AgentPeerConfiguration.onAddTrack(conversation, receiver, mediaStreams)
        else ConsultPeerConfiguration.onAddTrack(conversation, receiver, arrayOf(*mediaStreams))
    }

    fun onSignalingChange(conversation: WebRTCConversation, state: PeerConnection.SignalingState) {
        if (isAgent) AgentPeerConfiguration.onSignalingChange(conversation, state)
        else ConsultPeerConfiguration.onSignalingChange(conversation, state)
    }

    /**
     * Same copy as in onAddTrack: only the consult branch receives a fresh Array<IceCandidate>.
     */
    fun onIceCandidatesRemoved(conversation: WebRTCConversation, candidates: Array<out IceCandidate>) {
        if (isAgent) AgentPeerConfiguration.onIceCandidatesRemoved(conversation, candidates)
        else ConsultPeerConfiguration.onIceCandidatesRemoved(conversation, arrayOf(*candidates))
    }

    fun onRemoveStream(conversation: WebRTCConversation, stream: MediaStream?) {
        if (isAgent) AgentPeerConfiguration.onRemoveStream(conversation, stream)
        else ConsultPeerConfiguration.onRemoveStream(conversation, stream)
    }

    fun onRenegotiationNeeded(conversation: WebRTCConversation) {
        if (isAgent) AgentPeerConfiguration.onRenegotiationNeeded(conversation)
        else ConsultPeerConfiguration.onRenegotiationNeeded(conversation)
    }
}
