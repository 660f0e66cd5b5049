/*
 * Handles the customer-features message. It parses the browser info in the first parameter and
 * decides whether video calls stay enabled. It writes the result both to the SDK's peer connection
 * params and to the config's video-codec-handshake-failed flag.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class FeatureCheckMessageCustomerFeatures implements IEmpathyMessageHandler
{
    private final SDKConfig config;

    FeatureCheckMessageCustomerFeatures(SDKConfig config) {
        this.config = config;
    }

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        try {
            Log.i("JSInterface/Config", "Received customer features");
            JSONObject custObj = new JSONObject(msg.parameters[0]);
            // An empty JSON object leaves the current settings untouched. A missing browser, name
            // or version key throws JSONException, which is only logged.
            if (custObj.length() == 0) return;

            JSONObject browser = custObj.getJSONObject("browser");
            String browserName = browser.getString("name");
            // A non-numeric version makes parseInt throw NumberFormatException, which this catch
            // does not take; deliverMessage's catch logs it.
            int browserVersion = Integer.parseInt(browser.getString("version"));

            PeerConnectionClient peerConnectionClient = jsInterface.getPeerConnectionClient();

            // Customer browser features check
            if (browserName != null && (!browserName.isEmpty() || peerConnectionClient != null)) {
                if (("safari".equalsIgnoreCase(browserName) && browserVersion <= 12)) {
                    if (!browser.isNull("iosMajorVersion") && !browser.isNull("iosMinorVersion")) {
                        final int majorVersion = Integer.parseInt(browser.getString("iosMajorVersion"));
                        final int minorVersion = Integer.parseInt(browser.getString("iosMinorVersion"));
                        // For Safari 12 or older, video is enabled only on iOS below 12.2. For
                        // example, iOS 12.1 or 11.4 gives true, while 12.2 or 13.0 gives false. If
                        // either iOS field is missing or null, nothing changes.
                        final boolean videoCallEnabled = (minorVersion < 2 && majorVersion <= 12) || majorVersion < 12;
                        jsInterface.getSDKInterface().getConfig().getPeerConnectionParams().setVideoCallEnabled(videoCallEnabled);
                        config.setVideoCodecHandshakeFailed(!videoCallEnabled);
                    }
                } else {
                    jsInterface.getSDKInterface().getConfig().getPeerConnectionParams().setVideoCallEnabled(true);
                    config.setVideoCodecHandshakeFailed(false);
                }
            }
        } catch (JSONException ex) {
            Log.w("JSInterface/Config", "Failed to decode customer features: " + ex.getMessage());
        }
    }

    @Override
    public String getMessageId() {
        return "FeatureCheckMessage.CustomerFeatures";
    }
}
