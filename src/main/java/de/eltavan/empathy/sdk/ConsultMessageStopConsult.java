/*
 * Ends a consultation by closing the local conversation with the consult peer if there is one,
 * clearing the consult session id and refreshing the layout.
 */
package de.eltavan.empathy.sdk;

/**
 * The consultation ends: its conversation is closed.
 */
final class ConsultMessageStopConsult implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        PeerConnectionClient client = jsInterface.getPeerConnectionClient();
        if (client != null) {
            // With no consult conversation or no peer client, only the id is cleared and the
            // layout refreshed.
            WebRTCConversation conversation = client.getLocalPeer().findConversationWith(client.getConsultPeer());
            if (conversation != null) {
                conversation.close();
            }
        }
        jsInterface.setConsultSessionId(null);
        jsInterface.getSDKInterface().refreshLayout();
    }

    @Override
    public String getMessageId()
    {
        return "ConsultMessage.StopConsult";
    }
}
