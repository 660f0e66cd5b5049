/*
 * Polls the backend for a group's agent counts and queue status and broadcasts them to registered
 * handlers. The SDKConfig running flag keeps overlapping polls from doing network work: the task
 * that sets it clears it in onPostExecute, while a task started meanwhile is marked skipped. The
 * background step also updates the shared call state, moving NetworkError back to Ready on success
 * and setting NetworkError on any failure. onPostExecute then reads both handler collections and
 * notifies each handler on the UI thread.
 */
package de.eltavan.empathy.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

import org.json.JSONObject;
import org.json.JSONTokener;

class AsyncGetGroupStatus extends AsyncTask<String, Void, Void> {

    /**
     * -1 marks a value the server did not supply or the request failed to get; handlers receive it
     * unchanged.
     */
    private int online = -1;
    private int busy = -1;
    private int ready = -1;
    private int queueSize = -1;
    private int estimatedWaitingTime = -1;
    private String groupHash = "";

    private boolean skipped = false;

    private SDKConfig sdkConfig;

    private Consumer<EmpathyCallState> updateCallState;
    private Producer<EmpathyCallState> getCallState;
    private Producer<Collection<GetGroupStatusHandler>> getGrpStatusCallHandlers;
    private Producer<Collection<GetQueueStatusHandler>> getQueueStatusUpdateHandlers;

    public AsyncGetGroupStatus
    (
        SDKConfig sdkConfig,
        Producer<EmpathyCallState> getCallState,
        Consumer<EmpathyCallState> updateCallState,
        Producer<Collection<GetGroupStatusHandler>> getGrpStatusCallHandlers,
        Producer<Collection<GetQueueStatusHandler>> getQueueStatusUpdateHandlers
    ) {
        this.sdkConfig = sdkConfig;

        this.getCallState = getCallState;
        this.updateCallState = updateCallState;
        this.getGrpStatusCallHandlers = getGrpStatusCallHandlers;
        this.getQueueStatusUpdateHandlers = getQueueStatusUpdateHandlers;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Only one poll runs at a time per config. A skipped task leaves the flag and the
        // handlers untouched in onPostExecute.
        if(sdkConfig.isGetGroupStatusRunning()) {
            skipped = true;
            return null;
        }

        // This return happens before the flag is set, yet onPostExecute still clears it and
        // notifies handlers with the -1 defaults and an empty group hash.
        if (params.length < 3)
            return null;

        this.sdkConfig.groupStatusRunning(true);

        String baseUrl = params[0];
        String tenantHash = params[1];
        this.groupHash = params[2];

        // Adds a slash so that "host/api" and "host/api/" both yield
        // "host/api/AppFrontendService.svc".
        if(!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection)new URL(baseUrl + "AppFrontendService.svc" + "/GetGroupStatus?tenantHash=" + tenantHash + "&groupHash=" + groupHash).openConnection();
            String data = readInputStreamToString(urlConnection);
            JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
            online = json.getInt("AgentsOnline");
            busy = json.getInt("AgentsBusy");
            ready = json.getInt("AgentsReady");
            // Queue fields are optional; e.g. a reply with AgentsOnline 3, AgentsBusy 1,
            // AgentsReady 2 and no queue keys yields group handlers (hash, 3, 1, 2) and queue
            // handlers (hash, -1, -1).
            if(json.has("QueueSize"))
            {
                queueSize = json.getInt("QueueSize");
            }
            if(json.has("EstimatedWaitingTime"))
            {
                estimatedWaitingTime = json.getInt("EstimatedWaitingTime");
            }
            // Only a NetworkError state is reset, so a successful poll leaves other call states as
            // they are.
            EmpathyCallState callState = getCallState.get();
            if (callState == EmpathyCallState.NetworkError) {
                updateCallState.accept(EmpathyCallState.Ready);
            }
        } catch (Exception e) {
            if(EmpathySDK.debugMode)
                e.printStackTrace();
            Log.e("EmpathySDK", "Could not get group status: " + e.getMessage());
            // Any failure, including a malformed reply, flags NetworkError; counts already parsed
            // before the failure keep their values.
            updateCallState.accept(EmpathyCallState.NetworkError);
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Leaves the flag alone because it belongs to the task that is still running.
        if (skipped) {
            return;
        }
        this.sdkConfig.groupStatusRunning(false);
        // The handler collections are fetched at this point, after the request, not when the task
        // was created.
        for (GetGroupStatusHandler handler : getGrpStatusCallHandlers.get())
            handler.onGroupStatusUpdate(groupHash, online, busy, ready);

        for (GetQueueStatusHandler queueHandler : getQueueStatusUpdateHandlers.get())
        {
            queueHandler.onQueueStatusUpdate(groupHash, queueSize, estimatedWaitingTime);
        }
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
    }

    private static String readInputStreamToString(HttpURLConnection connection) {
        return HttpUtil.readInputStreamToString(connection);
    }
}
