/*
 * Handles StopSnapshotMode by clearing both ident flags in the config, then refreshing the layout.
 */
package de.eltavan.empathy.sdk;

/**
 * Ends the snapshot mode: the ident camera view is left.
 */
final class VideoIdentMessageStopSnapshotMode implements IEmpathyMessageHandler
{
    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg)
    {
        IEmpathySDK sdk = jsInterface.getSDKInterface();
        sdk.getConfig().setIdentCamActive(false).setIsSupposedToShowVideoIdentOverlay(false);
        // Runs after both flags change, so the layout reads the new state.
        sdk.refreshLayout();
    }

    @Override
    public String getMessageId()
    {
        return "VideoIdentMessage.StopSnapshotMode";
    }
}
