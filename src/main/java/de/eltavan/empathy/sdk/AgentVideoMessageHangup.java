package de.eltavan.empathy.sdk;

/**
 * The agent has hung up the video: the peer connections close, the chat goes on.
 */
final class AgentVideoMessageHangup implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient client = jsInterface.getPeerConnectionClient();
        if (client != null) {
            client.getLocalPeer().closeActiveConversations();
        }
        jsInterface.resetHandlers();
        jsInterface.getSDKInterface().refreshLayout();
    }

    @Override
    public String getMessageId()
    {
        return "AgentVideoMessage.Hangup";
    }
}
