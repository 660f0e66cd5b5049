package de.eltavan.empathy.sdk;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/**
 * Events of the peer connections and the camera, reported to the SDK.
 */
public interface PeerConnectionEvents {

  void onPeerConnectionStatsReady(StatsReport[] reports);

  void onPeerConnectionError(String description);

  void onIceCandidate(IceCandidate candidate);

  void onIceConnected();

  void onIceDisconnected();

  void onIceFailed();

  void onPeerConnectionClosed();

  /**
   * A local description (offer or answer) of the conversation is ready to be sent to its peer.
   */
  void onDescription(SessionDescription sessionDescription, WebRTCConversation conversation);

  void onWebRTCStatusChanged(PeerConnection.IceConnectionState state);

  void onCameraOpening(String cameraName);

  void onCameraInitialized();

  void onCameraFreezed(String errorDescription);
}
