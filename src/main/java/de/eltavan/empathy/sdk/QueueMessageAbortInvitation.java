package de.eltavan.empathy.sdk;

/**
 * The invitation waiting in the queue was withdrawn before an agent took the call.
 */
final class QueueMessageAbortInvitation implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().updateCallState(EmpathyCallState.Aborted);
    }

    @Override
    public String getMessageId()
    {
        return "QueueMessage.AbortInvitation";
    }
}
