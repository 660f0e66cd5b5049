// Stand-in for org.webrtc.voiceengine.WebRtcAudioTrack, which the served io.github.webrtc-sdk:android
// no longer has. The code reads only its private static usageAttribute, by reflection.
package org.webrtc.voiceengine;

import android.media.AudioAttributes;

public class WebRtcAudioTrack {
    // Audio tracks of a call are played as voice communication.
    private static int usageAttribute = AudioAttributes.USAGE_VOICE_COMMUNICATION;

    private WebRtcAudioTrack() {
    }
}
