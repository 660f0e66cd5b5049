/*
 * Passes the first message parameter, logged as a remote avatar URL, to the SDK interface as the
 * remote still image.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

final class WebRTCMessageSetStillImage implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        Log.i(getLogTag(), "Received remote avatar URL " + msg.parameters[0]);
        jsInterface.getSDKInterface().setRemoteStillImage(msg.parameters[0]);
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.SetStillImage";
    }
}
