/*
 * Switches the consult view between live video and a still image. A mode of "PIC" in any letter
 * case selects the still image, and any other mode selects video. The image URL is passed to the
 * SDK first.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

final class ConsultMessageConsultVideoMode implements IEmpathyMessageHandler {

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        // Tells the SDK to show or hide the VideoStream
        String consultVideoMode = msg.parameters[0]; //e.g.: "AV"; "PIC"
        String consultStillImage = msg.parameters[1];

        Log.i("JSInterface", "Consult mode: "+consultVideoMode+", ImageURL: "+consultStillImage);

        jsInterface.getSDKInterface().setConsultStillImage(consultStillImage);

        boolean flipToStillImage = consultVideoMode.equalsIgnoreCase("PIC");
        jsInterface.getSDKInterface().setConsultPicMode(flipToStillImage, false);
    }

    @Override
    public String getMessageId() {
        return "ConsultMessage.ConsultVideoMode";
    }
}
