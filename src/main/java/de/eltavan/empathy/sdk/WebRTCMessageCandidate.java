/*
 * Adds a remote ICE candidate to the local peer's conversation with the agent peer. The parameters
 * are the m-line index, the sid and the Base64 candidate text. When no conversation exists yet,
 * one is obtained with the known ICE servers, and the candidate is added to it once the new
 * conversation is delivered to the subscriber.
 */
package de.eltavan.empathy.sdk;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

final class WebRTCMessageCandidate implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            Log.e(getLogTag(), "Could not locate or create " + msg.senderId);
            return;
        }

        WebRTCConversation conversation;

        // A null result here does not drop the candidate. The branch below obtains a new
        // connection instead.
        conversation = peerClient.getLocalPeer().findConversationWith(peerClient.getAgentPeer());

        String sid = msg.parameters[1];
        int mLineIndex = Integer.parseInt(msg.parameters[0]);
        String candidate;
        try {
            candidate = new String(Base64.decode(msg.parameters[2], Base64.DEFAULT), "UTF-8");
            IceCandidate iceCandidate = new IceCandidate(sid, mLineIndex, candidate);

            if (conversation == null) {
                // A null server list is replaced by an empty one, so obtainConnectionToPeer never
                // receives null.
                List<PeerConnection.IceServer> iceServers = jsInterface.getIceServers() == null ?
                        new LinkedList<PeerConnection.IceServer>() : jsInterface.getIceServers();
                peerClient.obtainConnectionToPeer(peerClient.getAgentPeer(), iceServers).subscribe(newConversation -> {
                    newConversation.addIceCandidate(iceCandidate);
                    return null;
                });
            } else {
                conversation.addIceCandidate(iceCandidate);
            }

            Log.i(getLogTag(),"ICE Candidate " + candidate + " successfully added to peer.");
        } catch (UnsupportedEncodingException e) {
            Log.e(getLogTag(),"Base64-Decoding failed");
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.Candidate";
    }
}
