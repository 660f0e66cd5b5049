/*
 * Applies a remote offer from the consult peer to the local peer's conversation with that peer.
 * The second parameter holds Base64 JSON with type and sdp, which becomes a SessionDescription.
 * When no conversation exists, one is obtained with the known ICE servers and gets the description
 * once delivered. No answer is created and no video state changes here. Failures end the handler
 * and are logged only in debug mode.
 */
package de.eltavan.empathy.sdk;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

final class WebRTCMessageConsultOffer implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface/ConsultO", "Could not locate or create Peer " + msg.senderId);
            }
            return;
        }
        WebRTCConversation conversation = peerClient.getLocalPeer()
                .findConversationWith(peerClient.getConsultPeer());

        String sessionDescrString;
        try {
            // The payload is at index 1 here, while both answer handlers read index 0.
            sessionDescrString = new String(Base64.decode(msg.parameters[1], Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface" + "/ConsultO", "Base64-Decoding failed");
            }
            return;
        }

        String type;
        String sdp;
        try {
            // The cast requires the top-level JSON value to be an object like
            // {"type":"offer","sdp":"..."}. getString throws if either key is absent.
            JSONObject sessionDescr = (JSONObject) new JSONTokener(sessionDescrString).nextValue();
            type = sessionDescr.getString("type");
            sdp = sessionDescr.getString("sdp");
        } catch (JSONException e) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface/ConsultO", "JSON-Decoding failed");
            }
            return;
        }
        final SessionDescription sessionDescription = new SessionDescription(
                SessionDescription.Type.fromCanonicalForm(type),
                sdp
        );

        if (conversation == null) {
            // A null server list is replaced by an empty one, so obtainConnectionToPeer never
            // receives null.
            List<PeerConnection.IceServer> iceServers = jsInterface.getIceServers() == null ?
                    new LinkedList<PeerConnection.IceServer>() : jsInterface.getIceServers();
            peerClient.obtainConnectionToPeer(peerClient.getConsultPeer(), iceServers)
                    .subscribe(newConversation -> {
                        newConversation.setRemotesDescription(sessionDescription);
                        return null;
                    });
        } else {
            conversation.setRemotesDescription(sessionDescription);
        }

        if (EmpathySDK.debugMode) {
            Log.i("JSInterface/ConsultO", "Received Offer from Peer ");
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.ConsultOffer";
    }
}
