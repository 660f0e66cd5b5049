/*
 * Ties together the call's shared state, its background requests and its views. Almost every
 * setting lands in the one SDKConfig, which the views and video layouts read lazily through
 * suppliers, and most setters finish with refreshLayout, which redraws on the UI thread and tells
 * the layout-change handlers. Backend requests run as async tasks on the thread pool and report
 * back through method references such as updateCallState and handleConnectionUrl. Messages go to
 * the agent page through send, which needs the page to have named its module first. A peer
 * connection client exists only between startEmpathy and release.
 */
package de.eltavan.empathy.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

/**
 * The Empathy SDK as a (platform) Fragment: a web view shows the agent page, which signals through
 * EmpathyJavaScriptInterface, and video layouts show the WebRTC conversations with the agent and a
 * consulted agent. The host app picks a backend (useBackend), starts the SDK (startEmpathy), polls
 * the group status of its tenant and places a call (makeCall) once an agent is ready.
 * <p>
 * Every request for a tenant is made only while this SDK's licence holds for the backend and the
 * tenant (LicenseValidator); otherwise the call state becomes {@link EmpathyCallState#Outdated}.
 */
public class EmpathySDK extends Fragment implements IEmpathySDK {

  /** Verbose logging of the message handlers. */
  public static boolean debugMode = BuildConfig.DEBUG;

  /** The backends useBackend chooses from: 0 production, 1 integration. */
  static final String[] BACKENDS = {
    "https://empathy.insurer.example/",
    "https://empathy-int.insurer.example/"
  };

  /** Name of the bridge object the agent page calls. */
  static final String JS_BRIDGE_NAME = "EmpathyJavaScriptInterface";

  /**
   * The single config, shared with the pause controller, the peer connection client, the async
   * tasks and the views; it is never replaced, so suppliers may capture it.
   */
  private final SDKConfig config = new SDKConfig();
  /**
   * The bridge object the agent page calls; this class reads the session id, customer name and
   * consult session id back from it.
   */
  private final EmpathyJavaScriptInterface jsInterface = new EmpathyJavaScriptInterface(this);
  private final SmartScanImageProcessor smartScan = new SmartScanImageProcessor();
  /**
   * Gets the microphone and camera switches as callbacks, plus a check that the front camera is in
   * use (Default counts as front), so pausing and resuming go through the same methods as the host
   * app's calls.
   */
  private final PauseController pauseController = new PauseController(
    config, this::enableMicrophone, this::disableMicrophone, this::enableCamera, this::disableCamera,
    () -> config.getCameraToUse() != EmpathyCamera.Back);

  /**
   * Each handler kind is a list, so setters add rather than replace; a copy-on-write list lets a
   * handler add or remove handlers while a notification iterates over its snapshot.
   */
  private final List<CallStateChangedHandler> callStateHandlers = new CopyOnWriteArrayList<>();
  private final List<GetGroupStatusHandler> groupStatusHandlers = new CopyOnWriteArrayList<>();
  private final List<GetQueueStatusHandler> queueStatusHandlers = new CopyOnWriteArrayList<>();
  private final List<ReceiveTextMessageHandler> textMessageHandlers = new CopyOnWriteArrayList<>();
  private final List<WebRTCStatusChangeHandler> webRTCStatusHandlers = new CopyOnWriteArrayList<>();
  private final List<TorchStatusHandler> torchStatusHandlers = new CopyOnWriteArrayList<>();
  private final List<OnLayoutChangeHandler> layoutChangeHandlers = new CopyOnWriteArrayList<>();
  private final List<PinConnectResultHandler> pinConnectResultHandlers = new CopyOnWriteArrayList<>();
  /**
   * ICE servers used by attemptReconnect; entries are appended in call order and duplicates are
   * kept.
   */
  private final List<PeerConnection.IceServer> iceServerList = new ArrayList<>();
  private final HeadsetPluggedBroadcastReceiver headsetReceiver = new HeadsetPluggedBroadcastReceiver();
  /**
   * Context the headset receiver is registered on; it is non-null exactly while the receiver is
   * registered, which keeps startEmpathy from registering twice.
   */
  private Context headsetReceiverHost;
  /**
   * Cached licence answers keyed by backend and tenant; only isLicensedFor reads or writes it,
   * under the object's lock.
   */
  private final Map<String, Boolean> licenceByBackendAndTenant = new HashMap<>();

  /**
   * Volatile because async tasks update and read it from pool threads while the UI thread reads it
   * too.
   */
  private volatile EmpathyCallState callState = EmpathyCallState.Disconnected;
  private PeerConnectionClient peerConnectionClient;
  private EmpathyView empathyView;
  private WebView webView;
  /**
   * URL waiting for a web view: set when a call's page arrives before onCreateView or when the
   * view is destroyed, then loaded and cleared in onCreateView.
   */
  private String pendingUrl;
  /**
   * Set when startEmpathy runs before the fragment has an activity; onAttach then repeats the
   * start.
   */
  private boolean startRequested;
  private SmartScanImageCaptureFail smartScanFailHandler;

  /**
   * Pre-survey data handed to the connect tasks; its CustomerName entry is the fallback for
   * getCustomerName.
   */
  private Map<String, String> surveyData;
  private Map<String, String> uploadImageSurveyData;
  /**
   * Written and read only by AsyncGetNextFreeAgent, through the lambdas handed to it.
   */
  private boolean connectionError;

  /**
   * Tenant of the latest group status, call or PIN request; connectByPin(pin) and uploadImage
   * reuse it.
   */
  private String tenantHash;
  private String groupId;
  private String agentName;
  private String breakMessage;
  /**
   * True once the camera was switched by the host or the buttons, and cleared only by
   * resetCameraSet; microphoneSet works the same way.
   */
  private boolean cameraSet;
  private boolean microphoneSet;
  private boolean cameraSwitchableByAgent;
  private boolean inTransfer;
  private boolean torchOn;

  public EmpathySDK() {
    // The render and status questions are lambdas, so each answer reflects the camera flag, peer
    // client, avatar choices, pause and torch state at the moment config asks.
    config.setRenderLocalVideo(config::isCamSupposedToBeEnabled)
      .setRenderRemoteVideo(() -> peerConnectionClient != null && !config.remoteDidDecideToShowAvatar()
        && config.isInWebRtcVideoConversation())
      .setRenderConsultVideo(() -> config.isConsultInVideoConversation() && !config.consultDidDecideToShowAvatar())
      .setGetConsultSessionId(jsInterface::getConsultSessionId)
      .setIsInPause(pauseController::isInPause)
      .setGetIsTorchOn(() -> torchOn ? TorchInfo.State.On : TorchInfo.State.Off)
      .setGetIsTorchSupported(() -> hasTorch() ? TorchInfo.Supported.Yes : TorchInfo.Supported.No);
  }

  //region Backend, start and licence

  /**
   * Chooses the backend: 0 production, 1 integration.
   */
  public void useBackend(int index) {
    // Backends already in config are kept; only an empty list is filled, with a clone so config
    // gets its own array. With the built-in list, useBackend(1) selects integration and any index
    // other than 0 or 1 throws ArrayIndexOutOfBoundsException.
    if (config.getAvailableBackends().length == 0) {
      config.setAvailableBackends(BACKENDS.clone());
    }
    config.setBackendUrl(config.getAvailableBackends()[index]);
  }

  @Override
  public void startEmpathy() {
    // Uses the host activity, so the start also works when an androidx fragment hosts this one and
    // has set the app context.
    Activity activity = hostActivity();
    if (activity == null) {
      // started before the fragment is attached: onAttach finishes the start
      startRequested = true;
      return;
    }
    startRequested = false;
    config.setAppContext(activity);
    // Without a chosen backend, production is used.
    if (config.getBackendUrl().isEmpty()) {
      useBackend(0);
    }
    // The client is built once per lifetime, after the native factory is initialized; the agent,
    // consult and local peer callbacks all end in refreshLayout, so first frames and conversation
    // starts and ends redraw.
    if (peerConnectionClient == null) {
      PeerConnectionClient.initializeNativeFactory(activity.getApplicationContext(), false, true);
      peerConnectionClient = new PeerConnectionClient(config);
      peerConnectionClient.getAgentPeer().setSdk(this);
      peerConnectionClient.getConsultPeer().setSdk(this);
      peerConnectionClient.getAgentPeer().setOnFirstFrame(frame -> { refreshLayout(); return kotlin.Unit.INSTANCE; });
      peerConnectionClient.getLocalPeer().setDidStart(conversations -> refreshLayout());
      peerConnectionClient.getLocalPeer().setDidEnd(conversation -> refreshLayout());
      peerConnectionClient.createPeerConnectionFactory(new PeerConnectionFactory.Options());
    }
    if (headsetReceiverHost == null) {
      // the speaker is used unless a headset is plugged in
      headsetReceiverHost = activity.getApplicationContext();
      // Registered on the application context rather than the activity; release unregisters it.
      headsetReceiverHost.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }
    // Calling start again reports Ready again, which updateCallState ignores if the state is
    // already Ready.
    updateCallState(EmpathyCallState.Ready);
  }

  /**
   * True while this SDK's licence holds for the current backend and the tenant; else the call
   * state becomes Outdated. The answer is kept per backend and tenant (the host app polls from its
   * own thread).
   */
  private synchronized boolean isLicensedFor(String tenant) {
    // The key is the backend URL, a newline, then the tenant, so the same tenant on production and
    // on integration is checked separately.
    String key = config.getBackendUrl() + "\n" + tenant;
    Boolean licensed = licenceByBackendAndTenant.get(key);
    // The validator runs only for a key with no stored answer; without a host activity there is no
    // context, and the tenant counts as unlicensed.
    if (licensed == null) {
      Context context = hostActivity();
      licensed = context != null && new LicenseValidator(
        BuildConfig.FLAVOR, config.getBackendUrl(), tenant,
        context.getString(R.string.empathy_license_signature), context).validate();
      licenceByBackendAndTenant.put(key, licensed);
    }
    // Every refusal reports Outdated, including refusals answered from the cache.
    if (!licensed) {
      updateCallState(EmpathyCallState.Outdated);
    }
    return licensed;
  }

  //endregion

  //region Group status, calls and PIN

  @Override
  public void getGroupStatus(String business) {
    // Uses the stored group id, which stays null until setGroupId or a call sets it.
    getGroupStatus(business, groupId);
  }

  /**
   * The second argument names the group (the host app passes its group hash).
   */
  @Override
  public void getGroupStatus(String business, String groupHash) {
    // An unlicensed tenant gets no request; the caller learns of it only through the Outdated call
    // state.
    if (!isLicensedFor(business)) {
      return;
    }
    requestGroupStatus(business, groupHash);
  }

  void requestGroupStatus(String tenant, String groupHash) {
    // Remembered before the task starts, so later PIN connects and uploads address the same
    // tenant.
    tenantHash = tenant;
    // The handler lists are passed as suppliers, so the task notifies whatever handlers are
    // registered when its result arrives; the task's params are backend URL, tenant and group
    // hash, in that order.
    new AsyncGetGroupStatus(config, this::getCallState, this::updateCallState,
      () -> groupStatusHandlers, () -> queueStatusHandlers)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config.getBackendUrl(), tenant, groupHash);
  }

  @Override
  public void makeCall(String business) {
    makeCall(business, groupId);
  }

  @Override
  public void makeCall(String business, String groupId) {
    if (!isLicensedFor(business)) {
      return;
    }
    connectToNextAgent(business, groupId);
  }

  void connectToNextAgent(String tenant, String groupHash) {
    // Also stores the group hash as the group id, so the parameterless overloads and queue status
    // updates use it.
    tenantHash = tenant;
    setGroupId(groupHash);
    // The task gets callbacks for the call state, the connection error flag, loading the agent
    // page, ending the call and both survey data maps, plus the peer client as a supplier because
    // it may still be null here.
    new AsyncGetNextFreeAgent(config, this::updateCallState, error -> connectionError = error,
      () -> connectionError, this::handleConnectionUrl, this::endCall, () -> peerConnectionClient,
      () -> surveyData, data -> surveyData = data, data -> uploadImageSurveyData = data,
      () -> uploadImageSurveyData)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config.getBackendUrl(), tenant, groupHash);
  }

  @Override
  public void connectByPin(String pin) {
    // Falls back to the tenant of the previous request, which is null if there was none.
    connectByPin(pin, tenantHash);
  }

  /**
   * connHash is the tenant hash the PIN belongs to.
   */
  @Override
  public void connectByPin(String pin, String connHash) {
    if (!isLicensedFor(connHash)) {
      return;
    }
    connectToAgentByPin(pin, connHash);
  }

  void connectToAgentByPin(String pin, String connHash) {
    tenantHash = connHash;
    // PIN results go to the handlers on the UI thread; here the last task param is the PIN, not a
    // group hash.
    new AsyncGetPinConnectResult(config, this::setRemotePicMode, this::updateCallState,
      result -> runOnUI(() -> {
        for (PinConnectResultHandler handler : pinConnectResultHandlers) handler.onPinConnectResult(result);
      }),
      this::handleConnectionUrl, this::endCall, () -> peerConnectionClient,
      () -> surveyData, data -> surveyData = data, data -> uploadImageSurveyData = data,
      () -> uploadImageSurveyData)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config.getBackendUrl(), connHash, pin);
  }

  /**
   * Loads the agent page of a placed call into the web view (or keeps it until the view exists).
   * A new call starts without the chat end (and transcript dialog) of the one before.
   */
  void handleConnectionUrl(String url, Boolean isNewCall) {
    // Only a new call resets the chat-end and transcript flags; handleUrl leaves them as they are.
    if (isNewCall) config.setChatEndResponseReceived(false).setTranscriptDialogSupposedToBeVisible(false);
    // Web view access has to run on the UI thread; a view not created yet stores the URL, and a
    // later URL overwrites one still waiting.
    runOnUI(() -> {
      if (webView == null) {
        pendingUrl = url;
        return;
      }
      webView.loadUrl(url);
    });
  }

  @Override
  public void handleUrl(String url) {
    handleConnectionUrl(url, false);
  }

  @Override
  public boolean joinCall(String sessionId) {
    // False when no join handler is configured.
    JoinCall join = config.getJoinCall();
    return join != null && join.by(sessionId);
  }

  @Override
  public void setPreSurveyData(Map<String, String> preSurveyData) {
    // Copied, so later changes to the caller's map do not reach the connect tasks; null clears the
    // data.
    surveyData = preSurveyData == null ? null : new HashMap<>(preSurveyData);
  }

  @Override
  public void uploadImage(String base64Image, String fileName, UploadImageHandler handler) {
    // Uses the session id the agent page reported through the bridge.
    uploadImage(base64Image, fileName, handler, jsInterface.getSessionId());
  }

  @Override
  public void uploadImage(String base64Image, String fileName, UploadImageHandler handler, String sessionId) {
    // The upload is counted before the task starts; the task's params are backend URL, file name,
    // image, tenant and session id.
    config.increaseUploadsInProgress();
    new AsyncUploadImage(config, handler, data -> uploadImageSurveyData = data, () -> uploadImageSurveyData)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config.getBackendUrl(), fileName, base64Image, tenantHash, sessionId);
  }

  @Override
  public void endCall() {
    // Ending an ended call does nothing, so the hang-up button and ExitChat may both call it.
    if (callState == EmpathyCallState.Disconnected) {
      return;
    }
    // lets the agent page know; its ChatEndResponse comes back to an ended call
    send(EmpathyMsg.create("ChatMessage.ChatEnd"));
    // Conversations close after the chat-end message is queued; send itself is posted to the UI
    // thread.
    if (peerConnectionClient != null) {
      peerConnectionClient.getLocalPeer().closeActiveConversations();
    }
    jsInterface.resetHandlers();
    jsInterface.setStatus(Status.OFFLINE);
    jsInterface.setConsultSessionIdOnly(null);
    config.setChatEndResponseReceived(false);
    // The state goes to Disconnected before the refresh, so the layout already sees inCall as
    // false.
    updateCallState(EmpathyCallState.Disconnected);
    refreshLayout();
  }

  @Override
  public void updateCallState(EmpathyCallState state) {
    // Repeats are dropped, so handlers only hear real changes.
    if (state == callState) {
      return;
    }
    callState = state;
    // inCall is true only for Connected and AgentConnected; it feeds the in-call flag that
    // refreshLayout sends to the layout handlers.
    config.setInCall(state == EmpathyCallState.Connected || state == EmpathyCallState.AgentConnected);
    // Handlers run on the UI thread when there is a host activity, otherwise on the caller's
    // thread; they get the state captured here, not a later one.
    runOnUI(() -> {
      for (CallStateChangedHandler handler : callStateHandlers) {
        handler.onCallStateUpdate(state);
      }
    });
  }

  @Override
  public EmpathyCallState getCallState() {
    return callState;
  }

  //endregion

  //region Messages to and from the agent page

  /**
   * Delivers a message to the agent page's module (named by the page in init).
   */
  void send(EmpathyMsg msg) {
    JSONObject json = msg.toJSONObject();
    String module = EmpathyJavaScriptInterface.ModuleName;
    // ModuleName is set by the page in init; until then, or when the message cannot be turned into
    // JSON, the message is logged and lost.
    if (json == null || module == null) {
      logger.w("EmpathySDK", "Agent page not ready; message " + msg.id + " dropped.");
      return;
    }
    runOnUI(() -> {
      if (webView != null) {
        // The JSON is quoted into a JavaScript string literal, so the page receives text such as
        // "{\"id\":\"x\"}" rather than an object; a view destroyed before this runs drops the
        // message silently.
        webView.evaluateJavascript(module + ".deliverMessage(" + JSONObject.quote(json.toString()) + ")", null);
      }
    });
  }

  void receiveTextMessage(String name, String text) {
    // Handlers run on the caller's thread, with no switch to the UI thread.
    for (ReceiveTextMessageHandler handler : textMessageHandlers) {
      handler.onReceivedTextMessage(name, text);
    }
  }

  @Override
  public void sendTextMessage(String text) {
    // The params are the sender name, then the text, which is the order ChatMessageText reads on
    // receipt.
    send(EmpathyMsg.create("ChatMessage.Text").withParams(getCustomerName(), text));
  }

  @Override
  public void deliverTextMessage(String to, String message) {
    // Same as sendTextMessage, but addressed to the session named by to.
    send(EmpathyMsg.create("ChatMessage.Text").forReceiver(to).withParams(getCustomerName(), message));
  }

  @Override
  public void sendCameraInfoToConsult(String consultSessionId) {
    // Sends the name of the camera enum constant, for example Back.
    send(EmpathyMsg.create("WebRTCMessage.CameraInfo").forReceiver(consultSessionId)
      .withParams(config.getCameraToUse().name()));
  }

  @Override
  public void handleAckWebcamSnapshot(Integer ackId) {
    logger.i("EmpathySDK", "Agent received webcam snapshot " + ackId);
  }

  @Override
  public void setQueueStatus(int queueIndex, int queueSize) {
    // Each handler gets the stored group id together with the queue position and size.
    for (GetQueueStatusHandler handler : queueStatusHandlers) {
      handler.onQueueStatusUpdate(groupId, queueIndex, queueSize);
    }
  }

  @Override
  public void logDeviceName() {
    logger.i("EmpathySDK", "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
  }

  //endregion

  //region Peer connections

  List<PeerConnection.IceServer> getIceServerList() {
    return iceServerList;
  }

  PeerConnectionClient getPeerConnectionClient() {
    return peerConnectionClient;
  }

  @Override
  public void addIceServer(String url, String username, String password) {
    // Appends to iceServerList, which attemptReconnect reads.
    iceServerList.add(PeerConnection.IceServer.builder(url).setUsername(username).setPassword(password).createIceServer());
  }

  @Override
  public void addIceServer(String url) {
    iceServerList.add(PeerConnection.IceServer.builder(url).createIceServer());
  }

  @Override
  public void resetIceServers() {
    iceServerList.clear();
  }

  /**
   * Gives up the agent conversation after too many failed reconnects.
   */
  void cancelConversation() {
    if (peerConnectionClient != null) {
      // refreshLayout is passed as the completion callback, so the layout redraws after the
      // conversations have closed.
      peerConnectionClient.getLocalPeer().closeActiveConversations(this::refreshLayout);
    }
  }

  /**
   * Offers a new connection to the agent after the old one failed.
   */
  void attemptReconnect() {
    // Without a client there is nothing to reconnect.
    if (peerConnectionClient == null) {
      return;
    }
    // The old agent conversation is closed first, so the new one replaces it.
    WebRTCConversation old = peerConnectionClient.getLocalPeer().findConversationWith(peerConnectionClient.getAgentPeer());
    if (old != null) {
      old.closeInternal();
    }
    // The new connection uses the current ICE servers and begins by creating an offer.
    peerConnectionClient.obtainConnectionToPeer(peerConnectionClient.getAgentPeer(), iceServerList)
      .subscribe(conversation -> {
        conversation.createOffer();
        return null;
      });
  }

  void didReconnect() {
    logger.i("EmpathySDK", "Reconnected to the agent.");
    refreshLayout();
  }

  @Override
  public void onPeerConnectionError(String description) {
    logger.e("EmpathySDK", "Peer connection error: " + description);
  }

  @Override
  public void onIceCandidate(IceCandidate candidate) {
    EmpathyMsg msg = AgentPeerConfiguration.onIceCandidate(candidate);
    // A null message means the candidate gives nothing to send.
    if (msg != null) {
      send(msg);
    }
  }

  @Override
  public void onIceConnected() {
    refreshLayout();
  }

  @Override
  public void onIceDisconnected() {
    refreshLayout();
  }

  @Override
  public void onIceFailed() {
    logger.w("EmpathySDK", "ICE connection failed.");
  }

  @Override
  public void onPeerConnectionClosed() {
    refreshLayout();
  }

  @Override
  public void onDescription(SessionDescription sessionDescription, WebRTCConversation conversation) {
    // Descriptions from the consult peer go to the consult setup; everything else, including any
    // that arrive without a client, goes to the agent setup.
    if (peerConnectionClient != null && conversation.getRemotePeer() == peerConnectionClient.getConsultPeer()) {
      ConsultPeerConfiguration.INSTANCE.onDescription(this, sessionDescription, conversation);
    } else {
      AgentPeerConfiguration.INSTANCE.onDescription(this, sessionDescription, conversation);
    }
  }

  @Override
  public void onWebRTCStatusChanged(PeerConnection.IceConnectionState state) {
    // Handlers run on the caller's thread.
    for (WebRTCStatusChangeHandler handler : webRTCStatusHandlers) {
      handler.onWebRTCStatusChange(state);
    }
  }

  @Override
  public void onCameraOpening(String cameraName) {
    logger.i("EmpathySDK", "Opening camera " + cameraName);
  }

  @Override
  public void onCameraInitialized() {
    refreshLayout();
  }

  @Override
  public void onCameraFreezed(String errorDescription) {
    logger.w("EmpathySDK", "Camera froze: " + errorDescription);
  }

  //endregion

  //region Camera, microphone and torch

  /**
   * Opens the camera once there is one and a peer connection client; devices without a camera
   * leave the local peer without a capturer.
   */
  private void ensureCapturer(EmpathyCamera camera) {
    // Nothing happens without a client or while the local peer is not disposed; only a disposed
    // peer gets a new capturer.
    if (peerConnectionClient == null || !peerConnectionClient.getLocalPeer().isDisposed()) {
      return;
    }
    // Default and Front both ask for a front-facing camera; the first device name whose facing
    // matches wins, and no match leaves the peer uninitialized.
    Camera1Enumerator enumerator = new Camera1Enumerator(true);
    boolean front = camera != EmpathyCamera.Back;
    for (String name : enumerator.getDeviceNames()) {
      if (enumerator.isFrontFacing(name) == front) {
        peerConnectionClient.getLocalPeer().setCurrentCameraName(name);
        // Initialization needs the app context and the shared EGL context from config.
        peerConnectionClient.getLocalPeer().initialize(new VideoCapturerWithMetadata(name, new EmpathyCameraErrorHandler(this), front),
          config.getAppContext(), config.obtainEglContext().getEglBaseContext());
        return;
      }
    }
  }

  @Override
  public void enableCamera(EmpathyCamera toStart) {
    // Marks that the camera state was chosen, even when an already enabled camera is enabled
    // again.
    cameraSet = true;
    // Config is updated before the capturer and the track, so the render checks and the layout
    // read the new state.
    config.setCameraToUse(toStart).setCamSupposedToBeEnabled(true);
    ensureCapturer(toStart);
    if (peerConnectionClient != null) {
      peerConnectionClient.setLocalVideoEnabled(true);
    }
    refreshLayout();
  }

  @Override
  public void disableCamera() {
    cameraSet = true;
    config.setCamSupposedToBeEnabled(false);
    if (peerConnectionClient != null) {
      peerConnectionClient.setLocalVideoEnabled(false);
    }
    refreshLayout();
  }

  @Override
  public boolean isCameraEnabled() {
    return config.isCamSupposedToBeEnabled();
  }

  @Override
  public void toggleCamera() {
    if (peerConnectionClient != null) {
      peerConnectionClient.getLocalPeer().switchCamera();
    }
  }

  @Override
  public void customerCameraSwitch() {
    // Camera switches asked for by the agent pass only when the host allowed them with
    // setCameraSwitchableByAgent.
    if (cameraSwitchableByAgent) {
      toggleCamera();
    }
  }

  @Override
  public void enableMicrophone() {
    // These two methods set microphoneSet; setMicrophoneEnabled alone, as the microphone button
    // calls it, does not.
    microphoneSet = true;
    setMicrophoneEnabled(true);
  }

  @Override
  public void disableMicrophone() {
    microphoneSet = true;
    setMicrophoneEnabled(false);
  }

  @Override
  public void setMicrophoneEnabled(boolean enabled) {
    // The wanted state is kept in config even when there is no client.
    config.setMicSupposedToBeEnabled(enabled);
    if (peerConnectionClient != null) {
      peerConnectionClient.setLocalAudioEnabled(enabled);
    }
    refreshLayout();
  }

  @Override
  public boolean isMicrophoneEnabled() {
    return config.isMicSupposedToBeEnabled();
  }

  @Override
  public boolean isCameraSet() {
    return cameraSet;
  }

  @Override
  public void resetCameraSet() {
    cameraSet = false;
  }

  @Override
  public boolean isMicrophoneSet() {
    return microphoneSet;
  }

  @Override
  public void resetMicrophoneSet() {
    microphoneSet = false;
  }

  @Override
  public void enableRemoteVideoView() {
    if (peerConnectionClient != null) {
      peerConnectionClient.setRemoteVideoEnabled(true);
    }
    refreshLayout();
  }

  @Override
  public void restartAgentVideo() {
    if (peerConnectionClient != null) {
      // Turning remote video off and on again restarts the agent's video.
      peerConnectionClient.setRemoteVideoEnabled(false);
      peerConnectionClient.setRemoteVideoEnabled(true);
    }
  }

  @Override
  public void setTorch(boolean state) {
    // Ignored, with no handler call, when there is no client or the device has no flash.
    if (peerConnectionClient == null || !hasTorch()) {
      return;
    }
    peerConnectionClient.getLocalPeer().setFlashLight(state);
    // The torch state is recorded after the flash is set, and the handlers and layout follow.
    torchOn = state;
    for (TorchStatusHandler handler : torchStatusHandlers) {
      handler.onTorchStatusChanged(state);
    }
    refreshLayout();
  }

  @Override
  public boolean hasTorch() {
    return peerConnectionClient != null && peerConnectionClient.getLocalPeer().hasFlashLight();
  }

  @Override
  public boolean isTorchOn() {
    return torchOn;
  }

  @Override
  public boolean checkCompatibility() {
    // True on Android 5.0 (API 21) and later.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  //endregion

  //region Modes and overlays

  @Override
  public void setRemotePauseMode(boolean remotePause, boolean jpegPause) {
    if (remotePause) {
      // The pause controller switches microphone and camera through this class's own methods.
      pauseController.startPause();
    } else {
      pauseController.resume();
    }
    refreshLayout();
  }

  @Override
  public void setBreakMessage(String breakMessage) {
    this.breakMessage = breakMessage;
  }

  @Override
  public void showBreakMessage(boolean showBreakMessage) {
    // Only a non-empty stored break message is shown, as a toast.
    if (showBreakMessage && breakMessage != null && !breakMessage.isEmpty()) {
      showMessage(breakMessage);
    }
  }

  @Override
  public void showMessage(String message) {
    // A toast needs the UI thread and an activity; without an activity the message is lost.
    runOnUI(() -> {
      if (hostActivity() != null) {
        Toast.makeText(hostActivity(), message, Toast.LENGTH_LONG).show();
      }
    });
  }

  @Override
  public void hideOverlay() {
    hideOverlay(UpdateLayout.Yes);
  }

  @Override
  public void hideOverlay(UpdateLayout updateLayout) {
    // Hides both the connection buildup image and the video ident overlay.
    config.setIsConnectionBuildupImageSupposedToBeVisible(false).setIsSupposedToShowVideoIdentOverlay(false);
    if (updateLayout == UpdateLayout.Yes) {
      refreshLayout();
    }
  }

  @Override
  public void showOverlay(String text, boolean show, UpdateLayout updateLayout) {
    config.setIsSupposedToShowVideoIdentOverlay(show);
    // The text becomes a toast only while showing; hiding just clears the flag.
    if (show && text != null && !text.isEmpty()) {
      showMessage(text);
    }
    if (updateLayout == UpdateLayout.Yes) {
      refreshLayout();
    }
  }

  @Override
  public void showOverlay(String text, boolean show) {
    showOverlay(text, show, UpdateLayout.Yes);
  }

  @Override
  public void showOverlay(String text, UpdateLayout updateLayout) {
    showOverlay(text, true, updateLayout);
  }

  @Override
  public void setRemoteStillImage(String path) {
    setRemoteStillImage(path, UpdateLayout.Yes);
  }

  @Override
  public void setRemoteStillImage(String path, UpdateLayout updateLayout) {
    // The avatar URL is the backend's host address followed directly by path; a missing host or
    // path leaves the avatar unchanged.
    String host = HttpUtil.getHostNameWebAddress(config.getActualBackendURL());
    if (host == null || path == null) {
      return;
    }
    // Loading is asynchronous: the bitmap is stored when it arrives, and the layout redraws only
    // for UpdateLayout.Yes.
    HttpUtil.loadAvatarFromUrl(host + path, bitmap -> {
      config.setRemoteAvatar(bitmap);
      if (updateLayout == UpdateLayout.Yes) {
        refreshLayout();
      }
    });
  }

  @Override
  public void setConsultStillImage(String path) {
    String host = HttpUtil.getHostNameWebAddress(config.getActualBackendURL());
    if (host == null || path == null) {
      return;
    }
    HttpUtil.loadAvatarFromUrl(host + path, bitmap -> {
      config.setConsultAvatar(bitmap);
      refreshLayout();
    });
  }

  @Override
  public void setRemotePicMode(boolean showAvatar, boolean active) {
    setRemotePicMode(showAvatar, active, UpdateLayout.Yes);
  }

  void setRemotePicMode(boolean showAvatar, boolean active, UpdateLayout updateLayout) {
    // Choosing the avatar also turns the remote video off, and the remote render check reads the
    // same flag.
    config.setRemoteDidDecideToShowAvatar(showAvatar);
    if (peerConnectionClient != null) {
      peerConnectionClient.setRemoteVideoEnabled(!showAvatar);
    }
    if (updateLayout == UpdateLayout.Yes) {
      refreshLayout();
    }
  }

  @Override
  public void setConsultPicMode(boolean showAvatar, boolean active) {
    config.setConsultDidDecideToShowAvatar(showAvatar);
    refreshLayout();
  }

  @Override
  public void setVideoIdentMode(boolean videoIdentMode) {
    setVideoIdentMode(videoIdentMode, UpdateLayout.Yes);
  }

  void setVideoIdentMode(boolean videoIdentMode, UpdateLayout updateLayout) {
    config.setVideoIdentEnabled(videoIdentMode);
    if (updateLayout == UpdateLayout.Yes) {
      refreshLayout();
    }
  }

  @Override
  public void setMediaModeEnabled(boolean enable) {
    // isMediaModeEnabled with an argument stores the flag; the host callback, when set, gets the
    // same value.
    config.isMediaModeEnabled(enable);
    if (config.getSetMediaModeEnabled() != null) {
      config.getSetMediaModeEnabled().run(enable);
    }
    refreshLayout();
  }

  @Override
  public void setConsultVideo(boolean consultVideo) {
    refreshLayout();
  }

  @Override
  public void switchAgentAndConsult() {
    if (peerConnectionClient != null) {
      peerConnectionClient.switchRemoteAndConsult();
    }
    refreshLayout();
  }

  @Override
  public void setCropAgentVideo(boolean cropAgentVideo) {
    config.setCropAgentVideo(cropAgentVideo);
    refreshLayout();
  }

  @Override
  public boolean isCropAgentVideoEnabled() {
    return config.isCropAgentVideoEnabled();
  }

  @Override
  public void setShowVideoInMediaSharing(ShowVideoInMediaSharing showVideo) {
    config.setShowVideoInMediaSharing(showVideo);
    refreshLayout();
  }

  @Override
  public ShowVideoInMediaSharing getIsShowVideoInMediaSharing() {
    return config.getShowVideoInMediaSharing();
  }

  //endregion

  //region Layout

  @Override
  public void updateLayout(boolean landscape) {
    refreshLayout();
  }

  @Override
  public void refreshLayout() {
    // All drawing happens on the UI thread: the view redraws from config, then every layout
    // handler gets the same LayoutChanged, whose in-call flag is true while in a call or in a
    // WebRTC video conversation.
    runOnUI(() -> {
      if (empathyView != null) {
        empathyView.updateLayout();
      }
      LayoutChanged changed = new LayoutChangeParams(config.isInCall() || config.isInWebRtcVideoConversation(),
        config.isVideoIdentEnabled(), config.isMediaModeEnabled()).toLayoutChanged();
      for (OnLayoutChangeHandler handler : layoutChangeHandlers) {
        handler.invoke(changed);
      }
    });
  }

  @Override
  public void setControlColor(int color) {
    config.setControlColor(color);
    refreshLayout();
  }

  @Override
  public void setControlsVisible(boolean controlsVisible) {
    // isButtonViewSupposedToBeVisible with an argument stores the visibility.
    config.isButtonViewSupposedToBeVisible(controlsVisible);
    refreshLayout();
  }

  @Override
  public void showControls() {
    setControlsVisible(true);
  }

  @Override
  public void hideControls() {
    setControlsVisible(false);
  }

  @Override
  public FrameLayout getLocalVideoLayout() {
    // Null before onCreateView and after onDestroyView; the same holds for the other two layouts.
    return empathyView == null ? null : empathyView.findViewById(R.id.local_video_layout);
  }

  @Override
  public FrameLayout getRemoteVideoLayout() {
    return empathyView == null ? null : empathyView.findViewById(R.id.remote_video_layout);
  }

  @Override
  public FrameLayout getConsultVideoLayout() {
    return empathyView == null ? null : empathyView.findViewById(R.id.consult_video_layout);
  }

  //endregion

  //region Smart scan

  @Override
  public void startSmartScan() {
    // Needs this fragment's own activity, not the host activity; when the fragment is detached,
    // nothing starts.
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    // A null intent means the scan cannot start.
    Intent intent = smartScan.start(activity);
    if (intent != null) {
      startActivityForResult(intent, smartScan.getRequestCode());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result reaches the page through the web view, so without a view it is dropped.
    if (webView == null) {
      return;
    }
    SmartScanImageProcessor.SmartScanActivityResult result =
      smartScan.handleSmartScanActivityResult(webView, getActivity(), requestCode, resultCode, data);
    // The fail handler hears only failed results.
    if (result != null && result.isFailure() && smartScanFailHandler != null) {
      smartScanFailHandler.onSmartScanImageCaptureFail(result);
    }
  }

  @Override
  public int getSmartScanIntentCode() {
    return smartScan.getRequestCode();
  }

  @Override
  public void setSmartScanIntentCode(int smartScanIntentCode) {
    smartScan.setRequestCode(smartScanIntentCode);
  }

  @Override
  public boolean getInSmartScan() {
    return smartScan.isActive();
  }

  @Override
  public IEmpathySDK setSmartScanImageCaptureFailHandler(SmartScanImageCaptureFail failCallback) {
    smartScanFailHandler = failCallback;
    return this;
  }

  //endregion

  //region Fragment

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only an activity context replaces config's app context.
    if (context instanceof Activity) {
      config.setAppContext((Activity) context);
    }
    if (config.getOnAttach() != null) {
      config.getOnAttach().onAttach();
    }
    // Finishes a start that was asked for before attach.
    if (startRequested) {
      startEmpathy();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.empathy_sdk_view, container, false);
    // The layout root has to be an EmpathyView; it reads config through a supplier.
    empathyView = (EmpathyView) view;
    empathyView.setGetConfig(() -> config);

    webView = view.findViewById(R.id.webView);
    WebSettings settings = webView.getSettings();
    // The agent page needs JavaScript for the bridge, DOM storage, and media playback without a
    // user gesture.
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setMediaPlaybackRequiresUserGesture(false);
    webView.setWebViewClient(new EmpathyWebClient());
    webView.setWebChromeClient(new EmpathyWebChrome());
    // Registered under JS_BRIDGE_NAME, through which the page reaches the message handlers;
    // onDestroyView removes it.
    webView.addJavascriptInterface(jsInterface, JS_BRIDGE_NAME);
    smartScan.initJSInterface(webView);

    // Each video layout gets config and its orientation callbacks; the overlay layout gets no
    // touch handler.
    bindVideoLayout(view, R.id.remote_video_layout, config.getOnRemotePortrait(), config.getOnRemoteHorizontal(), VideoViews.INSTANCE::onRemoteTouch);
    bindVideoLayout(view, R.id.local_video_layout, config.getOnLocalPortrait(), config.getOnLocalHorizontal(), VideoViews.INSTANCE::onLocalTouch);
    bindVideoLayout(view, R.id.consult_video_layout, config.getOnConsultPortrait(), config.getOnConsultHorizontal(), VideoViews.INSTANCE::onConsultTouch);
    bindVideoLayout(view, R.id.imageOverlayLayout, config.getOnOverlayPortrait(), config.getOnOverlayHorizontal(), null);

    view.findViewById(R.id.cameraButton).setOnClickListener(v -> {
      // Re-enabling uses the camera last chosen in config.
      if (isCameraEnabled()) disableCamera(); else enableCamera(config.getCameraToUse());
    });
    view.findViewById(R.id.microphoneButton).setOnClickListener(v -> setMicrophoneEnabled(!isMicrophoneEnabled()));
    view.findViewById(R.id.toggleCameraButton).setOnClickListener(v -> toggleCamera());
    view.findViewById(R.id.torchButton).setOnClickListener(v -> setTorch(!isTorchOn()));
    view.findViewById(R.id.hangupButton).setOnClickListener(v -> endCall());

    // Loaded only after the bridge is registered, so the page finds it; this covers both a call
    // placed before the view existed and a view recreated after the device turned.
    if (pendingUrl != null) {
      webView.loadUrl(pendingUrl);
      pendingUrl = null;
    }
    empathyView.updateLayout();
    return view;
  }

  private void bindVideoLayout(View root, int id, OnLayoutChange onPortrait, OnLayoutChange onHorizontal, View.OnTouchListener onTouch) {
    VideoLayout layout = root.findViewById(id);
    layout.setGetConfig(() -> config).setOnPortrait(onPortrait).setOnHorizontal(onHorizontal);
    if (onTouch != null) {
      layout.onTouch(onTouch);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Capture follows the fragment's lifecycle: started on resume and stopped while paused.
    if (peerConnectionClient != null) {
      peerConnectionClient.startVideoSource();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (peerConnectionClient != null) {
      peerConnectionClient.stopVideoSource();
    }
  }

  @Override
  public void onDestroyView() {
    if (webView != null) {
      // The bridge is removed and the page URL saved before the view references are dropped.
      smartScan.disposeJSInterface(webView);
      webView.removeJavascriptInterface(JS_BRIDGE_NAME);
      // the next view (the device turned) loads the agent page again
      pendingUrl = webView.getUrl();
    }
    webView = null;
    empathyView = null;
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // release runs after the fragment's own teardown.
    release();
  }

  /**
   * Closes the peer connections for good.
   */
  void release() {
    // Each resource is freed and its field nulled, so a later startEmpathy builds a new client and
    // registers the receiver again.
    if (headsetReceiverHost != null) {
      headsetReceiverHost.unregisterReceiver(headsetReceiver);
      headsetReceiverHost = null;
    }
    if (peerConnectionClient != null) {
      peerConnectionClient.close();
      peerConnectionClient = null;
    }
    config.disposeEglContext();
  }

  @Override
  public IEmpathySDK setOnAttach(OnAttach onAttach) {
    // Returns this so calls can be chained.
    config.setOnEmpathySdkAttach(onAttach);
    return this;
  }

  /**
   * The activity of this fragment, or of the androidx fragment (EmpathySDKv4) that hosts it.
   */
  Activity hostActivity() {
    return getActivity() != null ? getActivity() : config.getAppContext();
  }

  @Override
  public void runOnUI(Runnable runnable) {
    // Without an activity the runnable runs at once on the caller's thread; with one,
    // runOnUiThread runs it at once when already on the UI thread and posts it otherwise.
    Activity activity = hostActivity();
    if (activity == null) {
      runnable.run();
    } else {
      activity.runOnUiThread(runnable);
    }
  }

  //endregion

  //region Handlers

  @Override
  public void setCallStateHandler(CallStateChangedHandler handler) {
    // Adds rather than replaces: a handler added twice is called twice, and each remove takes out
    // one entry.
    callStateHandlers.add(handler);
  }

  @Override
  public void removeCallStateHandler(CallStateChangedHandler handler) {
    callStateHandlers.remove(handler);
  }

  @Override
  public void setGetGroupStatusHandler(GetGroupStatusHandler handler) {
    groupStatusHandlers.add(handler);
  }

  @Override
  public void removeGetGroupStatusHandler(GetGroupStatusHandler handler) {
    groupStatusHandlers.remove(handler);
  }

  @Override
  public void setQueueStatusHandler(GetQueueStatusHandler handler) {
    queueStatusHandlers.add(handler);
  }

  @Override
  public void removeQueueStatusHandler(GetQueueStatusHandler handler) {
    queueStatusHandlers.remove(handler);
  }

  @Override
  public void setReceiveTextMessageHandler(ReceiveTextMessageHandler callback) {
    textMessageHandlers.add(callback);
  }

  @Override
  public void removeReceiveTextMessageHandler(ReceiveTextMessageHandler callback) {
    textMessageHandlers.remove(callback);
  }

  @Override
  public void setWebRTCStatusChangeHandler(WebRTCStatusChangeHandler handler) {
    webRTCStatusHandlers.add(handler);
  }

  @Override
  public void removeWebRTCStatusChangeHandler(WebRTCStatusChangeHandler handler) {
    webRTCStatusHandlers.remove(handler);
  }

  @Override
  public void setTorchStatusHandler(TorchStatusHandler handler) {
    torchStatusHandlers.add(handler);
  }

  @Override
  public void removeTorchStatusHandler(TorchStatusHandler handler) {
    torchStatusHandlers.remove(handler);
  }

  @Override
  public void addLayoutChangeHandler(OnLayoutChangeHandler changed) {
    layoutChangeHandlers.add(changed);
  }

  @Override
  public void removeLayoutChangeHandler(OnLayoutChangeHandler changed) {
    layoutChangeHandlers.remove(changed);
  }

  @Override
  public void setPinConnectResultHandler(PinConnectResultHandler handler) {
    pinConnectResultHandlers.add(handler);
  }

  @Override
  public void removePinConnectResultHandler(PinConnectResultHandler pinConnectResultHandler) {
    pinConnectResultHandlers.remove(pinConnectResultHandler);
  }

  @Override
  public void removeAllHandlers() {
    // Clears all eight handler lists.
    callStateHandlers.clear();
    groupStatusHandlers.clear();
    queueStatusHandlers.clear();
    textMessageHandlers.clear();
    webRTCStatusHandlers.clear();
    torchStatusHandlers.clear();
    layoutChangeHandlers.clear();
    pinConnectResultHandlers.clear();
  }

  //endregion

  //region Plain state

  @Override
  public SDKConfig getConfig() {
    return config;
  }

  @Override
  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  @Override
  public String getAgentName() {
    return agentName;
  }

  @Override
  public String getCustomerName() {
    String name = jsInterface.getCustomerName();
    // The page's name wins, and a null or empty one falls back to the CustomerName survey entry;
    // for example, an empty page name with survey CustomerName "X" gives "X".
    if ((name == null || name.isEmpty()) && surveyData != null && surveyData.get("CustomerName") != null) {
      return surveyData.get("CustomerName");
    }
    return name;
  }

  @Override
  public String getConsultSessionId() {
    return jsInterface.getConsultSessionId();
  }

  @Override
  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  @Override
  public String getGroupId() {
    return groupId;
  }

  @Override
  public void setAbuse(boolean abuse) {
    config.setIsAbuse(abuse);
  }

  @Override
  public boolean isAbuse() {
    return config.isAbuse();
  }

  @Override
  public void setCameraSwitchableByAgent(boolean cameraSwitchableByAgent) {
    this.cameraSwitchableByAgent = cameraSwitchableByAgent;
  }

  @Override
  public void setChatEndResponseReceived(boolean chatEndResponseReceived) {
    config.setChatEndResponseReceived(chatEndResponseReceived);
  }

  @Override
  public void setLanguage(String language) {
    // Stored in config as its locale.
    config.setLocale(language);
  }

  @Override
  public boolean getInTransfer() {
    return inTransfer;
  }

  @Override
  public void setInTransfer(boolean transfer) {
    inTransfer = transfer;
  }

  //endregion
}
