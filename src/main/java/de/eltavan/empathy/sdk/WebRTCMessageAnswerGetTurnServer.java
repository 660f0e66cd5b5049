/*
 * Replaces the SDK's ICE server list from a JSON array in the first parameter. The list is reset
 * first, then addIceServer expands each entry into STUN and TURN URLs, one set per listed port. A
 * JSON error stops processing and is only logged, so entries added before the failing one stay.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WebRTCMessageAnswerGetTurnServer implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        try {
            JSONArray iceServers = new JSONArray(msg.parameters[0]);
            IEmpathySDK iFace = jsInterface.getSDKInterface();
            iFace.resetIceServers();

            for (int n = 0; n < iceServers.length(); ++n) {
                JSONObject serverJSON = iceServers.getJSONObject(n);
                addIceServer(iFace, serverJSON);
            }
        } catch (JSONException e) {
            Log.w("JSInterface/TurnServers", "Failed to decode turn servers: " + e.getMessage());
        }
    }

    private void addIceServer(IEmpathySDK iFace, JSONObject turnServer) throws JSONException
    {
        // Host, HostExternal, Ports, Username and Password are required, because getString throws
        // when a key is missing. Options is optional.
        String server = turnServer.getString("Host");
        String serverExt = turnServer.getString("HostExternal");
        String[] strPorts = turnServer.getString("Ports").split(",");
        String username = turnServer.getString("Username");
        String password = turnServer.getString("Password");
        String strOptions = turnServer.has("Options") ? turnServer.getString("Options") : "";
        String externalServer;

        // HostExternal is used only when present, not JSON null and non-empty. Otherwise Host goes
        // into every URL.
        if (serverExt != null && !serverExt.isEmpty() && !turnServer.isNull("HostExternal")) {
            externalServer = serverExt;
        } else {
            externalServer = server;
        }

        // With no Options key, the split yields no matching word, so all three transports stay on.
        // Unknown words are ignored.
        String[] optionsArray = strOptions.split(",");
        boolean enableSTUN = true;  /* STUN */
        boolean enableUDP = true;   /* TURN UDP */
        boolean enableTCP = true;   /* TURN TCP */

        for (String opt : optionsArray) {
            switch (opt) {
                case "disablestun": enableSTUN = false; break;
                case "disableudp": enableUDP = false; break;
                case "disabletcp": enableTCP = false; break;
            }
        }
        // For example, Ports "3478,443" with credentials and no options gives, per port, one stun:
        // URL, one turn: URL with transport=udp and one with transport=tcp, six in total.
        for (String strPort : strPorts) {
            if (enableSTUN) {
                String url = "stun:" + externalServer + ":" + strPort;
                iFace.addIceServer(url);
            }
            // TURN URLs need both Username and Password non-empty and not JSON null. Without them,
            // only STUN URLs are added.
            if (username != null && !username.isEmpty() && !turnServer.isNull("Username")
                    && password != null && !password.isEmpty() && !turnServer.isNull("Password")) {
                String url;
                if (enableUDP) {
                    url = "turn:" + externalServer + ":" + strPort + "?transport=udp";
                    iFace.addIceServer(url, username, password);
                }
                if (enableTCP) {
                    url = "turn:" + externalServer + ":" + strPort + "?transport=tcp";
                    iFace.addIceServer(url, username, password);
                }
            }
        }
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.AnswerGetTurnServer";
    }
}
