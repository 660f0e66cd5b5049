package de.eltavan.empathy.sdk;

/**
 * The pause is over: what was on before it is switched on again.
 */
final class WebRTCMessagePauseEnd implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        IEmpathySDK sdk = jsInterface.getSDKInterface();
        sdk.showBreakMessage(false);
        sdk.setRemotePauseMode(false, false);
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.PauseEnd";
    }
}
