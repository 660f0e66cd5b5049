/*
 * Passes the agent page's webcam snapshot acknowledgement to the SDK interface, under its message
 * id.
 */
package de.eltavan.empathy.sdk;

/**
 * The agent received a webcam snapshot; parameter 0 is its id.
 */
final class AgentVideoMessageAckWebcamSnapshot implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        // Without a parameter the id is null; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        jsInterface.getSDKInterface().handleAckWebcamSnapshot(
            msg.parameters.length > 0 ? Integer.valueOf(msg.parameters[0]) : null);
    }

    @Override
    public String getMessageId()
    {
        return "AgentVideoMessage.AckWebcamSnapshot";
    }
}
