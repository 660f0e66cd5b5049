/*
 * Manages the device's local media: one camera capturer, the video source and track it feeds, one
 * audio source and track, and the list of conversations currently using them. initialize must run
 * first. It stores the capturer and creates a SurfaceTextureHelper. obtainLocalVideoTrack then
 * starts capture and lazily builds the video track, and initOrGetLocalMediaStream bundles the
 * tracks into one cached stream. Frames from the video track reach onFrame and are forwarded to
 * whatever videoSink is set, while enable, capture and close work is posted to
 * PeerConnectionClient.executor. dispose releases tracks and sources, and stopAndDisposeCapturing
 * releases the capturer, which marks the peer as disposed.
 */
package de.eltavan.empathy.sdk

import android.content.Context

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Capturer
import org.webrtc.Camera1Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Implements VideoSink so it can be attached to its own video track, and CameraSwitchHandler so it
 * receives the outcome of switchCamera.
 */
class LocalPeer(val client: PeerConnectionClient) : VideoSink,
    CameraVideoCapturer.CameraSwitchHandler {
    companion object {
        /**
         * Fixed IDs: each LocalPeer creates at most one video and one audio track and reuses them
         * across conversations.
         */
        const val VIDEO_TRACK_ID = "EASDKv0"
        const val AUDIO_TRACK_ID = "EASDKa0"
    }

    /**
     * The tag uses the first six characters of the decimal hashCode, e.g. hashCode 123456789 gives
     * "LocalPeer@123456".
     */
    private val logger = Logger()
        .withDefaultLogTag("LocalPeer@${hashCode().toString().take(6)}")
        .withLogLevel(LogLevel.INFO)
    /**
     * Non-null from initialize until stopAndDisposeCapturing; isDisposed and
     * initOrGetLocalMediaStream depend on it.
     */
    var videoCapturerWithMetaData: VideoCapturerWithMetadata? = null
        private set
    var textureHelper: SurfaceTextureHelper? = null
        private set
    /**
     * While this is null, obtainLocalVideoTrack returns null.
     */
    private var appCtx: Context? = null
    var audioTrack: AudioTrack? = null
        private set
    var audioSource: AudioSource? = null
        private set
    var videoTrack: VideoTrack? = null
        private set
    var videoSource: VideoSource? = null
        private set
    var videoSink: VideoSink? = null
    /**
     * hasFlashLight and setFlashLight do nothing while this is null; this class never assigns it.
     */
    var currentCameraName: String? = null
    var onAudioTrackEnabled: Consumer<Boolean>? = null
    var onVideoTrackEnabled: Consumer<Boolean>? = null
    private var _localMediaStream: MediaStream? = null
    var didEnd: Consumer<WebRTCConversation>? = null
    var didStart: Consumer<List<WebRTCConversation>>? = null
    /**
     * Prevents startVideoSource and stopVideoSource from repeating a start or stop.
     */
    private var isCapturing = false
    /**
     * When didEnd leaves this empty, capture is stopped.
     */
    var conntectedVia: MutableList<WebRTCConversation> = mutableListOf()
        private set
    var didSwitchCamera: (() -> Unit)? = null

    var activeCamera: EmpathyCamera = EmpathyCamera.Front
        private set

    /**
     * Builds a new enumerator on every call; switchCamera requires a count of at least 2.
     */
    fun getNumberOfCameras(): Int {
        val cam = Camera1Enumerator(true)
        return cam.deviceNames.size
    }

    val activeConnectionsCount get() = conntectedVia.size
    /**
     * Judged only by the capturer, so dispose alone leaves this false until
     * stopAndDisposeCapturing runs.
     */
    val isDisposed get() = videoCapturerWithMetaData == null

    private fun ensureFactoryIsInitialized() {
        if (!client.isFactoryInitialized)
            throw RuntimeException("PeerConnection Factory has not been initialized yet.")
    }

    fun initOrGetLocalMediaStream(): MediaStream {
        if (videoCapturerWithMetaData == null)
            throw RuntimeException("LocalPeer is not initialized.")
        _localMediaStream?.let {
            return it
        }
        // Created once and cached, so later calls return this same stream even after tracks are
        // replaced.
        _localMediaStream = client.factory!!.createLocalMediaStream("ARDAMS")
        // The video track is added only for video calls; videoTrack is whatever
        // obtainLocalVideoTrack has produced so far.
        if (client.connectionParams.videoCallEnabled) {
            _localMediaStream?.addTrack(videoTrack)
        }
        // The audio track is always added and is created here on first use.
        _localMediaStream?.addTrack(obtainLocalAudioTrack())
        return _localMediaStream!!
    }

    fun initialize(
        videoCapturer: VideoCapturerWithMetadata,
        appCtx: Context,
        eglBaseContext: EglBase.Context
    ) {
        videoCapturerWithMetaData = videoCapturer
        // The capturer is initialized with this helper in obtainLocalVideoTrack.
        textureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext)
        this.appCtx = appCtx
        // Seeds activeCamera from the capturer's metadata; onCameraSwitchDone updates it later.
        activeCamera = if (videoCapturer.isFrontFacing)
            EmpathyCamera.Front else EmpathyCamera.Back
    }

    fun obtainLocalVideoTrack(): VideoTrack? {
        val cxt = appCtx ?: return null
        videoTrack?.let {
            return it
        }
        // The source must exist before capturer.initialize, because its capturerObserver is what
        // receives captured frames.
        ensureFactoryIsInitialized()
        // Without a capturer this defaults to a non-screencast source.
        val isScreencast: Boolean = videoCapturerWithMetaData?.capturer?.isScreencast ?: false
        videoSource = client.factory!!.createVideoSource(isScreencast)
        videoCapturerWithMetaData?.capturer?.initialize(
            textureHelper,
            cxt, videoSource?.capturerObserver
        )
        videoCapturerWithMetaData?.capturer?.startCapture(
            client.supposedVideoCaptureWidth,
            client.supposedVideoCaptureHeight,
            client.supposedVideoCaptureFps
        )
        isCapturing = true
        videoTrack = client.factory!!.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        // Capture is already running, but the track stays disabled unless video calls and the
        // camera flag are both on.
        videoTrack?.setEnabled(
            (client.connectionParams.videoCallEnabled && client.sdkConfig.isCamSupposedToBeEnabled)
        )
        // Attaching this peer routes every frame through onFrame to videoSink.
        videoTrack?.addSink(this)
        return videoTrack
    }

    private fun obtainLocalAudioTrack(): AudioTrack? {
        audioTrack?.let { return it }
        ensureFactoryIsInitialized()
        audioSource = client.factory!!.createAudioSource(client.obtainMediaConstraints().audioConstraints)
        audioTrack = client.factory!!.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        audioTrack?.setEnabled(client.sdkConfig.isMicSupposedToBeEnabled)
        // A null track after creation throws NotImplementedError instead of being returned.
        when (audioTrack?.state() ?: throw NotImplementedError()) {
            MediaStreamTrack.State.ENDED ->
                logger.w("Created audio track, but all good things came suddenly to an end ...")
            MediaStreamTrack.State.LIVE ->
                logger.i("Created and enabled local audio track")
            else -> {}
        }
        return audioTrack
    }


    override fun onFrame(frame: VideoFrame?) {
        videoSink?.onFrame(frame)
    }

    /**
     * Before a track exists, the config flag is reported, so earlier setAudioEnabled calls still
     * show.
     */
    fun isAudioEnabled(): Boolean {
        return if (audioTrack == null)
            client.sdkConfig.isMicSupposedToBeEnabled
        else
            audioTrack!!.enabled()
    }

    /**
     * An IllegalStateException from enabled() is reported as disabled.
     */
    fun isVideoFeedEnabled(): Boolean {
        return try {
            if (videoTrack == null)
                (client.sdkConfig.isCamSupposedToBeEnabled && client.connectionParams.videoCallEnabled) else
                videoTrack!!.enabled()
        } catch (e: IllegalStateException) {
            // Ignored
            false
        }
    }

    fun setAudioEnabled(enable: Boolean) {
        // The old state is read before the config changes. The track is updated later on the
        // executor, and the callback runs on the caller's thread only on a real change; e.g. true
        // to true posts the update but sends no callback.
        val alreadyEnabledAs = isAudioEnabled()
        client.sdkConfig.isMicSupposedToBeEnabled = enable
        PeerConnectionClient.executor.execute { audioTrack?.setEnabled(enable) }
        if (alreadyEnabledAs == enable) return
        onAudioTrackEnabled?.accept(enable)
    }

    fun setVideoEnabled(enable: Boolean) {
        // For audio-only calls nothing changes, not even the config flag.
        if (!client.connectionParams.videoCallEnabled) return
        val alreadyEnabledAs = isVideoFeedEnabled()
        client.sdkConfig.isCamSupposedToBeEnabled = enable
        PeerConnectionClient.executor.execute { videoTrack?.setEnabled(enable) }
        if (alreadyEnabledAs == enable) return
        onVideoTrackEnabled?.accept(enable)
    }

    fun switchCamera() {
        // Runs only with video enabled and at least two cameras. Capturers that are not
        // CameraVideoCapturer are skipped, and the result arrives in onCameraSwitchDone or
        // onCameraSwitchError.
        if (isVideoFeedEnabled() && getNumberOfCameras().let { it >= 2 })
            PeerConnectionClient.executor.execute {
                (videoCapturerWithMetaData?.capturer as? CameraVideoCapturer)?.switchCamera(this)
            }
    }

    /**
     * Returns the first conversation whose remotePeer equals peer, or null.
     */
    fun findConversationWith(peer: RemotePeer) = conntectedVia.find {
        it.remotePeer == peer
    }

    fun didConnectVia(webRTCConversation: WebRTCConversation) {
        conntectedVia.add(webRTCConversation)
        // The callback gets a copy, so later list changes do not affect it.
        didStart?.accept(conntectedVia.toList())
    }

    fun didEnd(webRTCConversation: WebRTCConversation) {
        // The callback fires only if the conversation was in the list; one call removes only one
        // occurrence.
        if (conntectedVia.remove(webRTCConversation)) {
            didEnd?.accept(webRTCConversation)
        }
        // Checked even when nothing was removed, so ending an unknown conversation with an empty
        // list still stops capture.
        if (conntectedVia.size == 0)
            stopVideoSourceWithExecutor()
    }

    fun stopVideoSource() {
        if (!isCapturing || isDisposed)
            return
        // An interrupted stop is swallowed and the flag is cleared anyway.
        try {
            videoCapturerWithMetaData?.capturer?.stopCapture()
        } catch (e: InterruptedException) {
        }
        isCapturing = false
    }

    fun stopVideoSourceWithExecutor() {
        PeerConnectionClient.executor.execute {
            stopVideoSource()
        }
    }

    fun startVideoSource() {
        PeerConnectionClient.executor.execute {
            // These checks run on the executor when the task executes, not at call time.
            if (client.connectionParams.videoCallEnabled && !isCapturing && !isDisposed) {
                try {
                    videoCapturerWithMetaData?.let {
                        it.capturer?.startCapture(
                            client.supposedVideoCaptureWidth,
                            client.supposedVideoCaptureHeight,
                            client.supposedVideoCaptureFps
                        )
                    }
                    // Stays false if startCapture throws InterruptedException.
                    isCapturing = true
                } catch (e: InterruptedException) {
                }

            }
        }
    }

    fun dispose() {
        try {
            // Thread.interrupted() clears the current thread's interrupt flag while checking it.
            // Capture is stopped, and isCapturing cleared, only on a thread that was not
            // interrupted.
            if (Thread.currentThread().isAlive && !Thread.interrupted() && !Thread.currentThread().isInterrupted) {
                isCapturing = false
                videoCapturerWithMetaData?.capturer?.stopCapture()
            }
        } catch (e: InterruptedException) {
            logger.warn(Companion.toString(), e.message)
        } catch (e: IllegalStateException) {
        }
        // Track dispose failures are logged, not rethrown, so the rest of the cleanup still runs.
        videoSource?.dispose()
        try {
            audioTrack?.dispose()
        } catch (e: IllegalStateException) {
            logger.w("Attempt to dispose audioTrack failed:\n\t${e.message}")
        }
        audioSource?.dispose()
        try {
            videoTrack?.dispose()
        } catch (e: IllegalStateException) {
            logger.w("Attempt to dispose videoTrack failed:\n\t${e.message}")
        }
        textureHelper?.dispose()
        // Nulling these lets the obtain methods build fresh ones; the capturer and cached stream
        // are kept.
        videoSink = null
        videoSource = null
        videoTrack = null
        audioTrack = null
        audioSource = null
        textureHelper = null
        // Each conversation is closed, but the list itself is left unchanged here.
        conntectedVia.forEach { it.closeInternal() }
    }

    fun stopAndDisposeCapturing() {
        // Does nothing once the capturer has been released; afterwards isDisposed is true.
        val peerHandler = videoCapturerWithMetaData ?: return
        try {
            peerHandler.capturer.stopCapture()
        } catch (e: InterruptedException) {
        } catch (e: IllegalStateException) {
        }
        // The capturer is disposed even when stopCapture threw one of the caught exceptions.
        peerHandler.capturer.dispose()
        videoCapturerWithMetaData = null
    }

    fun hasFlashLight(): Boolean {
        // Returns false when there is no camera name, the capturer is not a Camera1Capturer, or it
        // has no camera object.
        if (currentCameraName == null) return false
        val capturer = videoCapturerWithMetaData?.capturer as? Camera1Capturer
            ?: return false
        val cam = capturer.getCamera()
            ?: return false
        return cam.isTorchSupported()
    }

    fun setFlashLight(isEnabled: Boolean) {
        if (currentCameraName == null) return
        val capturer = videoCapturerWithMetaData?.capturer as? Camera1Capturer
            ?: return
        capturer.enableFlashFlight(isEnabled)
    }

    fun closeActiveConversations() {
        closeActiveConversations(null)
    }

    fun closeActiveConversations(onClose: Runnable?) {
        PeerConnectionClient.executor.execute {
            // Iterates over a copy so closeInternal can run without disturbing the loop; the list
            // is then cleared and onClose runs after every conversation is closed.
            conntectedVia.toList().forEach { it.closeInternal() }
            conntectedVia.clear()
            onClose?.run()
        }
    }

    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        activeCamera = if(isFrontCamera) EmpathyCamera.Front else EmpathyCamera.Back
        // The new facing is written to sdkConfig.cameraToUse before didSwitchCamera is notified.
        client.sdkConfig.cameraToUse = activeCamera
        didSwitchCamera?.invoke()
        logger.i("Did switch to $activeCamera")
    }

    /**
     * Failures are only logged, so activeCamera keeps its previous value.
     */
    override fun onCameraSwitchError(cause: String?) {
        if (cause != null)
            logger.w("Could not switch camera: \n\t$cause")
        else
            logger.w("Could not switch camera for unknown reason")
    }
}
