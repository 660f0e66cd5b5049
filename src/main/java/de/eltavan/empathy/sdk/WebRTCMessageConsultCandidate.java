/*
 * Adds a remote ICE candidate to the existing conversation with the consult peer. The parameters
 * are the m-line index, the sid and the Base64 candidate text. Unlike the agent candidate handler,
 * no conversation is created here, so a candidate that arrives before one exists is dropped
 * without a log entry.
 */
package de.eltavan.empathy.sdk;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.webrtc.IceCandidate;

final class WebRTCMessageConsultCandidate implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface/ConsultC", "Could not locate or create Peer " + msg.senderId);
            }
            return;
        }

        WebRTCConversation conversation = peerClient.getLocalPeer()
                .findConversationWith(peerClient.getConsultPeer());

        // The check comes before any decoding, so nothing is parsed for a candidate that would be
        // dropped anyway.
        if (conversation == null) {
            return;
        }

        String sid = msg.parameters[1];
        // The first parameter is the index of the SDP media section, for example "0" for the first
        // one.
        int mLineIndex = Integer.parseInt(msg.parameters[0]);
        String candidate;
        try {
            candidate = new String(Base64.decode(msg.parameters[2], Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface" + "/ConsultC", "Base64-Decoding failed");
            }
            return;
        }
        IceCandidate iceCandidate = new IceCandidate(sid, mLineIndex, candidate);
        conversation.addIceCandidate(iceCandidate);

        if (EmpathySDK.debugMode) {
            Log.i("JSInterface/ConsultC","Added ICE Candidate " + candidate + " to Peer");
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.ConsultCandidate";
    }
}
