/*
 * Receives WebRTC camera events. It forwards opening, first-frame and freeze events to the peer
 * connection events and only logs errors. Disconnect and close events are ignored.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

import org.webrtc.CameraVideoCapturer;

final class EmpathyCameraErrorHandler implements CameraVideoCapturer.CameraEventsHandler {
	private static String TAG = "EmpathyCameraErrorHandler";
	private PeerConnectionEvents myEvents;

	public EmpathyCameraErrorHandler(PeerConnectionEvents events) {
		this.myEvents = events;
	}

	public void onCameraError(String error) {
		Log.e(TAG, error);
	}

	public void onCameraDisconnected() {
	}

	public void onCameraOpening(String frontFacing) {
		myEvents.onCameraOpening(frontFacing);
	}

	public void onFirstFrameAvailable() {
		// The first frame counts as the camera being initialized.
		myEvents.onCameraInitialized();
	}

	public void onCameraClosed() {
	}

	public void onCameraFreezed(String frontFacing) {
		myEvents.onCameraFreezed(frontFacing);
	}
}
