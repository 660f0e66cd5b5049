/*
 * Owns the WebRTC peer connection factory and hands out conversations between a local peer and two
 * fixed remote peers, named Agent and Consult. One static single-thread executor serializes native
 * initialization, factory creation and disposal, connection setup and shutdown, so these tasks run
 * in the order they were submitted. Because of that order, createPeerConnectionFactory must be
 * queued before obtainConnectionToPeer, or the connection promise fails. Capture size and frame
 * rate are read live from the SDKConfig through Producer method references and fall back to
 * defaults or are capped at a maximum. Media and RTC settings come from the config's
 * PeerConnectionParams, which are read again on every call.
 */
package de.eltavan.empathy.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Peer connection client implementation.
 * Factory and connection work is run on a single-threaded executor.
 */

public class PeerConnectionClient {

    private static final String TAG = "PeerConnections";
    /**
     * In-flight connection promises keyed by remote peer, so repeated requests for the same peer
     * while its setup is queued share one promise. An entry is removed once its task completes or
     * fails.
     */
    private final HashMap<RemotePeer, Promise<WebRTCConversation>> isConnectingTo = new HashMap<>();
    private static final Logger logger = new Logger().withLogLevel(LogLevel.INFO);
    private PeerConnectionFactory factory;
    /**
     * Method references into the config given to the constructor, so every read sees the config's
     * current value rather than a copy taken at construction.
     */
    private Producer<Integer> getVideoCaptureWidth;
    private Producer<Integer> getVideoCaptureHeight;
    private Producer<Integer> getVideoCaptureFps;
    private Producer<Integer> getDefaultVideoCaptureWidth;
    private Producer<Integer> getDefaultVideoCaptureHeight;
    private Producer<Integer> getMaxVideoCaptureFps;
    private SDKConfig sdkConfig;
    private final LocalPeer localPeer;

    /**
     * Starts as a callback that only logs audio track errors; it is handed to the audio device
     * module each time a factory is built.
     */
    private JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = getDefaultAudioTrackErrorCallback();
    private RemotePeer consultPeer;
    private RemotePeer remotePeer;

    /**
     * Builds the WebRTC field-trial string and queues process-wide native initialization on the
     * shared executor, returning at once if native init is already done. Each entry has the form
     * Name/Value/. For example, flexFec true and minimizeResampling false give the two FlexFEC
     * entries followed by the IntelVP8 entry.
     */
    static void initializeNativeFactory(Context appContext, boolean flexFec, boolean minimizeResampling) {
        if (WebRtcXt.isNativePeerConnectionFactoryInitialized()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Enable Flex Forward Error Correction
        if (flexFec) {
            sb.append("WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/");
        }
        // Enable the Intel VP8 encoder.
        sb.append("WebRTC-IntelVP8/Enabled/");
        // Minimize audio resampling on mobile
        if (minimizeResampling) {
            sb.append("WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/");
        }
        final String fieldTrials = sb.toString();
        // Initialization runs on the executor, so it happens before any factory creation queued
        // after this call.
        getExecutor().execute(() -> {
            final PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory.InitializationOptions.builder(appContext)
                    .setEnableInternalTracer(false)
                    .setFieldTrials(fieldTrials)
                    .createInitializationOptions();
            PeerConnectionFactory.initialize(options);
        });
    }

    /**
     * Static, so all instances share one worker thread. Once it is shut down, close queues nothing
     * and no further work runs for any instance.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RemotePeer getConsultPeer() {
        return consultPeer;
    }

    public RemotePeer getAgentPeer() {
        return remotePeer;
    }

    /**
     * Read from the config on every call, so parameter changes apply to the next factory or
     * connection built.
     */
    public PeerConnectionParams getConnectionParams() {
        return sdkConfig.getPeerConnectionParams();
    }

    @Override
    protected void finalize() throws Throwable {
        logger.w(TAG, "Finalizing");
        super.finalize();
    }

    /**
     * The promise completes on the executor thread after the factory is built; the factory is not
     * ready when this method returns.
     */
    public Promise<PeerConnectionFactory> createPeerConnectionFactory(final PeerConnectionFactory.Options options) {
        final Promise<PeerConnectionFactory> promise = new Promise<>();
        PeerConnectionClient.executor.execute(() -> promise.done(createPeerConnectionFactoryInternal(options)));
        return promise;
    }

    /**
     * Disposal is queued, so it runs after any factory creation or connection setup already
     * submitted.
     */
    public PeerConnectionClient disposePeerConnectionFactory() {
        PeerConnectionClient.executor.execute(this::disposePeerConnectionFactoryWithoutExecutor);
        return this;
    }

    /**
     * Runs on the executor; the null check makes repeated disposal a no-op.
     */
    private void disposePeerConnectionFactoryWithoutExecutor() {
        if (factory == null)
            return;
        factory.dispose();
        factory = null;
    }

    /**
     * When built-in echo cancellation or noise suppression is disabled, WebRTC's own version is
     * selected and the matching hardware effect is turned off. This way exactly one implementation
     * of each is in use.
     */
    private PeerConnectionFactory createPeerConnectionFactoryInternal(PeerConnectionFactory.Options options) {
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(getConnectionParams().getDisableBuiltInAEC());
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(getConnectionParams().getDisableBuiltInNS());

        AudioDeviceModule adm = JavaAudioDeviceModule.builder(Objects.requireNonNull(sdkConfig.getAppContext()))
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setUseHardwareNoiseSuppressor(!getConnectionParams().getDisableBuiltInNS())
                .setUseHardwareAcousticEchoCanceler(!getConnectionParams().getDisableBuiltInAEC())
                .createAudioDeviceModule();

        // Only the exact codec string H264 High turns the high profile on; any other value leaves
        // it off.
        final boolean enableH264HighProfile = getConnectionParams().getVideoCodec().equals("H264 High");

        final boolean enableDefaultHardwareAcceleration = getConnectionParams().getVideoCodecHwAcceleration();

        // The EGL context is only passed to the hardware factories below.
        final EglBase.Context eglContext = sdkConfig.obtainEglContext().getEglBaseContext();
        final VideoEncoderFactory encoderFactory;
        final VideoDecoderFactory decoderFactory;

        // Hardware acceleration selects the default factories with the Intel VP8 encoder enabled;
        // otherwise software-only codecs are used.
        if (enableDefaultHardwareAcceleration) {
            encoderFactory = new DefaultVideoEncoderFactory(eglContext, true /* enableIntelVp8Encoder */, enableH264HighProfile);
            decoderFactory = new DefaultVideoDecoderFactory(eglContext);
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }

        factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        // The local reference to the module is released once the factory has been built from it.
        adm.release();
        return factory;
    }

    /**
     * Rejects a config without an app context, which the audio device module needs later. It then
     * routes the local peer's video toggle to the config and lets the config ask the local peer
     * for its active connection count. Finally it creates the fixed Consult and Agent remote
     * peers.
     */
    public PeerConnectionClient(final SDKConfig config) {
        if (config.getAppContext() == null)
            throw new IllegalArgumentException("AppContext of arg config may not be null.");
        getVideoCaptureWidth = config::getVideoCaptureWidth;
        getVideoCaptureHeight = config::getVideoCaptureHeight;
        getVideoCaptureFps = config::getVideoCaptureFps;
        getDefaultVideoCaptureWidth = config::getDefaultVideoCaptureWidth;
        getDefaultVideoCaptureHeight = config::getDefaultVideoCaptureHeight;
        getMaxVideoCaptureFps = config::getMaxVideoCaptureFps;
        sdkConfig = config;
        this.localPeer = new LocalPeer(this);
        this.localPeer.setOnVideoTrackEnabled(this.sdkConfig::onLocalVideoTrackEnabledChange);
        this.sdkConfig.setGetActiveConnectionsCount(this.localPeer::getActiveConnectionsCount);
        consultPeer = new RemotePeer(this, "Consult");
        remotePeer = new RemotePeer(this, "Agent");
    }

    /**
     * Queues shutdown only while the executor still accepts work; after a shutdown this does
     * nothing.
     */
    public void close() {
        if (!executor.isTerminated() && !executor.isShutdown()) {
            executor.execute(this::closeInternal);
        }
    }

    /**
     * Builds fresh constraint objects on each call. With audio processing off, four mandatory
     * flags disable echo cancellation, gain control, the high-pass filter and noise suppression.
     * The SDP side always offers to receive audio and offers to receive video only when video
     * calls are enabled.
     */
    public MediaConstraintSet obtainMediaConstraints() {

        // Create peer connection constraints.
        final MediaConstraints pcConstraints = new MediaConstraints();

        if (getConnectionParams().getNoAudioProcessing()) {
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
            pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        }

        // Create SDP constraints.
        final MediaConstraints sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(getConnectionParams().getVideoCallEnabled())));
        return new MediaConstraintSet(pcConstraints, sdpConstraints);
    }

    /**
     * TCP candidates are off, all media shares one bundled transport, and RTCP must be
     * multiplexed. Gathering continues after the first pass.
     */
    private PeerConnection.RTCConfiguration getRtcConfig(List<PeerConnection.IceServer> iceServers) {
        // Create RTC configuration.
        final PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Use ECDSA encryption.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        // DTLS-SRTP is always on: the served WebRTC library has no switch (enableDtlsSrtp) to turn
        // it off for loopback calls.
        rtcConfig.sdpSemantics = getConnectionParams().getSdpSemantics();
        // Taken from the current params like the SDP semantics above, so a params change affects
        // only connections created afterwards.
        rtcConfig.enableCpuOveruseDetection = getConnectionParams().getEnableCpuOveruseDetection();
        return rtcConfig;
    }

    /**
     * Returns the pending promise if setup for this peer is already queued, and a completed
     * promise if the local peer already has a conversation with it. Otherwise it queues creation
     * of a new conversation. If the factory is still null when that task runs, the promise fails
     * with a RuntimeException and the entry is dropped.
     */
    Promise<WebRTCConversation> obtainConnectionToPeer(RemotePeer with, List<PeerConnection.IceServer> iceServers) {
        if (this.isConnectingTo.containsKey(with))
            return this.isConnectingTo.get(with);
        logger.info(TAG, "Obtaining a new peer connection to " + with.getName());
        final Promise<WebRTCConversation> p = new Promise<>();
        if (getLocalPeer().findConversationWith(with) != null) {
            p.done(getLocalPeer().findConversationWith(with));
            return p;
        }
        // Registered before queuing, so a second call made before the task runs gets this same
        // promise.
        this.isConnectingTo.put(with, p);
        PeerConnectionClient.executor.execute(() -> {
            if (factory == null) {
                isConnectingTo.remove(with);
                p.err(new RuntimeException("PeerConnection factory is not initialized"));
                return;
            }
            // Turns native WebRTC debug logging off before each connection is built.
            Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
            p.done(new WebRTCConversation(this, this.localPeer, with, getRtcConfig(iceServers)).initPeerConnection());
            isConnectingTo.remove(with);
        });
        return p;
    }

    public PeerConnectionFactory getFactory() {
        return factory;
    }

    /**
     * Uses the maximum fps when no positive rate is configured, and otherwise the smaller of the
     * configured rate and the maximum. With a maximum of 30, a setting of 60 gives 30 and a
     * setting of 0 also gives 30.
     */
    int getSupposedVideoCaptureFps() {
        return getVideoCaptureFps.get() <= 0 ? getMaxVideoCaptureFps.get() : Math.min(getVideoCaptureFps.get(), getMaxVideoCaptureFps.get());
    }

    /**
     * A non-positive configured width falls back to the default width; any positive value is used
     * as is, without a cap.
     */
    int getSupposedVideoCaptureWidth() {
        return getVideoCaptureWidth.get() <= 0 ? getDefaultVideoCaptureWidth.get() : getVideoCaptureWidth.get();
    }

    /**
     * Same fallback rule as the width: a configured height of 0 or less uses the default height.
     */
    int getSupposedVideoCaptureHeight() {
        return getVideoCaptureHeight.get() <= 0 ? getDefaultVideoCaptureHeight.get() : getVideoCaptureHeight.get();
    }

    /**
     * Checks the executor state again on the executor thread. An IllegalStateException from
     * disposing the local peer is swallowed so that the factory is still disposed.
     */
    private void closeInternal() {
        if (executor.isTerminated() || executor.isShutdown())
            return;
        try {
            localPeer.dispose();
        } catch (IllegalStateException ict) {

        }
        if (factory != null) {
            factory.dispose();
        }
        factory = null;
        disposePeerConnectionFactoryWithoutExecutor();
    }

    public void setLocalVideoEnabled(final boolean enable) {
        localPeer.setVideoEnabled(enable);
    }

    /**
     * If a conversation with the agent exists, the change applies immediately; otherwise it is
     * only recorded on the agent peer.
     */
    public void setRemoteVideoEnabled(final boolean enable) {
        final WebRTCConversation conv = this.localPeer.findConversationWith(this.getAgentPeer());
        if (conv != null) {
            conv.setRemoteVideoFeedEnabled(enable);
            return;
        }
        getAgentPeer().setVideoFeedSupposedToBeEnabled(enable);
    }

    public void setLocalAudioEnabled(final boolean enable) {
        localPeer.setAudioEnabled(enable);
    }

    public boolean isFactoryInitialized() {
        return factory != null;
    }

    public void stopVideoSource() {
        localPeer.stopVideoSourceWithExecutor();
    }

    public void startVideoSource() {
        localPeer.startVideoSource();
    }

    /**
     * Does nothing unless the local peer has exactly two conversations. The first in the list is
     * taken as the agent conversation and the second as the consult one, and their video is
     * swapped.
     */
    public void switchRemoteAndConsult() {
        if(getLocalPeer().getConntectedVia().size() != 2)
            return;
        //swap video tracks
        final WebRTCConversation
                remoteconv = getLocalPeer().getConntectedVia().get(0),
                consultconv = getLocalPeer().getConntectedVia().get(1);
        remoteconv.swapWith(consultconv);
    }

    /**
     * Lets other classes queue work on the same thread, ordered together with this client's tasks.
     */
    public static ExecutorService getExecutor() {
        return executor;
    }

    LocalPeer getLocalPeer() {
        return localPeer;
    }

    SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Every handler only logs; none stops or retries the audio track.
     */
    private JavaAudioDeviceModule.AudioTrackErrorCallback getDefaultAudioTrackErrorCallback() {
        return new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                logger.e("An error occured on attempt to initialize the Audio track:\n\t" + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                // The start error code picks one of three log messages; any code other than the
                // two named ones gets the generic message.
                switch (errorCode) {
                    case AUDIO_TRACK_START_EXCEPTION:
                        logger.e("Exception occured on starting the audio track:\n\n" + errorMessage);
                        break;
                    case AUDIO_TRACK_START_STATE_MISMATCH:
                        logger.e("State mismatch on starting the audio track:\n\n" + errorMessage);
                        break;
                    default:
                        logger.e("Unknown error occured on starting the audio track:\n\n" + errorMessage);
                }
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                logger.e("Some error occured on starting the audio track:\n\n" + errorMessage);
            }
        };
    }
}
