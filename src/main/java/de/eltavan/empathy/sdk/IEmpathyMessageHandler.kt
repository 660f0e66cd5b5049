package de.eltavan.empathy.sdk

/**
 * Handles one kind of message that the agent page delivers through EmpathyJavaScriptInterface;
 * messageId is the message's Id ("WebRTCMessage.Offer", "ChatMessage.Text", ...), under which
 * the interface registers the handler.
 */
interface IEmpathyMessageHandler {
    val messageId: String?

    fun handle(jsInterface: EmpathyJavaScriptInterface, message: EmpathyMsg)

    /**
     * Called when a conversation ends, so that handlers with state start the next one afresh.
     */
    fun reset() {}

    val logTag: String
        get() = "JSInterface/" + (messageId ?: javaClass.simpleName)

    val logger: Logger
        get() = Logger().withDefaultLogTag(logTag)
}
