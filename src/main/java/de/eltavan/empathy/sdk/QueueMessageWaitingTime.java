/*
 * Parses a queue position and waiting time from a page message and passes both to the SDK
 * interface.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

final class QueueMessageWaitingTime implements IEmpathyMessageHandler {
    @Override
    public String getMessageId() {
        return "QueueMessage.WaitingTime";
    }

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        // -1 marks a value that was not parsed. A bad position leaves both at -1, while a bad time
        // leaves only the time at -1; for example, 3 and abc give 3 and -1.
        int position = -1;
        int waitingTime = -1;

        // The waiting time is only parsed once the position was parsed successfully.
        try {
            position = Integer.parseInt(msg.parameters[0]);
            waitingTime = Integer.parseInt(msg.parameters[1]);
            if (EmpathySDK.debugMode) {
                Log.i("JSInterface/QWT", "Success : Position: " + position + " / Time: " + waitingTime);
            }
        }
        catch (NumberFormatException ignored) {
            if (EmpathySDK.debugMode) {
                Log.i("JSInterface/QWT", "Parser Error : Position: " + position + " / Time: " + waitingTime);
            }
        }

        // Forwarded even after a parse error, so the -1 values reach the SDK.
        jsInterface.getSDKInterface().setQueueStatus(position, waitingTime);
    }
}
