/*
 * Handles the message that a chat has ended. It marks the end response as received and decides
 * whether the session ends right away or stays open for the transcript transfer dialog. The dialog
 * stays open only when the first parameter is "TranscriptAvailable:true" and the config allows the
 * dialog. Otherwise endCall runs. When the session stays open, the SDK view's layout is refreshed
 * for either fragment type.
 */
package de.eltavan.empathy.sdk;

import android.app.Fragment;
import android.util.Log;
import android.view.View;

final class ChatMessageChatEndResponse implements IEmpathyMessageHandler {

    @Override
    public void handle(EmpathyJavaScriptInterface jsInterface, EmpathyMsg msg) {
        IEmpathySDK sdkInterface = jsInterface.getSDKInterface();

        sdkInterface.setChatEndResponseReceived(true);

        // Defaults to ending, so a message without parameters or with any other value ends the
        // call.
        boolean endSession = true;
        if(msg.parameters.length > 0) {
            String[] parameter = msg.parameters[0].split(":"); // "TranscriptAvailable:false"
            if(parameter.length > 1 && parameter[0].equals("TranscriptAvailable") && parameter[1].toLowerCase().equals("true")) {
                // Show options to transfer chat transcript to user

                if (sdkInterface.getConfig().showsTranscriptTransferDialogOnConversationEnd()) {
                    endSession = false;
                    Log.i("JSInterface/ChatEndR", "ChatTranscript dialog is shown");
                }
            } else if(parameter.length > 1 && parameter[0].equals("err")){
                // Error at Transfer chat history.
                Log.w(getLogTag(), "Error occurred on attempt to show ChatTranscript: " + parameter[1]);
            }
        }

        // Set before endCall or the layout update, so both see the current dialog state.
        sdkInterface.getConfig().setTranscriptDialogSupposedToBeVisible(!endSession);

        // only end when no TranscriptDialog is shown
        if(endSession)
        {
            sdkInterface.endCall();
        }
        else
        {
            Log.d("JSInterface", "Received endCall; Updating layout.");
            // Both the framework Fragment and the androidx Fragment are supported. The layout is
            // refreshed only if the fragment's root view is an EmpathyView.
            if(sdkInterface instanceof Fragment) {
                Fragment frag = (Fragment)sdkInterface;
                View view = frag.getView();
                if(view instanceof EmpathyView)
                    frag.getActivity().runOnUiThread(((EmpathyView)view)::updateLayout);
            }
            else if(sdkInterface instanceof androidx.fragment.app.Fragment) {
                androidx.fragment.app.Fragment frag = (androidx.fragment.app.Fragment)sdkInterface;
                View view = frag.getView();
                if(view instanceof EmpathyView) {
                    frag.getActivity().runOnUiThread(((EmpathyView)view)::updateLayout);
                    ((EmpathyView) view).updateLayout();
                }
            }
        }
    }

    @Override
    public String getMessageId() {
        return "ChatMessage.ChatEndResponse";
    }
}
