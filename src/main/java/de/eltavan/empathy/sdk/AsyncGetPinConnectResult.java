/*
 * Connects to a specific agent by PIN. The background step requests a connection URL for the
 * tenant and PIN and appends the locale; only on success does it upload pending pre-survey data
 * and append the returned survey id. onPostExecute then either marks the call connected, reports
 * Success, hands the URL on and sets the remote picture mode, or maps the server's error text to
 * an EmpathyPinResult and ends the call. finalUrl and errorMessage carry the outcome between the
 * two steps.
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

class AsyncGetPinConnectResult extends AsyncTask<String, Void, Void> {

    /**
     * Success means errorMessage is "" and finalUrl is non-empty; both the survey upload and
     * onPostExecute test this pair.
     */
    private String finalUrl = "";
    private String errorMessage = "";

    private SDKConfig sdkConfig;

    private Consumer<EmpathyCallState> onDone;
    private Consumer<EmpathyPinResult> updatePinConnect;
    private BiConsumer<String, Boolean> handleConnectionUrl;
    private BiConsumer<Boolean, Boolean> setRemotePicMode;
    private Runnable endCall;
    private Producer<PeerConnectionClient> getPeerConnectionClient;

    private Producer<Map<String, String>> getSurveyData;
    private Consumer<Map<String, String>> setSurveyData;
    private Consumer<Map<String,String>> setUploadImageSurveyData;
    private Producer<Map<String, String>> getUploadImageSurveyData;

    AsyncGetPinConnectResult (
        SDKConfig sdkConfig,
        BiConsumer<Boolean, Boolean> setRemotePicMode,
        Consumer<EmpathyCallState> onDone,
        Consumer<EmpathyPinResult> updatePinConnect,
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
        this.updatePinConnect = updatePinConnect;
        this.endCall = endCall;
        this.getSurveyData = getSurveyData;
        this.setSurveyData = setSurveyData;
        this.getPeerConnectionClient = getPeerConnectionClient;
        this.handleConnectionUrl = handleConnectionUrl;
        this.setRemotePicMode = setRemotePicMode;
        this.setUploadImageSurveyData = setUploadImageSurveyData;
        this.getUploadImageSurveyData = getUploadImageSurveyData;
    }

    @Override
    protected Void doInBackground(String... params) {
        // With fewer than three parameters both fields stay "", so onPostExecute reports Error
        // through the default case and runs endCall.
        if (params.length < 3)
            return null;

        String baseUrl = params[0];
        String tenantHash = params[1];
        String pin = params[2];

        HttpURLConnection urlConnection = null;
        JSONObject json = null;

        try {
            if(!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            urlConnection = (HttpURLConnection)new URL(baseUrl + "AppFrontendService.svc" + "/ConnectToAgentByPin?tenantHash=" + tenantHash + "&pin=" + pin).openConnection();
            String data = readInputStreamToString(urlConnection);
            json = (JSONObject) new JSONTokener(data).nextValue();

            // The locale goes on before the survey id here, e.g.
            // ".../call?id=7&lang=de&survey=g1".
            finalUrl = json.getString("Url");
            if(!"".equals(this.sdkConfig.getLocale()))
            {
                finalUrl += "&lang=" + this.sdkConfig.getLocale();
            }
            // getString throws when ErrorMessage is absent, so the reply must carry the key even
            // on success; otherwise the catch block clears finalUrl.
            errorMessage = json.getString("ErrorMessage");
        } catch (Exception e) {
            Log.e("EmpathySDK", "Could not start call: " + e.getMessage());
            // Clearing finalUrl forces onPostExecute into the error branch; errorMessage is still
            // "" there, so it reports Error via the default case and runs endCall again.
            finalUrl = "";
            onDone.accept(EmpathyCallState.NetworkError);
            updatePinConnect.accept(EmpathyPinResult.Error);
            endCall.run();
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        // Survey data is uploaded only after a successful PIN lookup, so a rejected PIN leaves it
        // pending for a later attempt.
        if ("".equals(errorMessage) && !finalUrl.isEmpty()) {

            Map<String, String> survData = this.getSurveyData.get();
            Map<String, String> imgSurveyData = this.getUploadImageSurveyData.get();
            if(imgSurveyData != null) {
                if (survData == null) {
                    survData = new HashMap<>();
                }
                survData.putAll(imgSurveyData);
            }
            // With no survey data the URL is used as it is.
            if (survData == null)
                return null;

            String jsonSurveyData = new JSONObject(survData).toString();

            String surveyData = Base64.encodeToString(jsonSurveyData.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

            Log.i("EmpathySDK", "Send survey data");
            this.setSurveyData.accept(null);
            this.setUploadImageSurveyData.accept(null);

            try {
                // PIN calls send the literal group hash PINCONNECT along with the PIN.
                urlConnection = (HttpURLConnection) new URL(baseUrl + "AppFrontendService.svc" + "/SetPreSurveyData?tenantHash=" + tenantHash + "&pin=" + pin + "&groupHash=PINCONNECT" + "&surveyData=" + surveyData).openConnection();
                String data = readInputStreamToString(urlConnection);
                json = (JSONObject) new JSONTokener(data).nextValue();
                String guid = json.getString("Guid");
                finalUrl += "&survey=" + guid;
            } catch (Exception e) {
                // Only logged: the call still proceeds without the survey id, and the cleared
                // survey data is not restored.
                Log.e("EmpathySDK", "Could not set survey data: " + e.getMessage());
            } finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void unused) {
        if ("".equals(errorMessage) && !finalUrl.isEmpty()) {
            // Without a peer connection client the successful result is dropped and no call state
            // or PIN result is reported.
            if (getPeerConnectionClient.get() == null) return;
            onDone.accept(EmpathyCallState.Connected);
            updatePinConnect.accept(EmpathyPinResult.Success);
            handleConnectionUrl.accept(finalUrl, true);
            setRemotePicMode.accept(true, false);
        }
        else {
            // Known server codes map to specific results; an empty or unknown message becomes
            // Error.
            switch (errorMessage) {
                case "err:PinExpired":
                    updatePinConnect.accept(EmpathyPinResult.Expired);
                    break;
                case "err:AgentOffline":
                    updatePinConnect.accept(EmpathyPinResult.AgentOffline);
                    break;
                case "err:InvalidPin":
                    updatePinConnect.accept(EmpathyPinResult.Invalid);
                    break;
                default:
                    updatePinConnect.accept(EmpathyPinResult.Error);
                    break;
            }
            // endCall runs for every non-success outcome.
            endCall.run();
        }
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        super.onProgressUpdate(progress);
    }

    private static String readInputStreamToString(HttpURLConnection connection) {
        return HttpUtil.readInputStreamToString(connection);
    }
}
