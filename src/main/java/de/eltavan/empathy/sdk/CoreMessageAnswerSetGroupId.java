/*
 * Takes the group hash from the first message parameter and stores it in the SDK. It logs the hash
 * only in debug mode.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

final class CoreMessageAnswerSetGroupId implements IEmpathyMessageHandler {

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        String groupHash = msg.parameters[0];
        if(EmpathySDK.debugMode) Log.i("JSInterface/Config", "Group ID: " + groupHash);

        jsInterface.getSDKInterface().setGroupId(groupHash);
    }

    @Override
    public String getMessageId() {
        return "CoreMessage.AnswerSetGroupId";
    }
}
