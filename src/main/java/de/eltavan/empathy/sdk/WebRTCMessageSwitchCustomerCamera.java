package de.eltavan.empathy.sdk;

/**
 * The agent switches the customer's camera (front or back).
 */
final class WebRTCMessageSwitchCustomerCamera implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().customerCameraSwitch();
    }

    @Override
    public String getMessageId()
    {
        return "WebRTCMessage.SwitchCustomerCamera";
    }
}
