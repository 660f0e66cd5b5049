/*
 * Wraps one WebRTC PeerConnection between a local and a remote peer, and serves as its SDP
 * observer, connection observer and first-frame video sink. Most callbacks are passed on to
 * remotePeer with this conversation as the first argument. Work on the connection is mostly posted
 * to PeerConnectionClient.executor, so initPeerConnection must run before offers, answers,
 * descriptions or candidates; until then connection is null and those calls do nothing. Remote
 * tracks are found in one of two ways, depending on SDP semantics: from streams collected in
 * onAddStream under Plan B, or from transceiver receivers otherwise.
 */
package de.eltavan.empathy.sdk

import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class WebRTCConversation(
  val client: PeerConnectionClient,
  val localPeer: LocalPeer,
  val remotePeer: RemotePeer,
  val rtcCfg: PeerConnection.RTCConfiguration
) :
  VideoSink, SdpObserver, PeerConnection.Observer {

  private val logger = Logger().withDefaultLogTag("RTCConversation@${remotePeer.name}")
    .withLogLevel(LogLevel.INFO)

  /**
   * Null before initPeerConnection and after closeInternal, and exchanged by swapWith; the many ?.
   * calls make every operation a silent no-op while it is null.
   */
  var connection: PeerConnection? = null
    private set

  var didSetLocalDescription: Boolean = false
  /**
   * Set synchronously by createOffer (true) and createAnswer (false), before the executor task
   * that does the actual work runs.
   */
  var wasInitiatedByLocalPeer: Boolean = false
    private set

  /**
   * Counts the onIceFailed calls that answered No; both iceReconnectDidSucceed and
   * iceReconnectDidFail reset it to zero.
   */
  var reconnectAttempts = 0
    private set

  /**
   * Cached by findAudioSender and never cleared, not even by close.
   */
  private var audioSender: RtpSender? = null
  var videoSender: RtpSender? = null
    private set

  /**
   * A var only so swapWith can exchange whole sets; mutableSetOf keeps insertion order, so "first
   * track" means the one from the earliest collected stream.
   */
  private var collectedMediaStreams = mutableSetOf<MediaStream>()
  /**
   * Limits onFirstFrame to one call; close resets it so a new connection can report again.
   */
  private var didReceiveFirstFrame = false
  /**
   * Null means candidates are applied at once; a non-null list means queueing is on.
   */
  private var queuedCandidates: MutableList<IceCandidate>? = null

  @Suppress("MemberVisibilityCanBePrivate")
  var videoFeedEnabledOrDisabled: Consumer<Boolean> = Consumer { }

  /**
   * The three parts run on different threads: sink re-attachment on the UI thread (skipped when
   * appContext is null), setEnabled on the executor, and the stored flag and callback on the
   * caller's thread. The callback can therefore fire before the track is actually toggled.
   */
  fun setRemoteVideoFeedEnabled(enabled: Boolean) {
    // Detach and re-attach the remote peer's sink on the UI thread.
    client.sdkConfig.appContext?.runOnUiThread {
      tryOrSkip {
        getVideoTrack()?.removeSink(remotePeer)
      }

      tryOrSkip {
        getVideoTrack()?.addSink(remotePeer)
      }
    }

    PeerConnectionClient.executor.execute {
      getVideoTrack()?.setEnabled(enabled)
      if (getVideoTrack()?.state()?.ordinal == null) return@execute
    }

    // Stored right away so the fallback in isRemoteVideoFeedEnabled and the later
    // tryToAssignVideoTrack see the intended state even while no track exists.
    remotePeer.videoFeedSupposedToBeEnabled = enabled
    videoFeedEnabledOrDisabled.accept(enabled)
  }

  private fun ensureFactoryIsInitialized() {
    @Suppress("SENSELESS_COMPARISON")
    if(!client.isFactoryInitialized()) {
      throw RuntimeException("PeerConnection Factory has not been initialized yet.")
    }
  }

  /**
   * Requires a local video track and an initialized factory, otherwise it throws RuntimeException.
   * This object is registered as the connection's observer, so all later connection events arrive
   * here. Returns this for chaining.
   */
  fun initPeerConnection(): WebRTCConversation {
    if (localPeer.obtainLocalVideoTrack() == null) {
      throw RuntimeException("Local video track hasn't been initialized.")
    }

    ensureFactoryIsInitialized()

    val localMediaStream = localPeer.initOrGetLocalMediaStream()

    connection = client.factory!!.createPeerConnection(rtcCfg, this)

    // Under Plan B no stream has been collected yet on a fresh instance, so this usually finds no
    // track; onAddStream repeats the assignment once a stream arrives.
    if (client.connectionParams.videoCallEnabled) {
      tryToAssignVideoTrack()
    }

    connection?.addStream(localMediaStream)

    localPeer.didConnectVia(this)
    return this
  }

  /**
   * Removes both sinks before adding them, so repeated calls never attach the same sink twice.
   * remotePeer renders the frames, and this object only watches for the first one. Only the
   * setEnabled call runs inside the try on this thread; the sink changes run later on the UI
   * thread, outside the catch.
   */
  private fun tryToAssignVideoTrack() {
    try {
      val videoTrack = getVideoTrack()

      videoTrack?.also {
        client.sdkConfig.appContext?.runOnUiThread {
          videoTrack.removeSink(remotePeer)
          videoTrack.removeSink(this)
          videoTrack.addSink(remotePeer)
          videoTrack.addSink(this)
        }
        videoTrack.setEnabled(remotePeer.videoFeedSupposedToBeEnabled)
      }
    } catch (e: IllegalStateException) {
      logger.w("Could not assign sinks:\n\t${e.message}")
    }
  }

  /**
   * Returns a received (remote) track, not a local one. Example: transceivers whose receivers hold
   * [audio, video] give the audio track here and the video track in getVideoTrack; a receiver with
   * no track is skipped.
   */
  fun getAudioTrack(): AudioTrack? {
    if (rtcCfg.sdpSemantics == PeerConnection.SdpSemantics.PLAN_B) {
      return collectedMediaStreams.flatMap { it.audioTracks }.firstOrNull()
    } else {
      return connection?.transceivers?.mapNotNull { it.receiver.track() }?.firstOrNull { it is AudioTrack }?.let {
        it as AudioTrack
      }
    }
  }

  fun getVideoTrack(): VideoTrack? {
    if (rtcCfg.sdpSemantics == PeerConnection.SdpSemantics.PLAN_B) {
      return collectedMediaStreams.flatMap { it.videoTracks }.firstOrNull()
    } else {
      return connection?.transceivers?.mapNotNull { it.receiver.track() }?.firstOrNull { it is VideoTrack }?.let {
        it as VideoTrack
      }
    }
  }

  /**
   * With no track yet, answers with the stored intent. It reports false if the track throws
   * IllegalStateException.
   */
  fun isRemoteVideoFeedEnabled(): Boolean {
    return try {
      getVideoTrack()?.enabled() ?: remotePeer.videoFeedSupposedToBeEnabled
    } catch (e: IllegalStateException) {
      logger.w("Exception occurred on requesting remote video stream enabled state:\n\t${e.message}")
      false
    }
  }

  fun isIdentCamActive(): Boolean {
    return client.sdkConfig.isIdentCamActive()
  }

  /**
   * The loop does not break, so when several senders carry video, the last one wins. A null result
   * is not cached, so the next call searches again.
   */
  fun findVideoSender(): RtpSender? {
    if (videoSender != null) {
      return videoSender
    }

    connection?.senders?.forEach {
      if (it.track() != null && it.track()!!.kind() == "video") {
        videoSender = it
      }
    }
    return videoSender
  }

  fun findAudioSender(): RtpSender? {
    if (audioSender != null) {
      return audioSender
    }

    connection?.senders?.forEach {
      if (it.track() != null && it.track()!!.kind() == "audio") {
        audioSender = it
      }
    }
    return audioSender
  }

  /**
   * Does nothing if the conversation was never initialized. connection stays non-null until the
   * queued closeInternal runs on the executor.
   */
  fun close() {
    if (connection == null) {
      return
    }
    didReceiveFirstFrame = false

    PeerConnectionClient.executor.execute { closeInternal() }
  }

  /**
   * Disposes the remote tracks and closes the connection, then notifies localPeer. It runs on the
   * calling thread when invoked directly.
   */
  fun closeInternal() {
    logger.i("Disposing.")

    tryOrSkip {
      getVideoTrack()?.dispose()
      getAudioTrack()?.dispose()
    }

    connection?.close()

    collectedMediaStreams.clear()
    connection = null

    localPeer.didEnd(this)
  }

  /**
   * The created SDP arrives through onCreateSuccess or onCreateFailure and is forwarded to
   * remotePeer; applying it as the local description is not done in this class.
   */
  fun createAnswer() {
    wasInitiatedByLocalPeer = false

    PeerConnectionClient.executor.execute {
      connection?.createAnswer(
        this@WebRTCConversation,
        client.obtainMediaConstraints().sdpMediaConstraints
      )
    }
  }

  fun createOffer() {
    wasInitiatedByLocalPeer = true

    PeerConnectionClient.executor.execute {
      connection?.createOffer(
        this,
        client.obtainMediaConstraints().sdpMediaConstraints
      )
    }
  }

  /**
   * Whether to queue is decided when the executor task runs, not when this is called.
   */
  fun addIceCandidate(iceCandidate: IceCandidate) {
    PeerConnectionClient.executor.execute {
      if (isQueueingIceCandidates()) {
        queuedCandidates?.add(iceCandidate)
      } else {
        connection?.addIceCandidate(iceCandidate)
      }
    }
  }

  fun setRemotesDescription(sessionDescription: SessionDescription) {
    sessionDescription.description.contains("sendonly")

    // Rewrites the remote SDP before applying it. Each rewrite runs only when its setting is
    // enabled or positive; for example, audioStartBitrate 0 leaves opus untouched. The nested
    // calls apply the innermost codec first: VP9, VP8, then H264 for maxAgentVideoBrandWith, and
    // VP8, VP9, then H264 for the start bitrate.
    PeerConnectionClient.executor.execute {
      var sdp = sessionDescription.description

      if (client.connectionParams.audioCodec == "ISAC") {
        sdp = sdpWithPreferedCodec(sdp, "ISAC", true)
      }

      val videoCallEnabled = client.connectionParams.videoCallEnabled
      val videoWidth = client.connectionParams.maxAgentVideoBrandWith
      val audioStartBitrate = client.connectionParams.audioStartBitrate
      val videoStartBitrate = client.connectionParams.videoStartBitrate
      // Set preferred video codec.
      if (videoCallEnabled) {
        sdp = sdpWithPreferedCodec(
          sdp,
          client.connectionParams.getSdpVideoCodecName(),
          false
        )
      }
      if (videoCallEnabled && videoWidth > 0) {
        sdp = sdpWithMediaBitrate(videoWidth, "H264",
          sdpWithMediaBitrate(videoWidth, "VP8",
            sdpWithMediaBitrate(videoWidth, "VP9", sdp)))
      }
      if (videoCallEnabled && videoStartBitrate > 0) {
        //Set start bitrate with preferred codec.
        sdp = sdpWithStartBitrate("H264", true,
          sdpWithStartBitrate("VP9", true,
            sdpWithStartBitrate("VP8", true, sdp, videoStartBitrate),
            videoStartBitrate),
          videoStartBitrate)
      }
      // Set audio bitrate if specified.
      if (audioStartBitrate > 0) {
        sdp = sdpWithStartBitrate("opus", false, sdp, audioStartBitrate)
      }

      // Keeps the original type (offer or answer) and replaces only the SDP text.
      val sdpRemote = SessionDescription(sessionDescription.type, sdp)
      connection?.setRemoteDescription(
        this@WebRTCConversation,
        sdpRemote
      )
    }
  }

  /**
   * Swaps only the streams, the connection and the remote peers' videoSink values. Each
   * PeerConnection keeps reporting to the conversation that created it, and the counters, queues,
   * cached senders and the first-frame sink stay where they are. The tracks are looked up after
   * the swap, so myVideoTrack is the track that came from the other conversation.
   */
  fun swapWith(conversation: WebRTCConversation) {
    PeerConnectionClient.executor.execute {
      val tempStreams = collectedMediaStreams
      collectedMediaStreams = conversation.collectedMediaStreams
      conversation.collectedMediaStreams = tempStreams

      val tempConnection = connection
      connection = conversation.connection
      conversation.connection = tempConnection

      val myVideoTrack = getVideoTrack()
      val foreignVideoTrack = conversation.getVideoTrack()

      myVideoTrack?.removeSink(this.remotePeer)
      foreignVideoTrack?.removeSink(conversation.remotePeer)

      myVideoTrack?.addSink(conversation.remotePeer)
      foreignVideoTrack?.addSink(this.remotePeer)

      val foreignVideoSink = conversation.remotePeer.videoSink
      val myVideoSink = this.remotePeer.videoSink

      this.remotePeer.videoSink = foreignVideoSink
      conversation.remotePeer.videoSink = myVideoSink
    }
  }

  internal fun iceReconnectDidSucceed() {
    reconnectAttempts = 0
  }

  /**
   * Resets the counter exactly as a success does.
   */
  internal fun iceReconnectDidFail() {
    iceReconnectDidSucceed()
  }

  /**
   * Example with a limit of 3: the first three calls return No and raise the counter to 3, and the
   * fourth returns Yes without raising it. When reconnecting is turned off, the result is
   * Indifferent and the counter is untouched.
   */
  internal fun onIceFailed(): DidExceedReconnectAttemptLimit {
    if (!client.sdkConfig.attemptsToReestablishConnectionOnIceConnectionFail()) {
      return DidExceedReconnectAttemptLimit.Indifferent
    }

    return if (reconnectAttempts >= client.sdkConfig.reconnectAttemptLimit) DidExceedReconnectAttemptLimit.Yes
    else {
      reconnectAttempts++
      DidExceedReconnectAttemptLimit.No
    }
  }

  /**
   * Passing true installs a fresh empty list and passing false drops the list; either way, any
   * candidates already queued are discarded.
   */
  fun isQueueingIceCandidates(queue: Boolean): WebRTCConversation {
    queuedCandidates = if (queue) mutableListOf() else null

    return this
  }

  /**
   * Applies the candidates on the caller's thread. It clears the list but does not set it to null,
   * so later candidates keep queueing until isQueueingIceCandidates(false) is called.
   */
  fun dequeueIceCandidates(): WebRTCConversation {
    queuedCandidates?.forEach { candidate ->
      connection?.addIceCandidate(candidate)
    }

    queuedCandidates?.clear()

    return this
  }

  fun isQueueingIceCandidates(): Boolean {
    return queuedCandidates != null
  }

  ////////////////////////////////////////////////////////
  // SDP Observer
  ////////////////////////////////////////////////////////
  override fun onSetFailure(error: String?) {
    logger.e("SDP hasn't been set:${if (error != null) "\n\t$error" else null}")
    remotePeer.onSetFailure(this, error)
  }

  override fun onSetSuccess() {
    remotePeer.onSetSuccess(this)
  }

  override fun onCreateSuccess(sdp: SessionDescription) {
    remotePeer.onCreateSuccess(this, sdp)
  }

  override fun onCreateFailure(error: String?) {
    logger.e("SDP hasn't been created.${if (error != null) "\n\t$error" else null}")
    remotePeer.onCreateFailure(this, error)
  }

  ////////////////////////////////////////////////////////
  // PeerConnection Observer
  ////////////////////////////////////////////////////////
  override fun onIceCandidate(candidate: IceCandidate) {
    remotePeer.onIceCandidate(this, candidate)
  }

  override fun onDataChannel(dataChannel: DataChannel) {
    remotePeer.onDataChannel(this, dataChannel)
  }

  override fun onIceConnectionReceivingChange(receiving: Boolean) {
    remotePeer.onIceConnectionReceivingChange(this, receiving)
  }

  /**
   * Only FAILED is logged; every state, including null, is forwarded. This does not call
   * onIceFailed.
   */
  override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
    when (newState) {
      PeerConnection.IceConnectionState.FAILED -> logger.w("ICEConnectionState is failed")
      else -> {
      }
    }
    remotePeer.onIceConnectionChange(this, newState)
  }

  override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
    remotePeer.onIceGatheringChange(this, newState)
  }

  /**
   * The sink is detached before the new stream is added, because adding it can change which video
   * track getVideoTrack returns first. A null stream is still forwarded.
   */
  override fun onAddStream(stream: MediaStream?) {
    stream?.let {
      logger.i("Adding media stream with ID ${stream.id} via 'onAddStream', containing:\n\t${stream.videoTracks.size} VideoTrack(s)\n\t${stream.audioTracks.size} AudioTrack(s)")

      // Detach the remote peer's sink before the sinks are reassigned.
      getVideoTrack()?.removeSink(remotePeer)

      collectedMediaStreams.add(stream)
      tryToAssignVideoTrack()
    }

    remotePeer.onAddStream(this, stream)
  }

  /**
   * Streams are not collected here; outside Plan B, tracks are read from the transceivers instead.
   */
  override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
    remotePeer.onAddTrack(this, receiver, mediaStreams)
  }

  override fun onSignalingChange(newState: PeerConnection.SignalingState) {
    remotePeer.onSignalingChange(this, newState)
  }

  override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
    remotePeer.onIceCandidatesRemoved(
      this,
      candidates ?: arrayOf()
    )
  }

  /**
   * Drops the stream from the lookup set but does not detach any sinks from its tracks.
   */
  override fun onRemoveStream(stream: MediaStream?) {
    stream?.let {
      collectedMediaStreams.remove(it)
    }

    remotePeer.onRemoveStream(this, stream)
  }

  override fun onRenegotiationNeeded() {
    remotePeer.onRenegotiationNeeded(this)
  }

  ////////////////////////////////////////////////////////
  // VideoSink
  ////////////////////////////////////////////////////////
  override fun onFrame(frame: VideoFrame) {
    // Receives frames because tryToAssignVideoTrack attaches this object as a sink. Only the first
    // frame after creation or close reaches onFirstFrame.
    if (didReceiveFirstFrame) {
      return
    }

    remotePeer.onFirstFrame.invoke(frame)
    didReceiveFirstFrame = true
  }

  ////////////////////////////////////////////////////////
  // nested classes
  ////////////////////////////////////////////////////////
  enum class DidExceedReconnectAttemptLimit {
    /**
     * Yes: the limit is reached. No: another attempt was allowed and counted. Indifferent:
     * reconnecting is turned off.
     */
    Yes, No, Indifferent
  }
}
