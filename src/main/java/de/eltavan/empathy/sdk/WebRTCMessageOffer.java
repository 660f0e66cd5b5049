/*
 * Handles an offer from the agent. It records the sender as the customer session id and decodes
 * the Base64 JSON in the second parameter into a SessionDescription. It sets that description on
 * the conversation with the agent peer and creates an answer, creating the conversation first when
 * none exists. The first offer after construction or reset also updates the layout and sets the
 * status to ONLINE. A missing connection client throws instead of returning.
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

final class WebRTCMessageOffer implements IEmpathyMessageHandler
{
    /**
     * Stays true until the first offer is handled. reset() sets it back, so the next first offer
     * repeats the layout update and status change.
     */
    private boolean requiresLayoutUpdate = true;
    private static final Logger logger = new Logger().withLogLevel(LogLevel.INFO);

    @Override
    public void reset()
    {
        requiresLayoutUpdate = true;
    }

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient peerClient = jsInterface.getPeerConnectionClient();
        if (peerClient == null) {
            throw new IllegalStateException("No Peer");
        }
        WebRTCConversation conn = peerClient.getLocalPeer().findConversationWith(peerClient.getAgentPeer());
        // The id is set before decoding, so it changes even when the payload then fails to decode.
        jsInterface.setCustomerSessionId(msg.senderId);

        String sessionDescrString;
        try {
            sessionDescrString = new String(Base64.decode(msg.parameters[1], Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.e(getMessageId() + "/Offer", "Base64-Decoding failed");
            return;
        }

        String type, sdp;
        try {
            JSONObject sessionDescr = (JSONObject) new JSONTokener(sessionDescrString).nextValue();
            type = sessionDescr.getString("type");
            sdp = sessionDescr.getString("sdp");
        } catch (JSONException e) {
            logger.e(getMessageId(), "JSON-Decoding failed");
            return;
        }
        // The bandwidth line only causes a log entry and is left in the applied SDP.
        if (sdp.contains("b=AS:")) {
            Log.e(getMessageId() + "/Offer", "Found b=AS: in sdp");
        }
        final SessionDescription sessionDescription = new SessionDescription(
                SessionDescription.Type.fromCanonicalForm(type), sdp
        );

        if (conn == null) {
            List<PeerConnection.IceServer> iceServers = jsInterface.getIceServers() == null ?
                    new LinkedList<PeerConnection.IceServer>() : jsInterface.getIceServers();
            peerClient.obtainConnectionToPeer(peerClient.getAgentPeer(), iceServers).subscribe(conversation -> {
                // In both branches, the remote description must be set before createAnswer.
                conversation.setRemotesDescription(sessionDescription);
                conversation.createAnswer();
                return null;
            });
        } else {
            conn.setRemotesDescription(sessionDescription);
            conn.createAnswer();
        }
        if (requiresLayoutUpdate) {
            requiresLayoutUpdate = false;
            jsInterface.getSDKInterface().updateLayout(false);
            jsInterface.setStatus(Status.ONLINE);
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.Offer";
    }
}
