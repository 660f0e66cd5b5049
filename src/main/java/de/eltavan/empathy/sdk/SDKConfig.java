/*
 * Holds the mutable state and callback hooks for one SDK session: view and media flags, video
 * capture sizes, avatars, layout handlers, backend URLs and a lazily created EGL context. Most
 * setters store a value and return this, so calls can be chained. Several setters also call a
 * registered Consumer. Crop mode, the two video resolutions and the media-sharing margin notify
 * only when the value actually changes, while mirroring and media-sharing mode notify on every
 * call. Derived queries such as isInWebRtcVideoConversation, showRemoteAvatar and
 * getParticipantsCount combine stored flags with Producer callbacks installed elsewhere, so their
 * answers reflect live state at the moment of the call.
 */
package de.eltavan.empathy.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;

import org.webrtc.EglBase;

public class SDKConfig {
  /**
   * Resolution listeners, called by setRemoteVideoResolution and setLocalVideoResolution only when
   * the new resolution differs from the stored one.
   */
  private Consumer<VideoResolution> onRemoteVideoResolutionChange;
  private Consumer<VideoResolution> onLocalVideoResolutionChange;
  /**
   * Stored and handed out through getSetMediaModeEnabled; isMediaModeEnabled(boolean) below only
   * logs and stores the flag and does not call this hook.
   */
  private SetMediaModeEnabled setMediaModeEnabled;
  private boolean isMediaModeEnabled = false;
  private boolean isVerticalAgentCropEnabled = false;
  /**
   * Audio defaults are mic not muted and speakerphone on, until applyAudioConfigFrom copies the
   * live AudioManager state over them.
   */
  private boolean supposedToMuteMic = false;
  private boolean supposedToTurnOnSpeakerPhone = true;
  private Consumer<Boolean> onSetCropAgentVideo;
  /**
   * Orientation handlers take this config plus the view. This class only stores and returns them;
   * invoking them is left to the holder of the getters.
   */
  private BiConsumer<SDKConfig, EmpathyView> onWebViewLandscape;
  private BiConsumer<SDKConfig, EmpathyView> onWebViewPortrait;
  private BiConsumer<SDKConfig, EmpathyView> onVideoViewLandscape;
  private BiConsumer<SDKConfig, EmpathyView> onVideoViewPortrait;
  private Consumer<Boolean> onSetLocalMirroringEnabled;
  private Consumer<ShowVideoInMediaSharing> onSetShowVideoInMediaSharing;
  private Consumer<Boolean> onLocalTrackEnabledChange;
  private Consumer<Boolean> onRemoteTrackEnabledChange;
  private Consumer<Boolean> onConsultTrackEnabledChange;
  private View.OnTouchListener onVideoFrameTouch;
  private Runnable onEndCall;
  /**
   * Producers polled on every isConsultVideoEnabled, isRemoteVideoEnabled and isLocalVideoEnabled
   * call rather than cached, so the answer tracks the renderer's current state.
   */
  private Producer<Boolean> getRenderConsultVideo;
  private Producer<Boolean> getRenderRemoteVideo;
  private Producer<Boolean> getRenderLocalVideo;
  private boolean isAbuse;
  private boolean inCall = false;
  private boolean getGroupStatusRunning = false;
  /**
   * When true, isInWebRtcVideoConversation reports false no matter how many connections are
   * active.
   */
  private boolean chatEndResponseReceived;

  private BiConsumer<String, String> getGroupStatus;
  private BiConsumer<String, String> makeCall;

  /**
   * One static logger at DEBUG level is shared by every SDKConfig instance.
   */
  private static final Logger logger = new Logger().withLogLevel(LogLevel.DEBUG);

  private boolean videoIdentMode = false;
  private boolean isLocalMirroringEnabled = true;
  private boolean isButtonViewSupposedToBeVisible = true;

  private boolean lockCameraButton = false;
  private boolean lockMicrophoneButton = false;

  private boolean isInRemittingQueue = false;
  private ImgSource remoteAvatar;
  private ImgSource overlayAvatar;
  private ImgSource consultAvatar;
  private boolean consultDidDecideToShowAvatar = false;
  /**
   * Guards only remoteDidDecideToShowAvatar, and only inside its getter and setter; the other
   * booleans here are read and written without a lock.
   */
  private final Object remoteDidDecideToShowAvatarMutex;
  private boolean remoteDidDecideToShowAvatar;
  private boolean logLocalLayoutUpdateResults = true;
  private boolean logConsultLayoutUpdateResults = true;
  private boolean logRemoteLayoutUpdateResults = true;
  private boolean showsTranscriptTransferDialogOnConversationEnd = true;
  private boolean isTranscriptDialogSupposedToBeVisible = false;
  private boolean videoCodecHandshakeFailed = false;
  private boolean isDragAndDropEnabled = true;
  /**
   * Initial margin passed to the media-sharing listener only after setMediaSharingVideoMargin
   * changes it.
   */
  private int mediaSharingVideoMargin = 5;
  /**
   * The default* values and maxVideoCaptureFps are kept apart from the current capture width,
   * height and fps below. No setter checks ranges or keeps the current values within the defaults
   * or the maximum.
   */
  private int defaultVideoCaptureHeight = 480;
  private int defaultVideoCaptureWidth = 640;
  private int maxVideoCaptureFps = 15;
  private int videoCaptureHeight = 480;
  private int videoCaptureWidth = 640;
  private int videoCaptureFps = 15;
  private JoinCall joinCall;
  private EmpathyCamera cameraToUse = EmpathyCamera.Front;
  private Runnable uploadImageCallCallback = null;
  private Producer<String> getConsultSessionId;
  /**
   * Net count of uploads, changed only by the increase and decrease methods without a lock or
   * bounds check.
   */
  private int uploadsInProgress;
  private boolean isConnectionBuildupImageVisible = false;
  /**
   * Taken only by isInWebRtcVideoConversation, around its read of the connection count and the
   * chat-end flag.
   */
  private final Object activeConnectionsMutex = new Object();
  private Producer<Integer> getActiveConnectionsCount;
  private boolean isSupposedToShowVideoIdentOverlay;
  /**
   * Both start as null, so the first non-null resolution set on either one triggers its listener.
   */
  private VideoResolution localVideoResolution, remoteVideoResolution;
  private Activity appContext;
  private EglBase eglBase;
  private ShowVideoInMediaSharing showVideoInMediaSharing = ShowVideoInMediaSharing.Auto;
  private Consumer<Integer> onChangeOfMediaSharingModeVideoMargin;
  private OnAttach onEmpathySdkAttach;
  private Producer<Boolean> isInPause;
  private Producer<TorchInfo.State> getIsTorchOn;
  private Producer<TorchInfo.Supported> getIsTorchSupported;

  /**
   * Null means no control color has been set; the getter returns it unchanged, null included.
   */
  private Integer controlColor = null;
  private String backendUrl = "";
  /**
   * Starts as an empty array, not null, so getAvailableBackends is safe to iterate before any
   * backends are set.
   */
  private String[] availableBackends = new String[0];
  private String locale = "";

  /**
   * Returned by the *VideoSizePercentage getters; the setters store any float without range
   * checks.
   */
  private float localVideoSize = 15;
  private float consultVideoSize = 15;
  private boolean attemptToReconnect = true;
  private OnLocalDescription onLocalDescription = null;

  private final Object camEnabledHistoryMutex;
  /**
   * Camera, mic and ident-camera states are kept as StateHistory objects, each with its own lock
   * object declared just above it.
   */
  private final StateHistory<Boolean> camEnabledHistory;
  private final Object micEnabledHistoryMutex;
  private final StateHistory<Boolean> micEnabledHistory;
  private final Object identCamActiveHistoryMutex;
  private final StateHistory<Boolean> identCamActiveHistory;

  /**
   * Layout handlers default to method references on VideoViews.INSTANCE, so layout works without
   * any registration; the public setters replace a default outright rather than chaining to it.
   */
  private OnLayoutChange onRemotePortrait = VideoViews.INSTANCE::onRemotePortrait;
  private OnLayoutChange onRemoteHorizontal = VideoViews.INSTANCE::onRemoteHorizontal;
  private OnLayoutChange onConsultPortrait = VideoViews.INSTANCE::onConsultPortrait;
  private OnLayoutChange onConsultHorizontal = VideoViews.INSTANCE::onConsultHorizontal;
  private OnLayoutChange onLocalPortrait = VideoViews.INSTANCE::onLocalPortrait;
  private OnLayoutChange onLocalHorizontal = VideoViews.INSTANCE::onLocalHorizontal;
  private OnLayoutChange onOverlayHorizontal = VideoViews.INSTANCE::onOverlayHorizontal;
  private OnLayoutChange onOverlayPortrait = VideoViews.INSTANCE::onOverlayPortrait;

  /**
   * Null means no dedicated video-ident backend, and getActualBackendURL then falls back to
   * backendUrl.
   */
  private String videoIdentBackend = null;
  /**
   * Filled once from the companion's default params; the shown code has a getter but no setter for
   * it.
   */
  private PeerConnectionParams peerConnectionParams = PeerConnectionParams.Companion.getDefaultParams();
  private int maxVideoBitrate = 0;

  {
    // Instance initializer; it runs before the constructor body. It creates the three avatar
    // holders and all lock objects, then starts the histories with camera off, mic on and ident
    // camera off. The -1 connection producer lets getActiveConnections answer before any real
    // producer is registered.
    remoteAvatar = new ImgSource();
    overlayAvatar = new ImgSource();
    consultAvatar = new ImgSource();
    remoteDidDecideToShowAvatarMutex = new Object();
    remoteDidDecideToShowAvatar = false;
    camEnabledHistoryMutex = new Object();
    camEnabledHistory = new StateHistory<>(false, 25);
    micEnabledHistoryMutex = new Object();
    micEnabledHistory = new StateHistory<>(true, 25);
    identCamActiveHistoryMutex = new Object();
    identCamActiveHistory = new StateHistory<>(false, 25);
    getActiveConnectionsCount = () -> -1;
  }

  /**
   * Package-private, so instances can only be created inside this package.
   */
  SDKConfig() {}

  SDKConfig setOnSetLocalMirroringEnabled(Consumer<Boolean> onSetLocalMirroringEnabled) {
    this.onSetLocalMirroringEnabled = onSetLocalMirroringEnabled;
    return this;
  }

  SDKConfig setOnLocalTrackEnabledChange(Consumer<Boolean> onLocalTrackEnabledChange) {
    this.onLocalTrackEnabledChange = onLocalTrackEnabledChange;
    return this;
  }

  SDKConfig setOnRemoteTrackEnabledChange(Consumer<Boolean> onRemoteTrackEnabledChange) {
    this.onRemoteTrackEnabledChange = onRemoteTrackEnabledChange;
    return this;
  }

  SDKConfig setOnConsultTrackEnabledChange(Consumer<Boolean> onConsultTrackEnabledChange) {
    this.onConsultTrackEnabledChange = onConsultTrackEnabledChange;
    return this;
  }

  /**
   * Each of these three forwarders silently drops the event when no listener has been registered.
   */
  void onLocalVideoTrackEnabledChange(boolean enabled) {
    if (onLocalTrackEnabledChange == null) {
      return;
    }
    onLocalTrackEnabledChange.accept(enabled);
  }

  void onRemoteVideoTrackEnabledChange(boolean enabled) {
    if (onRemoteTrackEnabledChange == null) {
      return;
    }
    onRemoteTrackEnabledChange.accept(enabled);
  }

  void onConsultVideoTrackEnabledChange(boolean enabled) {
    if (onConsultTrackEnabledChange == null) {
      return;
    }
    onConsultTrackEnabledChange.accept(enabled);
  }

  /**
   * Stores the flag and then notifies the mirroring listener on every call, even when the value
   * did not change.
   */
  SDKConfig isLocalMirroringEnabled(boolean isLocalMirroringEnabled) {
    this.isLocalMirroringEnabled = isLocalMirroringEnabled;
    if (onSetLocalMirroringEnabled != null) {
      onSetLocalMirroringEnabled.accept(isLocalMirroringEnabled);
    }
    return this;
  }

  SDKConfig isButtonViewSupposedToBeVisible(boolean isButtonViewSupposedToBeVisible) {
    this.isButtonViewSupposedToBeVisible = isButtonViewSupposedToBeVisible;
    return this;
  }

  boolean isButtonViewSupposedToBeVisible() {
    return isButtonViewSupposedToBeVisible;
  }

  boolean isLocalMirroringEnabled() {
    return isLocalMirroringEnabled;
  }

  /**
   * Logs the change before storing it. Video-ident mode feeds
   * isOverlayImageViewSupposedToBeVisible.
   */
  SDKConfig setVideoIdentEnabled(boolean videoIdentMode) {
    logger.info(SDKConfig.class.getSimpleName(), videoIdentMode ? "Enabling VideoIdent." : "Disabling VideoIdent.");
    this.videoIdentMode = videoIdentMode;
    return this;
  }

  public boolean isVideoIdentEnabled() {
    return videoIdentMode;
  }

  SDKConfig isMediaModeEnabled(boolean isMediaModeEnabled) {
    logger.info(SDKConfig.class.getSimpleName(), (isMediaModeEnabled ? "Enabling" : "Disabling") + " MediaMode.");
    this.isMediaModeEnabled = isMediaModeEnabled;
    return this;
  }

  public boolean isMediaModeEnabled() {
    return isMediaModeEnabled;
  }

  SDKConfig isSupposedToMuteMic(boolean supposedToMuteMic) {
    this.supposedToMuteMic = supposedToMuteMic;
    return this;
  }

  boolean isSupposedToMuteMic() {
    return supposedToMuteMic;
  }

  SDKConfig isSupposedToTurnOnSpeakerPhone(boolean supposedToTurnOnSpeakerPhone) {
    this.supposedToTurnOnSpeakerPhone = supposedToTurnOnSpeakerPhone;
    return this;
  }

  boolean isSupposedToTurnOnSpeakerPhone() {
    return supposedToTurnOnSpeakerPhone;
  }

  boolean isGetGroupStatusRunning() {
    return getGroupStatusRunning;
  }

  /**
   * Plain flag with no lock; isGetGroupStatusRunning reads it back.
   */
  SDKConfig groupStatusRunning(boolean getGroupStatusRunning) {
    this.getGroupStatusRunning = getGroupStatusRunning;
    return this;
  }

  /**
   * Copies the AudioManager's current speakerphone and microphone-mute states into the two flags
   * read by isSupposedToTurnOnSpeakerPhone and isSupposedToMuteMic. The AudioManager must be
   * non-null.
   */
  SDKConfig applyAudioConfigFrom(AudioManager audioManager) {
    isSupposedToTurnOnSpeakerPhone(audioManager.isSpeakerphoneOn());
    isSupposedToMuteMic(audioManager.isMicrophoneMute());
    return this;
  }

  ShowVideoInMediaSharing getShowVideoInMediaSharing() {
    return showVideoInMediaSharing;
  }

  SDKConfig onSetCropAgentVideo(Consumer<Boolean> onSetCropAgentVideo) {
    this.onSetCropAgentVideo = onSetCropAgentVideo;
    return this;
  }

  /**
   * Stores the mode and notifies the registered listener every time, with no check that the mode
   * changed.
   */
  public SDKConfig setShowVideoInMediaSharing(ShowVideoInMediaSharing showVideoInMediaSharing) {
    this.showVideoInMediaSharing = showVideoInMediaSharing;
    if (onSetShowVideoInMediaSharing != null) {
      onSetShowVideoInMediaSharing.accept(showVideoInMediaSharing);
    }
    return this;
  }

  public String getLocale() {
    return locale;
  }

  public SDKConfig setLocale(String locale) {
    this.locale = locale;
    return this;
  }

  public String getBackendUrl() {
    return backendUrl;
  }

  public SDKConfig setBackendUrl(String backendUrl) {
    this.backendUrl = backendUrl;
    return this;
  }

  /**
   * Plain flag; isInCall is one of three conditions in
   * areConversationUIElementsSupposedToBeVisible.
   */
  SDKConfig setInCall(boolean inCall) {
    this.inCall = inCall;
    return this;
  }

  boolean isInCall() {
    return inCall;
  }

  /**
   * Appends a trailing slash to every non-empty entry that lacks one, for example {"x", "", "y/"}
   * becomes {"x/", "", "y/"}. The caller's array is changed in place and kept by reference rather
   * than copied. A null array throws at the length read, and a null element throws at isEmpty.
   */
  SDKConfig setAvailableBackends(String[] availableBackends) {
    for (int i = 0; i < availableBackends.length; i++) {
      if (!availableBackends[i].isEmpty() && !availableBackends[i].endsWith("/")) {
        availableBackends[i] += '/';
      }
    }
    this.availableBackends = availableBackends;
    return this;
  }

  public String[] getAvailableBackends() {
    return availableBackends;
  }

  SDKConfig setIsAbuse(boolean isAbuse) {
    this.isAbuse = isAbuse;
    return this;
  }

  boolean isAbuse() {
    return isAbuse;
  }

  /**
   * Fires onSetCropAgentVideo only when the flag flips. Setting true twice in a row notifies once.
   */
  public SDKConfig setCropAgentVideo(boolean crop) {
    boolean prevValue = isVerticalAgentCropEnabled;
    isVerticalAgentCropEnabled = crop;
    if (crop != prevValue && onSetCropAgentVideo != null) {
      onSetCropAgentVideo.accept(crop);
    }
    return this;
  }

  /**
   * Delegates to the installed producer on every call, returning -1 until a real producer is set
   * or after it is reset with null.
   */
  int getActiveConnections() {
    return getActiveConnectionsCount.get();
  }

  SDKConfig setChatEndResponseReceived(boolean value) {
    this.chatEndResponseReceived = value;
    return this;
  }

  boolean wasChatEndResponseReceived() {
    return chatEndResponseReceived;
  }

  /**
   * True only when at least one connection is active and no chat-end response has arrived. With
   * the default -1 producer, or with 0 connections, this is always false.
   */
  boolean isInWebRtcVideoConversation() {
    synchronized (activeConnectionsMutex) {
      return getActiveConnectionsCount.get() > 0 && !chatEndResponseReceived;
    }
  }

  public boolean isCropAgentVideoEnabled() {
    return isVerticalAgentCropEnabled;
  }

  public Integer getControlColor() {
    return controlColor;
  }

  public SDKConfig setControlColor(Integer controlColor) {
    this.controlColor = controlColor;
    return this;
  }

  /**
   * Render producers are stored as given; a null argument puts the matching is*VideoEnabled getter
   * back on its fallback.
   */
  SDKConfig setRenderLocalVideo(Producer<Boolean> getRenderLocalVideo) {
    this.getRenderLocalVideo = getRenderLocalVideo;
    return this;
  }

  SDKConfig setRenderRemoteVideo(Producer<Boolean> getRenderRemoteVideo) {
    this.getRenderRemoteVideo = getRenderRemoteVideo;
    return this;
  }

  SDKConfig setRenderConsultVideo(Producer<Boolean> getRenderConsultVideo) {
    this.getRenderConsultVideo = getRenderConsultVideo;
    return this;
  }

  /**
   * Without a producer this falls back to the camera history's current value. With a producer, a
   * null result counts as false, and a true result also needs an active WebRTC conversation. The
   * producer is called twice when its first result is non-null.
   */
  public boolean isLocalVideoEnabled() {
    return getRenderLocalVideo == null ? isCamSupposedToBeEnabled() : (getRenderLocalVideo.get() != null && getRenderLocalVideo.get()) && isInWebRtcVideoConversation();
  }

  /**
   * Remote and consult streams count as not rendered when no producer is set.
   */
  public boolean isRemoteVideoEnabled() {
    return getRenderRemoteVideo == null ? false : getRenderRemoteVideo.get();
  }

  public boolean isConsultVideoEnabled() {
    return getRenderConsultVideo == null ? false : getRenderConsultVideo.get();
  }

  SDKConfig setGetConsultSessionId(Producer<String> getConsultSessionId) {
    this.getConsultSessionId = getConsultSessionId;
    return this;
  }

  /**
   * Returns null when no producer is set. isConsultInVideoConversation treats any non-null id as a
   * consult being present.
   */
  String getConsultSessionId() {
    return getConsultSessionId == null ? null : getConsultSessionId.get();
  }

  /**
   * Counts how many of three slots are shown: consult (video or avatar), remote (video or avatar)
   * and local video. For example, with the consult avatar showing, remote video off with no avatar
   * and local video on, the array is {true, false, true} and the count is 2.
   */
  public int getParticipantsCount() {
    return CollectionStream.on(new Boolean[]{isConsultVideoEnabled() || showConsultAvatar(), isRemoteVideoEnabled() || showRemoteAvatar(), isLocalVideoEnabled()}).filter(_case -> _case).toCollection().size();
  }

  public boolean isConsultInVideoConversation() {
    return getConsultSessionId() != null;
  }

  public Consumer<ShowVideoInMediaSharing> getOnSetShowVideoInMediaSharing() {
    return onSetShowVideoInMediaSharing;
  }

  SDKConfig onSetShowVideoInMediaSharing(Consumer<ShowVideoInMediaSharing> onSetShowVideoInMediaSharing) {
    this.onSetShowVideoInMediaSharing = onSetShowVideoInMediaSharing;
    return this;
  }

  /**
   * Size getters and setters store and return any float without validation.
   */
  float getLocalVideoSizePercentage() {
    return localVideoSize;
  }
  float getConsultVideoSizePercentage() {
    return consultVideoSize;
  }
  SDKConfig setLocalVideoSizePercentage(float size) {
    this.localVideoSize = size;
    return this;
  }
  SDKConfig setConsultVideoSizePercentage(float size) {
    this.consultVideoSize = size;
    return this;
  }

  /**
   * Default capture sizes are exposed publicly, while the current sizes further down have
   * package-private getters; each pair is independent.
   */
  public int getDefaultVideoCaptureHeight() {
    return defaultVideoCaptureHeight;
  }
  SDKConfig setDefaultVideoCaptureHeight(int defaultVideoCaptureHeight) {
    this.defaultVideoCaptureHeight = defaultVideoCaptureHeight;
    return this;
  }

  public int getDefaultVideoCaptureWidth() {
    return defaultVideoCaptureWidth;
  }
  SDKConfig setDefaultVideoCaptureWidth(int defaultVideoCaptureWidth) {
    this.defaultVideoCaptureWidth = defaultVideoCaptureWidth;
    return this;
  }

  public int getMaxVideoCaptureFps() {
    return maxVideoCaptureFps;
  }
  SDKConfig setMaxVideoCaptureFps(int maxVideoCaptureFps) {
    this.maxVideoCaptureFps = maxVideoCaptureFps;
    return this;
  }

  /**
   * Current capture values start equal to the defaults, 640 by 480 at 15 fps, and change only
   * through their own setters.
   */
  int getVideoCaptureWidth() {
    return videoCaptureWidth;
  }
  SDKConfig setVideoCaptureWidth(int videoCaptureWidth) {
    this.videoCaptureWidth = videoCaptureWidth;
    return this;
  }

  int getVideoCaptureHeight() {
    return videoCaptureHeight;
  }
  SDKConfig setVideoCaptureHeight(int videoCaptureHeight) {
    this.videoCaptureHeight = videoCaptureHeight;
    return this;
  }

  public int getVideoCaptureFps() {
    return videoCaptureFps;
  }
  SDKConfig setVideoCaptureFps(int videoCaptureFps) {
    this.videoCaptureFps = videoCaptureFps;
    return this;
  }

  /**
   * Reads the history's current value; the history is taken through the locked getter below.
   */
  public boolean isCamSupposedToBeEnabled() {
    return getCamEnabledHistory().current();
  }
  public boolean isMicSupposedToBeEnabled() {
    return getMicEnabledHistory().current();
  }
  /**
   * Records the new desired camera state as the history's current value and logs it.
   * setMicSupposedToBeEnabled below does the same for the mic.
   */
  SDKConfig setCamSupposedToBeEnabled(boolean isSupposedToBeEnabled) {
    getCamEnabledHistory().setCurrent(isSupposedToBeEnabled);
    logger.debug(SDKConfig.class.getSimpleName(), "Camera is now supposed to be " + (isSupposedToBeEnabled ? "enabled." : "disabled."));
    return this;
  }
  SDKConfig setMicSupposedToBeEnabled(boolean isSupposedToBeEnabled) {
    getMicEnabledHistory().setCurrent(isSupposedToBeEnabled);
    logger.debug(SDKConfig.class.getSimpleName(), "Mic is now supposed to be " + (isSupposedToBeEnabled ? "enabled." : "disabled."));
    return this;
  }
  /**
   * The lock covers only the read of the final reference. Later current() or setCurrent() calls on
   * the returned history happen outside it.
   */
  StateHistory<Boolean> getCamEnabledHistory() { synchronized (camEnabledHistoryMutex) { return camEnabledHistory; } }
  StateHistory<Boolean> getMicEnabledHistory() { synchronized (micEnabledHistoryMutex) { return micEnabledHistory; } }

  /**
   * Torch queries report Unknown when no producer is set; otherwise they return whatever the
   * producer gives, null included.
   */
  TorchInfo.State isTorchOn() { return getIsTorchOn == null ? TorchInfo.State.Unknown : getIsTorchOn.get(); }
  TorchInfo.Supported isTorchSupported() { return getIsTorchSupported == null ? TorchInfo.Supported.Unknown : getIsTorchSupported.get(); }
  SDKConfig setGetIsTorchSupported(Producer<TorchInfo.Supported> getIsTorchSupported) {
    this.getIsTorchSupported = getIsTorchSupported;
    return this;
  }
  SDKConfig setGetIsTorchOn(Producer<TorchInfo.State> getTorchIsOn) {
    this.getIsTorchOn = getTorchIsOn;
    return this;
  }

  /**
   * Changes the mic history's initial value under its lock, whereas setMicSupposedToBeEnabled
   * changes the current value.
   */
  public SDKConfig setMicInitiallyEnabled(boolean isInitiallyEnabled) {
    synchronized (micEnabledHistoryMutex) {
      micEnabledHistory.setInitial(isInitiallyEnabled);
      return this;
    }
  }

  /**
   * Both the ident-camera setter and its reader hold the history lock for the whole history call,
   * unlike the camera and mic accessors.
   */
  SDKConfig setIdentCamActive(boolean isActive) {
    synchronized (identCamActiveHistoryMutex) {
      identCamActiveHistory.setCurrent(isActive);
    }
    return this;
  }

  boolean isIdentCamActive() { synchronized (identCamActiveHistoryMutex) { return identCamActiveHistory.current(); } }
  public StateHistory<Boolean> getIdentCamActiveHistory() { synchronized (identCamActiveHistoryMutex) { return identCamActiveHistory; } }

  VideoResolution getRemoteVideoResolution() {
    return remoteVideoResolution;
  }

  /**
   * Stores first, then notifies only on a real change. Both null, or equal values, return early;
   * for example 640x480 set twice notifies once. Going from null to a value, or from a value back
   * to null, calls the listener, passing null in the second case.
   */
  SDKConfig setRemoteVideoResolution(VideoResolution remoteVideoResolution) {
    VideoResolution prevRV = this.remoteVideoResolution;
    this.remoteVideoResolution = remoteVideoResolution;
    if ((remoteVideoResolution == null && prevRV == null) ||
        (remoteVideoResolution != null && remoteVideoResolution.equals(prevRV)) ||
        (prevRV != null && prevRV.equals(this.remoteVideoResolution))) {
      return this;
    }
    if (onRemoteVideoResolutionChange != null) {
      onRemoteVideoResolutionChange.accept(remoteVideoResolution);
    }
    return this;
  }

  /**
   * Same change detection as setRemoteVideoResolution, applied to the local resolution and its
   * listener.
   */
  SDKConfig setLocalVideoResolution(VideoResolution localVideoResolution) {
    VideoResolution prevLV = this.localVideoResolution;
    this.localVideoResolution = localVideoResolution;
    if ((localVideoResolution == null && prevLV == null) ||
        (localVideoResolution != null && localVideoResolution.equals(prevLV)) ||
        (prevLV != null && prevLV.equals(this.localVideoResolution))) {
      return this;
    }
    if (onLocalVideoResolutionChange != null) {
      onLocalVideoResolutionChange.accept(localVideoResolution);
    }
    return this;
  }

  SDKConfig onRemoteVideoResolutionChange(Consumer<VideoResolution> onRemoteVideoResolutionChange) {
    this.onRemoteVideoResolutionChange = onRemoteVideoResolutionChange;
    return this;
  }

  SDKConfig onLocalVideoResolutionChange(Consumer<VideoResolution> onLocalVideoResolutionChange) {
    this.onLocalVideoResolutionChange = onLocalVideoResolutionChange;
    return this;
  }

  VideoResolution getLocalVideoResolution() {
    return localVideoResolution;
  }

  public boolean isCameraButtonSupposedToBeLocked() {
    return lockCameraButton;
  }
  public boolean isMicrophoneButtonSupposedToBeLocked() {
    return lockMicrophoneButton;
  }
  /**
   * Lock flags are stored only; the public getters above let UI code decide whether the buttons
   * respond.
   */
  SDKConfig setSupposedToLockCameraButton(boolean value) {
    lockCameraButton = value;
    return this;
  }
  SDKConfig setSupposedToLockMicrophoneButton(boolean value) {
    lockMicrophoneButton = value;
    return this;
  }
  /**
   * Consult avatar setters pass the value straight to the ImgSource without logging, unlike the
   * remote and overlay setters.
   */
  SDKConfig setConsultAvatar(Integer value) {
    consultAvatar.setId(value);
    return this;
  }
  SDKConfig setConsultAvatar(Drawable value) {
    consultAvatar.setDrawable(value);
    return this;
  }
  SDKConfig setConsultAvatar(Bitmap value) {
    consultAvatar.setBitmap(value);
    return this;
  }

  /**
   * A null value is logged as clearing the avatar and is passed to the ImgSource unchanged.
   */
  SDKConfig setRemoteAvatar(Integer value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting remote avatar to local resource with ID " + value : "Clearing remote avatar");
    remoteAvatar.setId(value);
    return this;
  }
  SDKConfig setRemoteAvatar(Drawable value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting remote avatar to some drawable" : "Clearing remote avatar");
    remoteAvatar.setDrawable(value);
    return this;
  }
  /**
   * The Bitmap's width and height are read for the log only when it is non-null.
   */
  SDKConfig setRemoteAvatar(Bitmap value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting remote avatar to bitmap with size " + value.getWidth() + "x" + value.getHeight() : "Clearing remote avatar");
    remoteAvatar.setBitmap(value);
    return this;
  }

  SDKConfig setOverlayAvatar(Integer value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting overlay avatar to local resource with ID " + value : "Clearing overlay avatar");
    overlayAvatar.setId(value);
    return this;
  }
  SDKConfig setOverlayAvatar(Drawable value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting overlay avatar to some drawable" : "Clearing overlay avatar");
    overlayAvatar.setDrawable(value);
    return this;
  }
  SDKConfig setOverlayAvatar(Bitmap value) {
    logger.info(SDKConfig.class.getSimpleName(),value != null ? "Setting overlay avatar to bitmap with size " + value.getWidth() + "x" + value.getHeight() : "Clearing overlay avatar");
    overlayAvatar.setBitmap(value);
    return this;
  }
  ImgSource getRemoteAvatar() {
    return remoteAvatar;
  }
  ImgSource getConsultAvatar() {
    return consultAvatar;
  }
  ImgSource getOverlayAvatar() {
    return overlayAvatar;
  }
  SDKConfig setIsInPause(Producer<Boolean> isInPause) {
    this.isInPause = isInPause;
    return this;
  }
  /**
   * Three-way answer: Unknown without a producer, otherwise Yes or No from the producer's Boolean,
   * which must not be null.
   */
  IsInPause isInPause() {
    return isInPause == null ? IsInPause.Unknown : (isInPause.get() ? IsInPause.Yes : IsInPause.No);
  }
  /**
   * Consult flag with no lock, unlike the remote flag below.
   */
  boolean consultDidDecideToShowAvatar() {
    return consultDidDecideToShowAvatar;
  }
  SDKConfig setConsultDidDecideToShowAvatar(boolean value) {
    consultDidDecideToShowAvatar = value;
    return this;
  }

  boolean remoteDidDecideToShowAvatar() {
    synchronized (remoteDidDecideToShowAvatarMutex) {
      return remoteDidDecideToShowAvatar;
    }
  }

  /**
   * Logs before taking the lock, then writes the flag under the same mutex as the getter.
   */
  SDKConfig setRemoteDidDecideToShowAvatar(boolean value) {
    logger.info(SDKConfig.class.getSimpleName(), "Remote Avatar is now supposed to be " + (value ? "visible." : "invisible."));
    synchronized (remoteDidDecideToShowAvatarMutex) {
      remoteDidDecideToShowAvatar = value;
      return this;
    }
  }

  /**
   * Keeps the connection build-up overlay showing while true; it is one input to
   * isOverlayImageViewSupposedToBeVisible.
   */
  SDKConfig setIsConnectionBuildupImageSupposedToBeVisible(boolean isVisible) {
    logger.info(SDKConfig.class.getSimpleName(), isVisible ? "Prevent overlay from hiding." : "Hiding overlay.");
    isConnectionBuildupImageVisible = isVisible;
    return this;
  }

  View.OnTouchListener getOnVideoFrameTouch() {
    return onVideoFrameTouch;
  }

  SDKConfig setOnVideoTouch(View.OnTouchListener onVideoFrameTouch) {
    this.onVideoFrameTouch = onVideoFrameTouch;
    return this;
  }

  /**
   * Layout handler accessors. Each getter returns the current handler, and each setter replaces
   * it; a null argument is stored as null.
   */
  OnLayoutChange getOnRemotePortrait() {
    return onRemotePortrait;
  }

  public SDKConfig setOnRemotePortrait(OnLayoutChange onRemotePortrait) {
    this.onRemotePortrait = onRemotePortrait;
    return this;
  }

  OnLayoutChange getOnRemoteHorizontal() {
    return onRemoteHorizontal;
  }

  public SDKConfig setOnRemoteHorizontal(OnLayoutChange onRemoteHorizontal) {
    this.onRemoteHorizontal = onRemoteHorizontal;
    return this;
  }

  public OnLayoutChange getOnOverlayHorizontal() {
    return onOverlayHorizontal;
  }

  SDKConfig setOnOverlayHorizontal(OnLayoutChange onOverlayHorizontal) {
    this.onOverlayHorizontal = onOverlayHorizontal;
    return this;
  }

  OnLayoutChange getOnOverlayPortrait() {
    return onOverlayPortrait;
  }

  SDKConfig setOnOverlayPortrait(OnLayoutChange onOverlayPortrait) {
    this.onOverlayPortrait = onOverlayPortrait;
    return this;
  }

  OnLayoutChange getOnConsultPortrait() {
    return onConsultPortrait;
  }

  public SDKConfig setOnConsultPortrait(OnLayoutChange onConsultPortrait) {
    this.onConsultPortrait = onConsultPortrait;
    return this;
  }

  OnLayoutChange getOnConsultHorizontal() {
    return onConsultHorizontal;
  }

  public SDKConfig setOnConsultHorizontal(OnLayoutChange onConsultHorizontal) {
    this.onConsultHorizontal = onConsultHorizontal;
    return this;
  }

  OnLayoutChange getOnLocalPortrait() {
    return onLocalPortrait;
  }

  public SDKConfig setOnLocalPortrait(OnLayoutChange onLocalPortrait) {
    this.onLocalPortrait = onLocalPortrait;
    return this;
  }

  public SDKConfig setOnLocalHorizontal(OnLayoutChange onLocalHorizontal) {
    this.onLocalHorizontal = onLocalHorizontal;
    return this;
  }

  OnLayoutChange getOnLocalHorizontal() {
    return onLocalHorizontal;
  }

  /**
   * All three layout-result logging flags default to true and are only stored and returned here.
   */
  boolean getLogLocalLayoutUpdateResults() {
    return logLocalLayoutUpdateResults;
  }

  boolean getLogConsultLayoutUpdateResults() {
    return logConsultLayoutUpdateResults;
  }

  boolean getLogRemoteLayoutUpdateResults() {
    return logRemoteLayoutUpdateResults;
  }

  public SDKConfig setLogLocalLayoutUpdateResults(boolean logLocalLayoutUpdateResults) {
    this.logLocalLayoutUpdateResults = logLocalLayoutUpdateResults;
    return this;
  }

  public SDKConfig setLogConsultLayoutUpdateResults(boolean logConsultLayoutUpdateResults) {
    this.logConsultLayoutUpdateResults = logConsultLayoutUpdateResults;
    return this;
  }

  public SDKConfig setLogRemoteLayoutUpdateResults(boolean logRemoteLayoutUpdateResults) {
    this.logRemoteLayoutUpdateResults = logRemoteLayoutUpdateResults;
    return this;
  }

  /**
   * Stored only; no method in this class reads the handshake result.
   */
  boolean videoCodecHandshakeFailed() {
    return videoCodecHandshakeFailed;
  }
  void setVideoCodecHandshakeFailed(boolean videoCodecHandshakeFailed) {
    this.videoCodecHandshakeFailed = videoCodecHandshakeFailed;
  }

  OnLocalDescription getOnLocalDescription() {
    return onLocalDescription;
  }

  SDKConfig setOnLocalDescription(OnLocalDescription onLocalDescription) {
    this.onLocalDescription = onLocalDescription;
    return this;
  }

  /**
   * Call, media-mode and end-call hooks are stored and returned only; each getter may return null
   * until its hook is set.
   */
  JoinCall getJoinCall() {
    return joinCall;
  }

  SDKConfig setJoinCall(JoinCall joinCall) {
    this.joinCall = joinCall;
    return this;
  }

  SetMediaModeEnabled getSetMediaModeEnabled() {
    return setMediaModeEnabled;
  }

  SDKConfig setSetMediaModeEnabled(SetMediaModeEnabled setMediaModeEnabled) {
    this.setMediaModeEnabled = setMediaModeEnabled;
    return this;
  }

  SDKConfig setOnEndCall(Runnable onEndCall) {
    this.onEndCall = onEndCall;
    return this;
  }

  Runnable getOnEndCall() {
    return onEndCall;
  }

  /**
   * Web-view and video-view orientation handlers start as null and have no default, unlike the
   * OnLayoutChange handlers.
   */
  BiConsumer<SDKConfig, EmpathyView> getOnWebViewLandscape() {
    return onWebViewLandscape;
  }

  SDKConfig setOnWebViewLandscape(BiConsumer<SDKConfig, EmpathyView> onWebViewLandscape) {
    this.onWebViewLandscape = onWebViewLandscape;
    return this;
  }

  BiConsumer<SDKConfig, EmpathyView> getOnVideoViewLandscape() {
    return onVideoViewLandscape;
  }

  SDKConfig setOnVideoViewLandscape(BiConsumer<SDKConfig, EmpathyView> onVideoViewLandscape) {
    this.onVideoViewLandscape = onVideoViewLandscape;
    return this;
  }

  BiConsumer<SDKConfig, EmpathyView> getOnVideoViewPortrait() {
    return onVideoViewPortrait;
  }

  SDKConfig setOnVideoViewPortrait(BiConsumer<SDKConfig, EmpathyView> onVideoViewPortrait) {
    this.onVideoViewPortrait = onVideoViewPortrait;
    return this;
  }

  BiConsumer<SDKConfig, EmpathyView> getOnWebViewPortrait() {
    return onWebViewPortrait;
  }

  SDKConfig setOnWebViewPortrait(BiConsumer<SDKConfig, EmpathyView> onWebViewPortrait) {
    this.onWebViewPortrait = onWebViewPortrait;
    return this;
  }

  boolean isDragAndDropEnabled() {
    return isDragAndDropEnabled;
  }
  SDKConfig setDragAndDropEnabled(boolean isDragAndDropEnabled) {
    this.isDragAndDropEnabled = isDragAndDropEnabled;
    return this;
  }

  /**
   * Master switch for the transcript dialog; when false, isTranscriptDialogSupposedToBeVisible is
   * false whatever the request flag says.
   */
  boolean showsTranscriptTransferDialogOnConversationEnd() {
    return showsTranscriptTransferDialogOnConversationEnd;
  }

  SDKConfig setShowsTranscriptTransferDialogOnConversationEnd(boolean showsTranscriptTransferDialogOnConversationEnd) {
    this.showsTranscriptTransferDialogOnConversationEnd = showsTranscriptTransferDialogOnConversationEnd;
    return this;
  }

  /**
   * Both flags must be true. For example, switch on with request off gives false, and switch on
   * with request on gives true.
   */
  boolean isTranscriptDialogSupposedToBeVisible() {
    return showsTranscriptTransferDialogOnConversationEnd && isTranscriptDialogSupposedToBeVisible;
  }

  SDKConfig setTranscriptDialogSupposedToBeVisible(boolean isTranscriptDialogSupposedToBeVisible) {
    this.isTranscriptDialogSupposedToBeVisible = isTranscriptDialogSupposedToBeVisible;
    return this;
  }

  /**
   * Shows the conversation UI while in a call, a live WebRTC conversation or an active ident
   * camera, unless the transcript dialog takes over. For example, inCall true with the dialog
   * visible gives false.
   */
  boolean areConversationUIElementsSupposedToBeVisible() {
    return (isInCall() || isInWebRtcVideoConversation() || isIdentCamActive()) && !isTranscriptDialogSupposedToBeVisible();
  }

  /**
   * A null argument installs the -1 producer again instead of storing null, so
   * getActiveConnections and isInWebRtcVideoConversation never dereference a null producer.
   */
  SDKConfig setGetActiveConnectionsCount(Producer<Integer> getActiveConnectionsCount) {
    if (getActiveConnectionsCount == null) {
      this.getActiveConnectionsCount = () -> -1;
      return this;
    }
    this.getActiveConnectionsCount = getActiveConnectionsCount;
    return this;
  }

  SDKConfig setIsSupposedToShowVideoIdentOverlay(boolean isSupposedToShowVideoIdentOverlay) {
    this.isSupposedToShowVideoIdentOverlay = isSupposedToShowVideoIdentOverlay;
    return this;
  }

  /**
   * && binds tighter than ||, so the build-up image alone is enough, while the video-ident overlay
   * needs both ident mode and its own flag.
   */
  public boolean isOverlayImageViewSupposedToBeVisible() {
    return isConnectionBuildupImageVisible || videoIdentMode && isSupposedToShowVideoIdentOverlay;
  }

  public boolean isInRemittingQueue() {
    return isInRemittingQueue;
  }

  SDKConfig setInRemittingQueue(boolean isInRemittingQueue) {
    this.isInRemittingQueue = isInRemittingQueue;
    return this;
  }

  public String getVideoIdentBackendURL() {
    return videoIdentBackend;
  }
  public SDKConfig setVideoIdentBackendURL(String url) {
    this.videoIdentBackend = url;
    return this;
  }
  /**
   * A non-null video-ident URL always wins; otherwise the plain backend URL is returned, which may
   * be the empty default.
   */
  public String getActualBackendURL() {
    return videoIdentBackend == null ? getBackendUrl() : videoIdentBackend;
  }

  public int getMediaSharingVideoMargin() {
    return mediaSharingVideoMargin;
  }

  /**
   * Returns early when the margin is unchanged, so a 5 to 5 call notifies nobody, while 5 to 8
   * stores 8 and passes 8 to the listener if one is set.
   */
  public SDKConfig setMediaSharingVideoMargin(int mediaSharingVideoMargin) {
    if (this.mediaSharingVideoMargin == mediaSharingVideoMargin) {
      return this;
    }
    this.mediaSharingVideoMargin = mediaSharingVideoMargin;
    if (onChangeOfMediaSharingModeVideoMargin == null) {
      return this;
    }
    onChangeOfMediaSharingModeVideoMargin.accept(mediaSharingVideoMargin);
    return this;
  }

  SDKConfig setOnChangeOfMediaSharingModeVideoMargin(Consumer<Integer> onChangeOfMediaSharingModeVideoMargin) {
    this.onChangeOfMediaSharingModeVideoMargin = onChangeOfMediaSharingModeVideoMargin;
    return this;
  }

  SDKConfig setOnEmpathySdkAttach(OnAttach onEmpathySdkAttach) {
    this.onEmpathySdkAttach = onEmpathySdkAttach;
    return this;
  }

  /**
   * Releases the context and clears the field, so the next obtainEglContext call creates a fresh
   * one. A second dispose call is a no-op.
   */
  SDKConfig disposeEglContext() {
    if (eglBase == null) {
      return this;
    }
    logger.i("Disposing EglContext");
    eglBase.release();
    eglBase = null;
    return this;
  }

  /**
   * Creates the EGL context lazily on first use and returns that same instance until
   * disposeEglContext is called.
   */
  EglBase obtainEglContext() {
    if (eglBase == null) {
      eglBase = EglBase.create();
    }
    return eglBase;
  }

  OnAttach getOnAttach() {
    return onEmpathySdkAttach;
  }

  BiConsumer<String, String> getGetGroupStatus() {
    return getGroupStatus;
  }

  SDKConfig setGetGroupStatus(BiConsumer<String, String> getGroupStatus) {
    this.getGroupStatus = getGroupStatus;
    return this;
  }

  BiConsumer<String, String> getMakeCall() {
    return makeCall;
  }

  SDKConfig setMakeCall(BiConsumer<String, String> makeCall) {
    this.makeCall = makeCall;
    return this;
  }

  public Activity getAppContext() {
    return appContext;
  }

  void setAppContext(Activity appContext) {
    this.appContext = appContext;
  }

  public PeerConnectionParams getPeerConnectionParams() {
    return peerConnectionParams;
  }

  /**
   * Net upload counter, with no lock or floor; getUploadsInProgress reports whatever the increases
   * and decreases add up to.
   */
  void increaseUploadsInProgress() {
    uploadsInProgress++;
  }
  void decreaseUploadsInProgress() {
    uploadsInProgress--;
  }
  int getUploadsInProgress() {
    return uploadsInProgress;
  }
  /**
   * Upload callback stored as given; null is accepted and returned by the getter.
   */
  void setOnUploadImageCallback(Runnable uploadImageCallback) {
    uploadImageCallCallback = uploadImageCallback;
  }
  Runnable getOnUploadImageCallback() {
    return uploadImageCallCallback;
  }
  /**
   * Reconnect on ICE failure is on by default; the attempt limit is a fixed 3 and cannot be
   * changed through this class.
   */
  boolean attemptsToReestablishConnectionOnIceConnectionFail() {
    return attemptToReconnect;
  }
  int getReconnectAttemptLimit() {
    return 3;
  }
  SDKConfig attemptsToReestablishConnectionOnIceConnectionFail(boolean attemptToReconnect) {
    this.attemptToReconnect = attemptToReconnect;
    return this;
  }

  /**
   * Shows the remote avatar only when one can be drawn, and then when remote video is off during
   * an active connection, or the remote side chose the avatar, or a pause is reported. For
   * example, remote video off with 1 connection and a drawable gives true, and without a drawable
   * gives false.
   */
  public boolean showRemoteAvatar() {
    boolean hasAvatar = remoteAvatar.asDrawable() != null;
    boolean remoteDidDecideToShowAvatar = remoteDidDecideToShowAvatar();
    // an unset pause producer counts as not paused
    boolean inPause = isInPause() == IsInPause.Yes;
    return ((!isRemoteVideoEnabled() && getActiveConnections() >= 1) || remoteDidDecideToShowAvatar || inPause) && hasAvatar;
  }

  /**
   * Requires a consult session id and a drawable avatar, plus either consult video being off or
   * the consult having chosen the avatar.
   */
  public boolean showConsultAvatar() {
    return isConsultInVideoConversation() && (!isConsultVideoEnabled() || consultDidDecideToShowAvatar()) && consultAvatar.asDrawable() != null;
  }

  /**
   * Overlay avatar shows only while the overlay view should be visible and a drawable exists.
   */
  public boolean showOverlayAvatar() {
    return isOverlayImageViewSupposedToBeVisible() && overlayAvatar.asDrawable() != null;
  }

  /**
   * Defaults to the front camera until setCameraToUse changes it.
   */
  EmpathyCamera getCameraToUse() {
    return cameraToUse;
  }

  SDKConfig setCameraToUse(EmpathyCamera camera) {
    this.cameraToUse = camera;
    return this;
  }
}
