/*
 * Checks on a background thread whether a device is licensed for the glass service and hands the
 * boolean to a callback on the UI thread. doInBackground stores the backend URL in the shared
 * SDKConfig, queries the backend with the device, tenant and type, and parses the plain-text
 * reply. onPostExecute then passes that result to the consumer given to the constructor.
 */
package de.eltavan.empathy.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class AsyncGlassServiceLicenseValidator extends AsyncTask<String, Void, Boolean> {

	private static final Logger logger = new Logger().withLogLevel(LogLevel.DEBUG);

	private SDKConfig sdkCfg;
	/**
	 * Receives the outcome of doInBackground once the task has finished.
	 */
	private Consumer<Boolean> updateLicenseInfo;

	public AsyncGlassServiceLicenseValidator(SDKConfig sdkCfg, Consumer<Boolean> updateLicenseInfo) {
		this.sdkCfg = sdkCfg;
		this.updateLicenseInfo = updateLicenseInfo;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params: backend URL, device id, tenant id, type
		if(params.length < 4) return false;
		// The URL is written to the config before the request, so it stays set even when the check
		// fails or no answer comes back.
		sdkCfg.setBackendUrl(params[0]);
		String androidDeviceId = params[1];
		String tenantId = params[2];
		String type = params[3];
		logger.debug("GlssSrvcLcns", "Attempt to validate license:\n" +
			"URL      : " + params[0] + "\n" +
			"Device-ID: " + params[1] + "\n" +
			"Tenant-ID: " + params[2] + "\n" +
			"Type     : " + params[3]);

		HttpURLConnection urlConnection = null;

		try {
			// The service path is appended directly to the backend URL, so the configured URL
			// needs a trailing slash.
			URL url = new URL(sdkCfg.getBackendUrl() + "AppFrontendService.svc/CheckGlassServiceLicense?androidDeviceId=" + androidDeviceId +"&tenantId=" + tenantId + "&type=" + type);
			urlConnection = (HttpURLConnection) url.openConnection();

			String resultStr = readInputStreamToString(urlConnection);

			if(resultStr == null) {
				Log.w("EmpathySDK", "Could not check Glass license for '" + androidDeviceId + "', Tenant '" + tenantId + "', Type '" + type + "'");
				// Without an answer from the backend the license is treated as valid
				Log.i("EmpathySDK", "Backend has no support for checking glass license, so return 'true'");
				return true;
			} else {
				// parseBoolean yields true only for "true" in any letter case, so any other reply
				// text counts as an invalid license.
				return Boolean.parseBoolean(resultStr);
			}

		} catch (Exception e) {
			Log.e("EmpathySDK", "Error trying to check Glass license: " + e.getMessage());
			// On errors the license is treated as valid
			Log.i("EmpathySDK", "Backend has no support for checking glass license, so return 'true'");
			return true;
		} finally {
			// Runs on every path, including the early returns above, so the connection is always
			// released.
			if(urlConnection != null)
				urlConnection.disconnect();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		updateLicenseInfo.accept(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	private static String readInputStreamToString(HttpURLConnection connection) {
		return HttpUtil.readInputStreamToString(connection);
	}
}
