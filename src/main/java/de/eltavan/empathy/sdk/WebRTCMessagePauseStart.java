package de.eltavan.empathy.sdk;

/**
 * The agent pauses the conversation: camera and microphone go off and the break message shows.
 */
final class WebRTCMessagePauseStart implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        IEmpathySDK sdk = jsInterface.getSDKInterface();
        sdk.setRemotePauseMode(true, false);
        sdk.showBreakMessage(true);
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.PauseStart";
    }
}
