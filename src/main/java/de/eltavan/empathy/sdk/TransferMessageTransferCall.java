package de.eltavan.empathy.sdk;

/**
 * The agent transfers the call to another agent.
 */
final class TransferMessageTransferCall implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().setInTransfer(true);
    }

    @Override
    public String getMessageId()
    {
        return "TransferMessage.TransferCall";
    }
}
