package de.eltavan.empathy.sdk;

/**
 * The consulted agent takes over the call: agent and consult change places.
 */
final class ConsultMessageTransferControl implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().switchAgentAndConsult();
        jsInterface.setConsultSessionId(null);
    }

    @Override
    public String getMessageId()
    {
        return "ConsultMessage.TransferControl";
    }
}
