package de.eltavan.empathy.sdk;

/**
 * Starts the snapshot mode: the customer's camera is shown with the ident overlay.
 */
final class VideoIdentMessageTakeSnapshot implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        IEmpathySDK sdk = jsInterface.getSDKInterface();
        sdk.getConfig().setIdentCamActive(true).setIsSupposedToShowVideoIdentOverlay(true);
        sdk.refreshLayout();
    }

    @Override
    public String getMessageId()
    {
        return "VideoIdentMessage.TakeSnapshot";
    }
}
