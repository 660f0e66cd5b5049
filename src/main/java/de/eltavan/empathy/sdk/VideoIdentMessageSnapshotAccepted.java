package de.eltavan.empathy.sdk;

/**
 * The agent accepted the snapshot: the ident overlay goes away.
 */
final class VideoIdentMessageSnapshotAccepted implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        jsInterface.getSDKInterface().hideOverlay();
    }

    @Override
    public String getMessageId()
    {
        return "VideoIdentMessage.SnapshotAccepted";
    }
}
