package de.eltavan.empathy.sdk;

import org.webrtc.SessionDescription;

/**
 * Delivers a session description together with the conversation it belongs to.
 */
@FunctionalInterface
interface OnLocalDescription {

  //region Public methods
  void accept(SessionDescription desc, WebRTCConversation conversation);
  //endregion Public methods
}
