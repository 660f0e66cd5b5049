package de.eltavan.empathy.sdk;

/**
 * A second agent joins for consultation; parameter 0 is the consult's session id.
 */
final class ConsultMessageStartConsult implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.setConsultSessionId(msg.parameters[0]);
        jsInterface.getSDKInterface().refreshLayout();
    }

    @Override
    public String getMessageId()
    {
        return "ConsultMessage.StartConsult";
    }
}
