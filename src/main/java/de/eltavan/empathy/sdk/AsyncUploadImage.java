/*
 * Uploads one base64 image in 64 KB pieces and records the resulting upload id in the survey data.
 * The image is decoded to raw bytes, and each piece is base64 encoded again before sending. The
 * first piece opens the upload through StartUpload, whose reply is the upload id. Later pieces go
 * to UploadChunk under that id. Any reply containing "err:" stops the loop. onPostExecute reports
 * the image id and the result to the handler, counts down the uploads in progress in the shared
 * config, and runs the config's one-shot callback once that count reaches zero.
 */
package de.eltavan.empathy.sdk;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads a base64 encoded image to the backend in chunks of 64 KB
 */
public class AsyncUploadImage extends AsyncTask<String, Void, String> {
    private static final Logger logger = new Logger().withLogLevel(LogLevel.DEBUG);
    private SDKConfig sdkConfig;
    private UploadImageHandler uploadImageHandler;
    /**
     * These two callbacks let the task read the current survey data and write it back with the
     * upload id added.
     */
    private Consumer<Map<String, String>> setUploadImageSurveyData;
    private Producer<Map<String, String>> getUploadImageSurveyData;

    /**
     * Copied from the task parameters so StartUpload, UploadChunk and onPostExecute can use them.
     */
    private String backend = "";
    private String imageId = "";
    private String imageDataBase64 = "";
    private String tenantHash = "";
    private String sessionId = "";

    public AsyncUploadImage(SDKConfig sdkConfig, UploadImageHandler uploadImageHandler, Consumer<Map<String, String>> setUploadImageSurveyData, Producer<Map<String, String>> getUploadImageSurveyData) {
        this.sdkConfig = sdkConfig;
        this.uploadImageHandler = uploadImageHandler;
        this.getUploadImageSurveyData = getUploadImageSurveyData;
        this.setUploadImageSurveyData = setUploadImageSurveyData;
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects five parameters in the order backend URL, image id, base64 image, tenant hash
        // and session id.
        backend = params[0];
        imageId = params[1];
        imageDataBase64 = params[2];
        tenantHash = params[3];
        sessionId = params[4];
        logger.debug("EmpathySDK", "Attempt to upload image:\n" +
            "URL      : " + params[0] + "\n" +
            "imageId: " + params[1] + "\n" +
            "imageDataBase64: " + params[2] + "\n" +
            "tenantHash: " + params[3]);
        // Keep the survey data, so the upload id can be added to it later.
        Map<String, String> surveyData = getUploadImageSurveyData.get();
        String uploadId = null;
        String result = null;

        try {
            InputStream inputStream = new ByteArrayInputStream(Base64.decode(imageDataBase64.getBytes(), Base64.DEFAULT));
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[65536]; // 65536 = 64 kb
            int bytesRead;

            // The loop keeps going only while a full 64 KB buffer was read; a shorter read is the
            // last piece.
            do {
                bytesRead = bis.read(buffer, 0, buffer.length);
                // End of stream. If an upload is already open, nothing is left to send. An empty
                // image has no upload yet, so StartUpload is still called once with an empty piece
                // to get an upload id.
                if(bytesRead < 0) {
                    if(uploadId != null) {
                        break;
                    }
                    bytesRead = 0;
                }
                byte[] processBufer = buffer;
                // A short last piece is copied into an array of its exact length, so no stale
                // bytes from the previous read get sent.
                if(bytesRead < buffer.length)
                {
                    processBufer = new byte[bytesRead];
                    System.arraycopy(buffer, 0, processBufer, 0, bytesRead);
                }

                if(uploadId == null) {
                    result = StartUpload(Base64.encodeToString(processBufer, Base64.DEFAULT)); // backend, tenantHash, sessionId
                    uploadId = result;
                    // An error reply replaces the upload id, so the check after the loop sees it
                    // and skips the survey update.
                    if(uploadId.contains("err:")) {
                        break;
                    }
                } else {
                    result = UploadChunk(uploadId, Base64.encodeToString(processBufer, Base64.DEFAULT)); // backend, tenantHash, uploadId
                    // A failed chunk overwrites the upload id with the error text. That text is
                    // then returned to onPostExecute.
                    if(result.contains("err:")) {
                        uploadId = result;
                        break;
                    }
                }

            } while (bytesRead == buffer.length);

            if(!uploadId.contains("err:")) {
                // add uploadId to SurveyData
                Map<String, String> newEntry = new HashMap<String, String>();
                // Stored under the key "VIP_" plus the image id. For example, image id 7 and
                // upload id abc become VIP_7 -> abc.
                newEntry.put("VIP_"+imageId, uploadId);
                if(surveyData != null) {
                    surveyData.putAll(newEntry);
                    setUploadImageSurveyData.accept(surveyData);
                } else {
                    setUploadImageSurveyData.accept(newEntry);
                }
                // On success an empty string is returned; the upload id is only passed on in the survey data
                return "";
            }
        } catch (Exception e) {
            Log.e("EmpathySDK", "Could not upload image: " + e.getMessage());
            return "err:" + e.getMessage();
        }
        // Reached only when an "err:" reply ended the loop, so the handler receives that error
        // text.
        return uploadId;
    }

    /**
     * Opens an upload on the backend with the tenant hash, image id, session id and the first
     * piece. It returns the reply with its quotes removed, which is the new upload id. If the
     * reply is null, the call throws inside the try, and the failure comes back as an "err:"
     * string.
     */
    private String StartUpload(String dataChunk) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(backend + "AppFrontendService.svc/StartUploadPhoto");

            // Create the connection object
            urlConnection = (HttpURLConnection) url.openConnection();
            //set HTTP method
            urlConnection.setRequestMethod("POST");
            // Define the type of request
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            // Enable writing
            urlConnection.setDoOutput(true);
            // Enable reading too
            urlConnection.setDoInput(true);

            // Create a body that contains JSON
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("tenantHash", tenantHash);
            jsonParam.put("imageId", imageId);
            jsonParam.put("sessionId", sessionId);
            jsonParam.put("dataChunk", dataChunk);

            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            os.writeBytes(jsonParam.toString());

            os.flush();
            os.close();

            // The JSON string reply arrives in quotes, so removing them leaves the bare id or
            // message.
            return readInputStreamToString(urlConnection).replace("\"", "");
        } catch (Exception e) {
            Log.e("EmpathySDK", "Could not upload image: " + e.getMessage());
            return "err:" + e.getMessage();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Appends one piece to an open upload, identified by the tenant hash and upload id. It reports
     * failures the same way as StartUpload, as "err:" text.
     */
    private String UploadChunk(String uploadId, String dataChunk) {

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(backend + "AppFrontendService.svc/UploadPhotoChunk");

            // Create the connection object
            urlConnection = (HttpURLConnection) url.openConnection();
            //set HTTP method
            urlConnection.setRequestMethod("POST");
            // Define the type of request
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            // Enable writing
            urlConnection.setDoOutput(true);
            // Enable reading too
            urlConnection.setDoInput(true);

            // Create a body that contains JSON
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("tenantHash", tenantHash);
            jsonParam.put("uploadId", uploadId);
            jsonParam.put("dataChunk", dataChunk);

            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            os.writeBytes(jsonParam.toString());

            os.flush();
            os.close();

            return readInputStreamToString(urlConnection).replace("\"", "");
        } catch (Exception e) {
            Log.e("EmpathySDK", "Could not upload image: " + e.getMessage());
            return "err:" + e.getMessage();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String uploadId) {
        if(uploadImageHandler != null) {
            Log.i("EmpathySDK", "Call complete callback for imageId: " + imageId);
            uploadImageHandler.onUploadImageComplete(imageId, uploadId);
        }
        else {
            Log.w("EmpathySDK", "No upload image handler defined");
        }

        // Counts down only while the counter is positive, so it never goes below zero.
        if(sdkConfig.getUploadsInProgress() > 0)
            sdkConfig.decreaseUploadsInProgress();

        if(sdkConfig.getOnUploadImageCallback() != null) {
            if(sdkConfig.getUploadsInProgress() <= 0) {
                // The callback is cleared right after it runs, so it fires once when the last
                // running upload finishes.
                sdkConfig.getOnUploadImageCallback().run();
                sdkConfig.setOnUploadImageCallback(null);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    private static String readInputStreamToString(HttpURLConnection connection) {
        return HttpUtil.readInputStreamToString(connection);
    }
}
