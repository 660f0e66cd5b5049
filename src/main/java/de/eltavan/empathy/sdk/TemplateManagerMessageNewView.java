/*
 * Handles the page's NewView message by switching the remote avatar mode, the video-ident mode and
 * the layout. parameters[1] equal to pic means the remote shows a picture instead of video, and
 * parameters[2] selects videoident, off or any other mode. Config state is read before the changes
 * so that the end can decide whether a full layout refresh is needed.
 */
package de.eltavan.empathy.sdk;

import android.app.Fragment;
import android.util.Log;

final class TemplateManagerMessageNewView implements IEmpathyMessageHandler {
    private final static String LogTag = "EmpathySDK.TmpltMngr";

    @Override
    public String getMessageId() {
        return "TemplateManagerMessage.NewView";
    }

    private final SDKConfig config;

    public TemplateManagerMessageNewView(final SDKConfig config) {
        this.config = config;
    }

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        final IEmpathySDK sdk = jsInterface.getSDKInterface();
        msg.toLogCat();

        // canShowAvatar below is true only when the avatar decision changes: old false with pic
        // now, or old true with anything else.
        boolean remoteIsGoingToShowAvatar = msg.parameters[1].equals("pic");
        final boolean canShowAvatar_old = sdk.getConfig().remoteDidDecideToShowAvatar();

        final boolean canShowAvatar = (remoteIsGoingToShowAvatar != canShowAvatar_old);
        final boolean mediaBtnEnabled_old = sdk.getConfig().isMediaModeEnabled();
        final boolean videoIdentEnabled_old = sdk.getConfig().isVideoIdentEnabled();

        // Both SDK variants are checked, and whichever is attached gets the new avatar mode
        // without an immediate layout update.
        if (jsInterface.getSDK() != null) {
            ((EmpathySDK) sdk).setRemotePicMode(remoteIsGoingToShowAvatar, false, UpdateLayout.No);
        }
        if (jsInterface.getV4SDK() != null) {
            ((EmpathySDKv4) sdk).setRemotePicMode(remoteIsGoingToShowAvatar, false, UpdateLayout.No);
        }

        if (remoteIsGoingToShowAvatar == false) {
            sdk.enableRemoteVideoView();
        }

        boolean isVideoIdentEnabled = false;
        switch (msg.parameters[2]) {
            case "videoident":
                Log.d(LogTag, "Enabling VideoIdent.");
                // The fragment base class of the SDK decides which concrete type it is cast to.
                if(sdk instanceof Fragment)
                    ((EmpathySDK) sdk).setVideoIdentMode(true, UpdateLayout.No);
                else if(sdk instanceof androidx.fragment.app.Fragment)
                    ((EmpathySDKv4) sdk).setVideoIdentMode(true, UpdateLayout.No);
                sdk.updateLayout(false);
                isVideoIdentEnabled = true;
                break;
            case "off":
                // While the ident camera is active, off is ignored and no layout update runs.
                if (this.config.isIdentCamActive() == true) {
                    break;
                }
                Log.d(LogTag, "Disabling VideoIdent.");
                if(sdk instanceof Fragment)
                    ((EmpathySDK) sdk).setVideoIdentMode(false, UpdateLayout.No);
                else if(sdk instanceof androidx.fragment.app.Fragment)
                    ((EmpathySDKv4) sdk).setVideoIdentMode(false, UpdateLayout.No);
                sdk.updateLayout(false);
                break;
            // Any other mode value only updates the layout, passing true.
            default: sdk.updateLayout(true);
                break;
        }

        // Refreshes when the avatar mode changed while media mode stayed the same, when video
        // ident was just enabled, or when it was enabled before this message. For example, old
        // avatar false, pic received and media mode unchanged give a refresh.
        final boolean shouldRefreshLayout = (canShowAvatar && (mediaBtnEnabled_old == sdk.getConfig().isMediaModeEnabled())) || isVideoIdentEnabled || videoIdentEnabled_old == true;

        if (shouldRefreshLayout) {
            sdk.refreshLayout();
        }
    }
}
