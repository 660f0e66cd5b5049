package de.eltavan.empathy.sdk;

/**
 * The agent has left the chat: the call ends.
 */
final class AgentVideoMessageExitChat implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().endCall();
    }

    @Override
    public String getMessageId()
    {
        return "AgentVideoMessage.ExitChat";
    }
}
