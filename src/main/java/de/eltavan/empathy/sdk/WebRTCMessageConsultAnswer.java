/*
 * Applies a remote answer from the consult peer and switches consult video on. The first parameter
 * is Base64 JSON with type and sdp; the second is only logged. The description goes to the
 * existing conversation with the consult peer, or to a new one obtained with the ICE servers, and
 * the remote video feed is enabled in both cases. The SDK interface then shows consult video and
 * sends camera info to the sender. Failures end the handler and are logged only in debug mode.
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

final class WebRTCMessageConsultAnswer implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        Log.i("JSInterface/ConsultA", "Processing Answer for " + msg.parameters[1]);
        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface/ConsultA", "Could not locate or create Peer " + msg.senderId);
            }
            return;
        }

        // The conversation is looked up before decoding. Which branch applies below depends on the
        // state at entry.
        WebRTCConversation conversation = peerClient.getLocalPeer()
                .findConversationWith(peerClient.getConsultPeer());

        String sessionDescrString;
        try {
            sessionDescrString = new String(Base64.decode(msg.parameters[0], Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface" + "/ConsultA", "Base64-Decoding failed");
            }
            return;
        }

        String type;
        String sdp;
        try {
            JSONObject sessionDescr = (JSONObject) new JSONTokener(sessionDescrString).nextValue();
            type = sessionDescr.getString("type");
            sdp = sessionDescr.getString("sdp");
        } catch (JSONException e) {
            if (EmpathySDK.debugMode) {
                Log.e("JSInterface/ConsultA", "JSON-Decoding failed");
            }
            return;
        }
        // fromCanonicalForm maps the lowercase type text, for example "answer", to the matching
        // enum constant.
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
                        // The remote description is set before the feed is enabled, in the same
                        // order as the existing-conversation branch.
                        newConversation.setRemoteVideoFeedEnabled(true);
                        return null;
                    });
        } else {
            conversation.setRemotesDescription(sessionDescription);
            conversation.setRemoteVideoFeedEnabled(true);
        }
        // Both calls run after either branch. Any decode failure above has already returned, so
        // consult video is switched on only for a parsed answer.
        jsInterface.getSDKInterface().setConsultVideo(true);
        jsInterface.getSDKInterface().sendCameraInfoToConsult(msg.senderId);

        if (EmpathySDK.debugMode) {
            Log.i("JSInterface/ConsultA", "Received Answer from Peer");
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.ConsultAnswer";
    }
}
