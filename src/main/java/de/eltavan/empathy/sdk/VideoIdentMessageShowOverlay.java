package de.eltavan.empathy.sdk;

/**
 * Shows (or, with a second parameter "false", hides) the ident overlay with the text in parameter 0.
 */
final class VideoIdentMessageShowOverlay implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        boolean show = msg.parameters.length < 2 || Boolean.parseBoolean(msg.parameters[1]);
        jsInterface.getSDKInterface().showOverlay(msg.parameters.length > 0 ? msg.parameters[0] : "", show);
    }

    @Override
    public String getMessageId()
    {
        return "VideoIdentMessage.ShowOverlay";
    }
}
