package de.eltavan.empathy.sdk;

/**
 * The agent asks for the customer's data; parameter 0 is the text to show.
 */
final class AlertMessageCollectCustomerData implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        if (msg.parameters.length > 0) {
            jsInterface.getSDKInterface().showMessage(msg.parameters[0]);
        }
    }

    @Override
    public String getMessageId()
    {
        return "AlertMessage.CollectCustomerData";
    }
}
