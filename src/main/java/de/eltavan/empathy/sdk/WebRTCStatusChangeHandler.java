/*
 * A callback that takes a PeerConnection ICE connection state as the new status.
 */
package de.eltavan.empathy.sdk;

import org.webrtc.PeerConnection;

public interface WebRTCStatusChangeHandler
{
    void onWebRTCStatusChange(PeerConnection.IceConnectionState status);
}
