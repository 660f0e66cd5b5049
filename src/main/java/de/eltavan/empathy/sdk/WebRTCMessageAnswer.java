/*
 * Applies a remote SDP answer to the local peer's conversation with the consult peer. The first
 * parameter is Base64 text holding a JSON object with type and sdp fields. That object becomes a
 * SessionDescription, which is set on the UI thread through whichever SDK object is present. A
 * message from the module's own GUID, a missing client, a decode failure or a missing conversation
 * each end the handler early.
 */
package de.eltavan.empathy.sdk;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.webrtc.SessionDescription;

final class WebRTCMessageAnswer implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        if (msg.senderId.equals(EmpathyJavaScriptInterface.ModuleGUID)) {
            getLogger().i(
                "Ignoring Message from Sender " + EmpathyJavaScriptInterface.ModuleGUID + "."
            );
            return;
        }

        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            getLogger().w("Connection client has not been created yet; returning.");
            return;
        }

        String sessionDescrString;
        try {
            sessionDescrString = new String(Base64.decode(msg.parameters[0], Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("JSInterface/Answer", "Base64-Decoding failed");
            return;
        }

        String type;
        String sdp;
        try {
            // The cast requires the top-level JSON value to be an object, such as
            // {"type":"answer","sdp":"v=0..."}. getString throws if either key is absent.
            JSONObject sessionDescr = (JSONObject) new JSONTokener(sessionDescrString).nextValue();
            type = sessionDescr.getString("type");
            sdp = sessionDescr.getString("sdp");
        } catch (JSONException e) {
            Log.e("JSInterface/Answer", "JSON-Decoding failed");
            return;
        }
        final SessionDescription sessionDescription = new SessionDescription(
            SessionDescription.Type.fromCanonicalForm(type), sdp
        );
        WebRTCConversation conversation = peerClient.getLocalPeer()
            .findConversationWith(peerClient.getConsultPeer());
        // No conversation is created here, unlike the consult answer handler, so an answer that
        // arrives first is dropped.
        if (conversation == null) {
            return;
        }
        // getV4SDK is used only when getSDK is null. With neither present, the description is
        // never applied.
        if (jsInterface.getSDK() != null) {
            jsInterface.getSDK().runOnUI(() -> conversation.setRemotesDescription(sessionDescription));
        } else if (jsInterface.getV4SDK() != null) {
            jsInterface.getV4SDK().runOnUI(() -> conversation.setRemotesDescription(sessionDescription));
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.Answer";
    }
}
