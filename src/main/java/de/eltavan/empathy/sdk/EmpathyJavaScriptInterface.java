/*
 * Bridges the WebView's page script to the SDK. Script calls the @JavascriptInterface methods
 * directly, and deliverMessage decodes each JSON payload into an EmpathyMsg and passes it to the
 * handler registered under its id. The constructor builds that id-to-handler map once. Handlers
 * receive this object and use its getters and setters to reach the SDK, the WebRTC objects and the
 * shared session state. init sets the static module GUID that EmpathyMsg.create stamps as sender
 * and getSessionId returns; until it runs, both see null.
 */
package de.eltavan.empathy.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.List;

import org.webrtc.PeerConnection;

/**
 * Class containing Functions that can be called from EmpathyJS
 * For better code organisation it also contains the Handlers on incoming messages
 */
public final class EmpathyJavaScriptInterface
{
    public static final String TAG = "JSInterface";

    /**
     * ModuleName the SDK should use for requests
     */
    public static String ModuleName;

    /**
     * Module GUID the SDK should use for requests
     */
    public static String ModuleGUID;

    private final IEmpathySDK sdk;
    /**
     * Starts as OFFLINE, but the constructor's setImage(null) call moves it to RINGING before any
     * script call arrives.
     */
    private Status status = Status.OFFLINE;
    private String customerName = "";
    private String customerSessionId = "";

    /**
     * Null means no consult session is active.
     */
    private String consultSessionId;

    private static final Logger logger = new Logger().withLogLevel(LogLevel.DEBUG);

    /**
     * Keyed by each handler's getMessageId(). A second handler with the same id replaces the
     * first, so each id maps to at most one handler.
     */
    private final HashMap<String, IEmpathyMessageHandler> messageHandlers = new HashMap<>();

    public EmpathyJavaScriptInterface(IEmpathySDK sdk)
    {
        this.sdk = sdk;

        register(new CoreMessageAnswerConfigCustomerVideo());
        register(new CoreMessageAnswerSetGroupId());

        register(new AgentVideoMessageExitChat());
        register(new AgentVideoMessageHangup());

        register(new TemplateManagerMessageNewView(sdk.getConfig()));

        register(new WebRTCMessageCandidate());
        register(new WebRTCMessageAnswer());
        register(new WebRTCMessageOffer());
        register(new WebRTCMessagePauseStart());
        register(new WebRTCMessagePauseEnd());
        register(new WebRTCMessageAnswerGetTurnServer());
        register(new WebRTCMessageSwitchCustomerCamera());

        //Consult messages
        register(new WebRTCMessageConsultCandidate());
        register(new WebRTCMessageConsultAnswer());
        register(new WebRTCMessageConsultOffer());
        register(new WebRTCMessageSetStillImage());

        register(new QueueMessageAbortInvitation());

        register(new VideoIdentMessageShowOverlay());
        register(new VideoIdentMessageSnapshotAccepted());
        register(new VideoIdentMessageStopSnapshotMode());
        register(new VideoIdentMessageTakeSnapshot());
        register(new VideoIdentMessageTorchSet());

        register(new ChatMessageText());

        register(new QueueMessageWaitingTime());
        register(new TransferMessageTransferCall());

        register(new ConsultMessageConsultVideoMode());
        register(new ConsultMessageStartConsult());
        register(new ConsultMessageStopConsult());
        register(new ConsultMessageTransferControl());

        register(new AlertMessageCollectCustomerData());
        register(new ChatMessageChatEndResponse());

        register(new FeatureCheckMessageCustomerFeatures(sdk.getConfig()));

        register(new AgentVideoMessageAckWebcamSnapshot());

        // Takes the same path as a script call with no image: status becomes RINGING and the SDK
        // is asked to show a null image.
        setImage(null);
    }


    @SuppressWarnings("unused")
    @JavascriptInterface
    public void init(String moduleName, String guid)
    {
        // These fields are static, so the values are shared by every instance and by
        // EmpathyMsg.create, and a later init overwrites them.
        EmpathyJavaScriptInterface.ModuleName = moduleName;
        EmpathyJavaScriptInterface.ModuleGUID = guid;
        sdk.logDeviceName();
        if (EmpathySDK.debugMode)
        {
            Log.i(TAG, "Init - moduleName: " + moduleName + " / GUID: " + guid);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void refresh()
    {
        //Stub, does nothing
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void cancelRefresh()
    {
        //Stub, does nothing
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    String getCustomerName()
    {
        return customerName;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void deliverMessage(String msgPayload)
    {
        // Gets null for malformed JSON or a missing required key; the raw payload is then logged
        // at debug level and dropped.
        EmpathyMsg message = EmpathyMsg.decodeMessage(msgPayload);

        if(message == null)
        {
            logger.w("EmpathyJs","Failed to decode message; Skipped.");
            logger.d("EmpathyJs","Message:\n");
            logger.d("EmpathyJs",msgPayload);
            return;
        }

        // Looks up the handler by exact message id. Ids with no registered handler are logged as
        // skipped and ignored.
        var handler  = messageHandlers.get(message.id);

        logger.i("EmpathyJs",(handler != null ? "Received message of type " : "Skipped message of type ") + message.id);

        if(handler == null)
        {
            return;
        }

        // Catches and logs any exception from a handler, so it does not propagate back into the
        // JavaScript caller.
        try {
            handler.handle(this, message);
        } catch (Exception e) {
            logger.e("EmpathyJs","Error occurred consuming message",e);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setImage(String base64Str)
    {
        if(EmpathySDK.debugMode)
        {
            Log.i(TAG, "Image set to " + base64Str);
        }
        setStatus(Status.RINGING);
        sdk.showImage(base64Str);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void endChat()
    {
        sdk.endCall();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void startSmartScan()
    {
        if (sdk.getInSmartScan()) return;
        sdk.startSmartScan();
    }

    public IEmpathySDK getSDKInterface() {
        return sdk;
    }

    /**
     * Returns the SDK only when it is an EmpathySDK or a subclass, otherwise null; getV4SDK does
     * the same for EmpathySDKv4.
     */
    EmpathySDK getSDK(){
        if (sdk instanceof EmpathySDK) {
            return (EmpathySDK)sdk;
        }
        return null;
    }

    EmpathySDKv4 getV4SDK(){
        if (sdk instanceof EmpathySDKv4) {
            return (EmpathySDKv4)sdk;
        }
        return null;
    }

    /**
     * Tries the v4 SDK first, then EmpathySDK, and returns null when the SDK is neither, so
     * callers must handle null.
     */
    public List<PeerConnection.IceServer> getIceServers() {
        if (getV4SDK() != null) {
            return getV4SDK().getIceServerList();
        }
        if (getSDK() != null) {
            return getSDK().getIceServerList();
        }
        return null;
    }

    /**
     * Uses the same lookup order as getIceServers and gives the same null result for other
     * IEmpathySDK implementations.
     */
    public PeerConnectionClient getPeerConnectionClient() {
        if (getV4SDK() != null) {
            return getV4SDK().getPeerConnectionClient();
        }
        if (getSDK() != null) {
            return getSDK().getPeerConnectionClient();
        }
        return null;
    }

    private void register(IEmpathyMessageHandler messageHandler){
        messageHandlers.put(messageHandler.getMessageId(), messageHandler);
    }

    /**
     * Removes by id, so it drops whatever handler is registered under that id, even a different
     * instance.
     */
    public void unregister(IEmpathyMessageHandler messageHandler){
        messageHandlers.remove(messageHandler.getMessageId());
    }

    /**
     * Calls reset() on each registered handler and keeps all of them in the map.
     */
    public void resetHandlers(){
        for(IEmpathyMessageHandler handler : messageHandlers.values()){
            handler.reset();
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getConsultSessionId() {
        return consultSessionId;
    }

    /**
     * Also sets the SDK's consult-video flag: true for a non-null guid, false for null.
     * setConsultSessionIdOnly changes the id without touching that flag.
     */
    public void setConsultSessionId(String guid) {
        consultSessionId = guid;
        sdk.setConsultVideo(guid != null);
    }

    public String getCustomerSessionId()
    {
        return customerSessionId;
    }

    public void setCustomerSessionId(String customerSessionId) {
        this.customerSessionId = customerSessionId;
    }

    public void setConsultSessionIdOnly(String guid)
    {
        consultSessionId = guid;
    }

    /**
     * Returns the static module GUID from init, not customerSessionId or consultSessionId.
     */
    public String getSessionId()
    {
        return ModuleGUID;
    }
}
