/*
 * Passes a chat line from the agent page to whichever SDK is present, the fragment SDK before the
 * v4 one.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;

/**
 * A chat line: parameter 0 is the sender's name, parameter 1 the text.
 */
final class ChatMessageText implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        // Fewer than two parameters would leave sender or text missing, so the message is logged
        // and dropped.
        if (msg.parameters.length < 2) {
            Log.w(getLogTag(), "Chat message without sender or text; skipped.");
            return;
        }
        // When neither SDK is set, the line is dropped without a log entry.
        if (jsInterface.getSDK() != null) {
            jsInterface.getSDK().receiveTextMessage(msg.parameters[0], msg.parameters[1]);
        } else if (jsInterface.getV4SDK() != null) {
            jsInterface.getV4SDK().receiveTextMessage(msg.parameters[0], msg.parameters[1]);
        }
    }

    @Override
    public String getMessageId()
    {
        return "ChatMessage.Text";
    }
}
