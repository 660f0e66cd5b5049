/*
 * Switches the device torch on or off from the first message parameter and logs the choice only in
 * debug mode.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

final class VideoIdentMessageTorchSet implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        // Anything but a case-insensitive "true" turns the torch off, and so does null.
        boolean torchEnabled = Boolean.parseBoolean(msg.parameters[0]);
        if (EmpathySDK.debugMode) {
            Log.i("JSInterface/TorchSet", "Set device torch (flash light) to " + torchEnabled);
        }
        jsInterface.getSDKInterface().setTorch(torchEnabled);
    }

    @Override
    public String getMessageId()
    {
        return "VideoIdentMessage.TorchSet";
    }
}
