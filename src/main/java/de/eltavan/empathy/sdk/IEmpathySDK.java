package de.eltavan.empathy.sdk;

import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/**
 * Interface fields are implicitly static and final, so the logger below is one instance shared by
 * every implementation. Extending ComponentCallbacks2, OnCreateContextMenuListener and
 * PeerConnectionEvents means an implementation also has to handle memory-trim callbacks,
 * context-menu creation and peer-connection events.
 */
@SuppressWarnings("All")
/**
 * Empathy SDK interface
 */
public interface IEmpathySDK extends ComponentCallbacks2, View.OnCreateContextMenuListener, PeerConnectionEvents {

  /**
   * Shared logging instance; its default log level is {@link LogLevel#WARN}.
   *
   * @see LogLevel
   */
  Logger logger = new Logger()
    .withLogLevel(LogLevel.WARN);

  /**
   * set Torch state
   *
   * @param state
   */
  void setTorch(boolean state);

  /**
   * check if device has a torch
   *
   * @return boolean
   */
  boolean hasTorch();

  /**
   * check if torch is on
   *
   * @return boolean
   */
  boolean isTorchOn();

  /**
   * set a handler for torch status change
   *
   * @param handler
   */
  void setTorchStatusHandler(TorchStatusHandler handler);

  /**
   * remove a torch status handler
   *
   * @param handler
   */
  void removeTorchStatusHandler(TorchStatusHandler handler);

  /**
   * the function to call if the call should be stopped
   */
  void endCall();

  /**
   * set a handler for the callstate notification
   *
   * @param handler
   */
  void setCallStateHandler(CallStateChangedHandler handler);

  /**
   * remove a handler for the callstate notification
   *
   * @param handler
   */
  void removeCallStateHandler(CallStateChangedHandler handler);

  /**
   * call this function if the layout of the phone changes
   *
   * @param landscape
   */
  void updateLayout(boolean landscape);

  /**
   * call this function if the layout of the phone changes
   * <br>NOTE : if scaleX < 1.0f, the device is treated as being in landscape mode
   * else as being in portrait mode
   *
   * @param scaleX
   * @param scaleY
   */
  @Deprecated
  default void updateLayout(float scaleX, float scaleY) {
    // Only a scaleX strictly below 1.0 counts as landscape. For example, 0.75 gives landscape,
    // while 1.0 and 1.5 give portrait.
    if (scaleX < 1.0f) updateLayout(true);
    else updateLayout(false);
  }

  /**
   * remove all overlays and overlay text
   */
  void hideOverlay();

  /**
   * remove all overlays and overlay text
   *
   * @param updateLayout handler for layout changes
   */
  void hideOverlay(UpdateLayout updateLayout);

  /**
   * access current sdk configuration
   *
   * @return {@link SDKConfig}
   */
  SDKConfig getConfig();

  /**
   * update call state
   *
   * @param callState
   */
  void updateCallState(EmpathyCallState callState);

  /**
   * enables the camera
   *
   * @param toStart
   */
  void enableCamera(EmpathyCamera toStart);

  /**
   * is the camera enabled
   *
   * @return {@code true} if camera is enabled, {@code false} otherwise
   */
  boolean isCameraEnabled();

  /**
   * enables the microphone
   */
  void enableMicrophone();

  /**
   * enable the remote video view
   */
  void enableRemoteVideoView();

  /**
   * is the microphone enabled
   *
   * @return {@code true} if the microphone is enabled, {@code false} otherwise
   */
  boolean isMicrophoneEnabled();

  /**
   * enables or disables the microphone
   *
   * @param enabled
   */
  void setMicrophoneEnabled(boolean enabled);

  /**
   * is the camera set
   *
   * @return
   */
  boolean isCameraSet();

  /**
   * resets the camera set state
   */
  void resetCameraSet();

  /**
   * is microphone set
   *
   * @return
   */
  boolean isMicrophoneSet();

  /**
   * resets the microphone set state
   */
  void resetMicrophoneSet();

  /**
   * disables the camera
   */
  void disableCamera();

  /**
   * disables the microphone
   */
  void disableMicrophone();

  /**
   * checks the compatibility of the device.
   *
   * @return {@code true} if the device is compatible, {@code false} otherwise
   */
  boolean checkCompatibility();

  /**
   * toggles the camera
   */
  void toggleCamera();

  /**
   * send message to chat
   *
   * @param text
   */
  void sendTextMessage(String text);

  /**
   * get call state
   *
   * @return {@link EmpathyCallState}
   */
  EmpathyCallState getCallState();

  /**
   * call this when the host app goes to background.
   *
   * <pre>
   * @Override
   * protected void onPause() {
   * super.onPause();
   * ...
   * sdk.onPause();
   * }
   * </pre>
   */
  void onPause();

  /**
   * call this when the host app comes back from background.
   *
   * <pre>
   * @Override
   * protected void onResume() {
   * super.onResume();
   * ...
   * sdk.onResume();
   * }
   * </pre>
   */
  void onResume();

  /**
   * set the callback invoked on attach
   *
   * @param onAttach
   * @return {@link IEmpathySDK}
   */
  IEmpathySDK setOnAttach(OnAttach onAttach);

  /**
   * should be called in {@code onCreate} from the hosting activity
   *
   * @param savedInstance the savedInstance from onCreate
   */
  void onCreate(Bundle savedInstance);

  /**
   * set the color of the controls
   *
   * @param color
   */
  void setControlColor(int color);

  /**
   * register a callback to receive updates about the layout.
   * The callback takes an instance of LayoutChanged class
   *
   * @param changed
   */
  void addLayoutChangeHandler(OnLayoutChangeHandler changed);

  /**
   * remove the callback from the layout change handler
   *
   * @param changed
   */
  void removeLayoutChangeHandler(OnLayoutChangeHandler changed);

  /**
   * remove all handlers
   */
  void removeAllHandlers();

  /**
   * disposes the sdk properly
   * <p>
   * use it
   * <pre>{@code @Override
   *      public void onDestroy (){
   *       super.onDestroy();
   *       sdk.onDestroy();
   *      }
   *      }</pre>
   */
  void onDestroy();

  /**
   * enable the media mode
   *
   * @param enable
   */
  void setMediaModeEnabled(boolean enable);

  /**
   * set a fallback image to be shown, when the camera of the customer will be switched off
   *
   * @param path location of the image to load
   */
  void setRemoteStillImage(final String path);

  /**
   * set a fallback image to be shown, when the camera of the customer will be switched off
   *
   * @param path         location of the image to load
   * @param updateLayout handler for layout changes
   */
  void setRemoteStillImage(final String path, UpdateLayout updateLayout);

  /**
   * shows an image on customer display while in call
   *
   * @param path image to show while in call
   */
  default void showImage(String path) {

  }

  /**
   * shows an image on consult display while in call
   *
   * @param path image path
   */
  void setConsultStillImage(final String path);

  /**
   * set agent name
   *
   * @param mAgentName
   */
  void setAgentName(String mAgentName);

  /**
   * get the current agent name
   *
   * @return
   */
  String getAgentName();

  /**
   * get the current customer name
   *
   * @return
   */
  String getCustomerName();

  /**
   * Returns the SDK, so the call can be chained the same way as setOnAttach.
   */
  IEmpathySDK setSmartScanImageCaptureFailHandler(SmartScanImageCaptureFail failCallback);

  /**
   * switches between agent and consult
   */
  void switchAgentAndConsult();

  void startSmartScan();

  int getSmartScanIntentCode();

  void setSmartScanIntentCode(int smartScanIntentCode);

  ShowVideoInMediaSharing getIsShowVideoInMediaSharing();

  boolean getInSmartScan();

  boolean getInTransfer();

  void setInTransfer(boolean transfer);

  /**
   * Takes the same arguments as Fragment.onCreateView, so a host fragment can forward its own call
   * unchanged.
   */
  View onCreateView(LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState);

  FrameLayout getLocalVideoLayout();

  FrameLayout getRemoteVideoLayout();

  FrameLayout getConsultVideoLayout();

  void refreshLayout();

  void restartAgentVideo();

  boolean isCropAgentVideoEnabled();

  /**
   * A final on a parameter of an interface method is not part of the contract, so implementations
   * may drop it. The same holds for the other final parameters here.
   */
  void setPreSurveyData(final Map<String, String> preSurveyData);

  //region Public methods

  /**
   * make call
   *
   * @param business ID of end point to call to
   */
  void makeCall(final String business);

  /**
   * make call
   *
   * @param business ID of end point to call to
   * @param groupId  if multiple groups on that business
   */
  void makeCall(final String business, final String groupId);

  /**
   * join customer
   *
   * @param sessionId of the customer to join
   */
  boolean joinCall(final String sessionId);

  /**
   * deliver message directly to specific end-point
   *
   * @param to      ID of the end point you want to deliver to
   * @param message text to deliver
   */
  void deliverTextMessage(final String to, final String message);

  /**
   * set the handler for received text messages
   *
   * @param callback the callback to handle the event
   */
  void setReceiveTextMessageHandler(ReceiveTextMessageHandler callback);

  /**
   * remove the handler for received text messages
   *
   * @param callback the callback to remove
   */
  void removeReceiveTextMessageHandler(ReceiveTextMessageHandler callback);

  /**
   * handle the given url
   *
   * @param url the url to handle
   */
  void handleUrl(String url);

  void setConsultPicMode(boolean showAvatar, boolean active);

  void setRemotePicMode(boolean showAvatar, boolean active);

  /**
   * send images as base 64 to empathy to be drawn on screen
   *
   * @param base64Image String of base64 image
   * @param fileName    of base64 image
   * @param handler     to notify you when upload is done
   */
  void uploadImage(final String base64Image, final String fileName,
                   UploadImageHandler handler);

  /**
   * Same as the three-argument uploadImage, with an extra sessionId argument.
   */
  void uploadImage(final String base64Image, final String fileName,
                   UploadImageHandler handler, final String sessionId);

  /**
   * request the group status of the given business id from SDK ... if you want the results
   * delivered to your handler, you must use {@link #setGetGroupStatusHandler(GetGroupStatusHandler)
   * setGetGroupStatusHandler()} to assign your handler to the global handler
   *
   * @param business to retrieve data from
   * @see #setGetGroupStatusHandler(GetGroupStatusHandler)
   */
  void getGroupStatus(final String business);

  /**
   * get the status of specific language for given business
   *
   * @param business ID of the business you need the status for
   * @param language the language you need, e.g DE, EN
   */
  void getGroupStatus(final String business, final String language);

  /**
   * set the handler that receives the group status
   *
   * @param handler to get notified with status information
   * @see #getGroupStatus(String)
   */
  void setGetGroupStatusHandler(GetGroupStatusHandler handler);

  /**
   * get the status of queue
   *
   * @param handler to get notified with queue information
   */
  void setQueueStatusHandler(GetQueueStatusHandler handler);

  /**
   * remove queue handler
   *
   * @param handler the handler to remove
   */
  void removeQueueStatusHandler(GetQueueStatusHandler handler);

  /**
   * notifies the handler with WebRTC status changes
   *
   * @param handler to be notified
   * @see #removeWebRTCStatusChangeHandler(WebRTCStatusChangeHandler)
   */
  void setWebRTCStatusChangeHandler(WebRTCStatusChangeHandler handler);

  /**
   * removes the {@link WebRTCStatusChangeHandler} passed as a parameter
   *
   * @param handler to be removed from list
   * @see #setWebRTCStatusChangeHandler(WebRTCStatusChangeHandler)
   */
  void removeWebRTCStatusChangeHandler(WebRTCStatusChangeHandler handler);

  /**
   * removes the {@link GetGroupStatusHandler} passed as a parameter
   *
   * @param handler to be removed from list
   */
  void removeGetGroupStatusHandler(GetGroupStatusHandler handler);

  //endregion Public methods

  void sendCameraInfoToConsult(String cameraInfo);

  /**
   * The id is boxed, so a caller can pass null. An implementation that unboxes it would then throw
   * a NullPointerException.
   */
  void handleAckWebcamSnapshot(Integer ackId);

  void setQueueStatus(int queueIndex, int queueSize);

  void setAbuse(boolean abuse);

  void setGroupId(String groupId);

  String getGroupId();

  void setCameraSwitchableByAgent(boolean cameraSwitchableByAgent);

  void setChatEndResponseReceived(boolean chatEndResponseReceived);

  void startEmpathy();

  void setLanguage(String language);

  void setVideoIdentMode(boolean videoIdentMode);

  /**
   * Overload that also takes credentials. The one-argument addIceServer takes only the url.
   */
  void addIceServer(String url, String username, String password);

  void resetIceServers();

  void addIceServer(String url);

  void setControlsVisible(boolean controlsVisible);

  void setCropAgentVideo(boolean cropAgentVideo);

  void customerCameraSwitch();

  /**
   * This default does nothing, so stats reports are dropped unless an implementation overrides it.
   */
  @Override
  default void onPeerConnectionStatsReady(StatsReport[] reports) {

  }

  /**
   * These are redeclared from PeerConnectionEvents without a body, so every implementation must
   * supply them. Unlike onPeerConnectionStatsReady, they have no default.
   */
  @Override
  void onPeerConnectionError(String description);

  @Override
  void onIceCandidate(IceCandidate candidate);

  @Override
  void onIceConnected();

  @Override
  void onIceDisconnected();

  @Override
  void onIceFailed();

  @Override
  void onPeerConnectionClosed();

  /**
   * This has the same parameter list as OnLocalDescription.accept, so a reference such as
   * sdk::onDescription fits that interface.
   */
  @Override
  void onDescription(SessionDescription sessionDescription, WebRTCConversation conversation);

  void showOverlay(String text, boolean show, UpdateLayout updateLayout);

  void showOverlay(String text, boolean show);

  void removePinConnectResultHandler(PinConnectResultHandler pinConnectResultHandler);

  void showOverlay(String text, UpdateLayout updateLayout);

  void connectByPin(String pin, String connHash);

  void connectByPin(String pin);

  void logDeviceName();

  void runOnUI(Runnable runnable);

  void setShowVideoInMediaSharing(ShowVideoInMediaSharing showVideo);

  void setPinConnectResultHandler(final PinConnectResultHandler handler);

  String getConsultSessionId();

  boolean isAbuse();

  void setConsultVideo(boolean consultVideo);

  void setBreakMessage(String breakMessage);

  void setRemotePauseMode(boolean remotePause, boolean jpegPause);

  void showMessage(String message);

  void showBreakMessage(boolean showBreakMessage);

  void showControls();

  void hideControls();
}
