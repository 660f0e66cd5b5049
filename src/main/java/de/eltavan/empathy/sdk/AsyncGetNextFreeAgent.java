/*
 * Starts a group call with the next free agent. In the background it first uploads any pending
 * pre-survey data, merged from the regular and image-upload survey maps, then asks the backend for
 * a connection URL and extends it with the survey id and locale. Failures are reported through the
 * call-state and connection-error callbacks. onPostExecute passes the URL to the connection
 * handler only when a peer connection client exists and no connection error was recorded.
 */
package de.eltavan.empathy.sdk;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

class AsyncGetNextFreeAgent extends AsyncTask<String, Void, Void> {

    private SDKConfig sdkConfig;

    private Consumer<EmpathyCallState> onDone;
    private Consumer<Boolean> onConnectionError;
    private Producer<Boolean> getConnectionError;
    private BiConsumer<String, Boolean> handleConnectionUrl;
    private Runnable endCall;
    private Producer<PeerConnectionClient> getPeerConnectionClient;
    private Producer<Map<String, String>> getSurveyData;
    private Consumer<Map<String, String>> setSurveyData;
    private Consumer<Map<String, String>> setUploadImageSurveyData;
    private Producer<Map<String, String>> getUploadImageSurveyData;

    private final String LogTag = "GetNextAgent";

    // filled in doInBackground
    private String preSurveyGuid = "";
    /**
     * Set from the server's Url field; it stays "" when the connect request fails, in which case
     * the connection-error flag makes onPostExecute return early.
     */
    private String finalUrl = "";

    public AsyncGetNextFreeAgent
    (
        SDKConfig sdkConfig,
        Consumer<EmpathyCallState> onDone,
        Consumer<Boolean> onConnectionError,
        Producer<Boolean> getConnectionError,
        BiConsumer<String, Boolean> handleConnectionUrl,
        Runnable endCall,
        Producer<PeerConnectionClient> getPeerConnectionClient,
        Producer<Map<String, String>> getSurveyData,
        Consumer<Map<String, String>> setSurveyData,
        Consumer<Map<String, String>> setUploadImageSurveyData,
        Producer<Map<String, String>> getUploadImageSurveyData
    ) {
        this.sdkConfig = sdkConfig;

        this.onDone = onDone;
        this.onConnectionError = onConnectionError;
        this.endCall = endCall;
        this.getSurveyData = getSurveyData;
        this.getConnectionError = getConnectionError;
        this.getPeerConnectionClient = getPeerConnectionClient;
        this.handleConnectionUrl = handleConnectionUrl;
        this.setSurveyData = setSurveyData;
        this.setUploadImageSurveyData = setUploadImageSurveyData;
        this.getUploadImageSurveyData = getUploadImageSurveyData;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (params.length < 3)
            return null;

        String baseUrl = params[0];
        if(!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        String tenantHash = params[1];
        String groupHash = params[2];

        HttpURLConnection urlConnection = null;
        JSONObject json = null;
        // Clears the error flag before any request, because onPostExecute decides from this flag
        // whether to connect.
        onConnectionError.accept(false);

        Map<String, String> survData = this.getSurveyData.get();
        Map<String, String> imgSurveyData = this.getUploadImageSurveyData.get();
        // Image entries are copied over the survey map, so on a duplicate key the image value
        // wins; the merged map goes out in one request.
        if(imgSurveyData != null) {
            if (survData == null) {
                survData = new HashMap<>();
            }
            survData.putAll(imgSurveyData);
        }
        if (survData != null) {
            String jsonSurveyData = new JSONObject(survData).toString();

            // URL-safe Base64 without line breaks lets the JSON travel as a single query
            // parameter.
            String surveyData = Base64.encodeToString(jsonSurveyData.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

            Log.i("EmpathySDK", "Send survey data");
            // Pending survey data is cleared before the upload, so it is sent at most once even if
            // the request fails.
            this.setSurveyData.accept(null);
            this.setUploadImageSurveyData.accept(null);

            try {
                urlConnection = (HttpURLConnection) new URL(baseUrl + "AppFrontendService.svc" + "/SetPreSurveyData?tenantHash=" + tenantHash + "&groupHash=" + groupHash + "&surveyData=" + surveyData).openConnection();
                String data = readInputStreamToString(urlConnection);
                json = (JSONObject) new JSONTokener(data).nextValue();
                preSurveyGuid = json.getString("Guid");
            } catch (Exception e) {
                Log.e("EmpathySDK", "Could not set survey data: " + e.getMessage());
                // A failed survey upload reports NetworkError but does not stop the connect
                // attempt below; preSurveyGuid stays "", so the URL lacks the survey id.
                onDone.accept(EmpathyCallState.NetworkError);
            } finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        try {
            if(!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            urlConnection = (HttpURLConnection)new URL(baseUrl + "AppFrontendService.svc" + "/ConnectToNextAgentByGroup?tenantHash=" + tenantHash + "&groupHash=" + groupHash + "&connectionType=GroupConnect&device=app").openConnection();
            String data = readInputStreamToString(urlConnection);
            json = (JSONObject) new JSONTokener(data).nextValue();

            finalUrl = json.getString("Url");
            // Example: Url ".../call?id=7", survey id "g1" and locale "de" give
            // ".../call?id=7&survey=g1&lang=de"; the '&' appends form valid parameters only when
            // the returned Url already has a query part.
            if (!"".equals(preSurveyGuid)) {
                finalUrl += "&survey=" + preSurveyGuid;
            }
            if(!"".equals(this.sdkConfig.getLocale()))
            {
                finalUrl += "&lang=" + this.sdkConfig.getLocale();
            }
        } catch (Exception e) {
            Log.e("EmpathySDK", "Could not start call: " + e.getMessage());
            // Setting the error flag makes onPostExecute skip the connection step; endCall runs
            // here on the background thread.
            onConnectionError.accept(true);
            onDone.accept(EmpathyCallState.NetworkError);
            endCall.run();
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(LogTag, "Obtaining next free agent ...");
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Without a peer connection client nothing happens here, and the call state set earlier
        // stays as it is.
        if (getPeerConnectionClient.get() == null) return;
        Boolean connectionError = getConnectionError.get();
        if (connectionError == true) return;

        onDone.accept(EmpathyCallState.Connected);
        handleConnectionUrl.accept(finalUrl, true);
        Log.d(LogTag, "Done.");
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        super.onProgressUpdate(progress);
    }

    private static String readInputStreamToString(HttpURLConnection connection) {
        return HttpUtil.readInputStreamToString(connection);
    }
}
