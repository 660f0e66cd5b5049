/*
 * Fetches a tenant/group's Glass Service display config (two button colours, a logo URL and the
 * two hashes) from the backend on a background thread and hands it to a callback on the UI thread.
 * doInBackground stores the given backend URL in the shared SDKConfig, requests the config, maps
 * the JSON into an EmpathyGlassServiceResult and returns it. onPostExecute passes that value,
 * possibly null, to onDone.
 */
package de.eltavan.empathy.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

class AsyncGetGlassServiceResult extends AsyncTask<String, Void, EmpathyGlassServiceResult> {

    private SDKConfig sdkCfg;

    private Consumer<EmpathyGlassServiceResult> onDone;

    public AsyncGetGlassServiceResult
    (
        SDKConfig sdkCfg,
        Consumer<EmpathyGlassServiceResult> onDone
    ) {
        this.sdkCfg = sdkCfg;

        this.onDone = onDone;
    }

    @Override
    protected EmpathyGlassServiceResult doInBackground(String... params) {
        // Expects the backend URL, tenant hash and group hash in that order; with fewer, onDone
        // later receives null.
        if (params.length < 3)
            return null;

        // Writes into the shared config, so the backend URL persists for other SDK calls; the
        // request below reads it back from the config rather than from params[0].
        this.sdkCfg.setBackendUrl(params[0]);

        String tenantHash = params[1];
        String groupHash = params[2];

        HttpURLConnection urlConnection = null;
        EmpathyGlassServiceResult result = null;

        try {
            urlConnection = (HttpURLConnection)new URL(sdkCfg.getBackendUrl() + "AppFrontendService.svc" + "/GetGlassServiceConfig?tenantId=" + tenantHash + "&groupId=" + groupHash).openConnection();
            String data = readInputStreamToString(urlConnection);

            // A null body is reported as a missing tenant, group or template, and result stays
            // null.
            if (data == null) {
                Log.w("EmpathySDK", "Could not get Glass Service config. Tenant '" + tenantHash + "', Group '" + groupHash + "', or template not found.");
            } else {
                JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
                result = new EmpathyGlassServiceResult();
                result.TenantHash = json.getString("TenantHash");
                result.GroupHash = json.getString("GroupHash");
                result.ButtonActiveColor = json.getString("ButtonActiveColor");
                result.ButtonInactiveColor = json.getString("ButtonInactiveColor");
                result.CompanyLogoUrl = json.getString("CompanyLogoUrl");
            }
        } catch (Exception e) {
            // Connection and parsing errors are only logged here; onDone is still invoked from
            // onPostExecute.
            Log.e("EmpathySDK", "Error trying to get Glass Service config: " + e.getMessage());
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return result;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmpathyGlassServiceResult unused) {
        // Runs on the UI thread; null means there was no response or too few parameters.
        onDone.accept(unused);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        super.onProgressUpdate(progress);
    }

    private static String readInputStreamToString(HttpURLConnection connection) {
        return HttpUtil.readInputStreamToString(connection);
    }
}
