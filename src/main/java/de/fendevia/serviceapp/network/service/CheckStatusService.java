/*
 * Posts a status check to the backend and reports the outcome through the caller's Retrofit
 * Callback. The request is a multipart body with one "json" part holding the Gson-serialized
 * CheckStatusMetadata. The caller's callback is wrapped so that only a response body with status
 * code "200" reaches onResponse; every other outcome arrives as onFailure. The build type picks
 * the API interface, and both POST to "status" on NetworkCore.getHekBackendRetrofit, enqueued
 * asynchronously.
 */
package de.fendevia.serviceapp.network.service;

import com.google.gson.Gson;

import de.fendevia.serviceapp.build.BuildType;
import de.fendevia.serviceapp.network.NetworkCore;
import de.fendevia.serviceapp.network.service.secureStore.dto.CheckStatusResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class CheckStatusService {

    /**
     * Returns at once and delivers the result later through callback; an unhandled build type
     * throws IllegalStateException before anything is sent.
     */
    public static void checkStatus(final Callback<CheckStatusResponse> callback) {
        CheckStatusMetadata checkStatusMetadata = new CheckStatusMetadata();
        // The KVNR is a fixed literal, not read from any insurant.
        checkStatusMetadata.setKVNR("A000000000");
        checkStatusMetadata.setAPPVERSION(NetworkCore.getAppVersionString());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Gson names JSON keys after the fields, so the part carries KVNR and APPVERSION.
        builder.addFormDataPart("json", new Gson().toJson(checkStatusMetadata));
        MultipartBody multipartBody = builder.build();
        Callback<CheckStatusResponse> checkStatusCallback = new Callback<CheckStatusResponse>() {
            @Override
            public void onResponse(Call<CheckStatusResponse> call,
                                   Response<CheckStatusResponse> response) {
                CheckStatusResponse checkStatusResponse = response.body();
                // The backend status inside the body decides success, not the HTTP code; a body
                // with "500" fails with its own message, and a null body, as Retrofit gives for
                // unsuccessful HTTP responses, fails with no message.
                if(checkStatusResponse == null || !"200".equals(checkStatusResponse.getHekStatusCode())) {
                    callback.onFailure(call, new Exception(checkStatusResponse != null ?
                                               checkStatusResponse.getHekStatusMessage() : ""));
                    return;
                }


                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<CheckStatusResponse> call, Throwable t) {
                // Transport errors pass through unchanged.
                callback.onFailure(call, t);
            }
        };
        // ALPHA and DEBUG share the debug interface; all three cases use the same Retrofit and
        // path.
        switch (BuildType.Companion.getCurrentBuildType()) {
            case ALPHA:
            case DEBUG:
                NetworkCore
                        .getHekBackendRetrofit()
                        .create(CheckStatusApiDebug.class)
                        .checkStatus(multipartBody)
                        .enqueue(checkStatusCallback);
                break;
            case RELEASE:
                NetworkCore
                        .getHekBackendRetrofit()
                        .create(CheckStatusApiProd.class)
                        .checkStatus(multipartBody)
                        .enqueue(checkStatusCallback);
                break;

            default:
                throw new IllegalStateException("unknow build type");
        }
    }

    private interface CheckStatusApiProd {
        @POST("status")
        Call<CheckStatusResponse> checkStatus(@Body MultipartBody multipartBody);
    }

    private interface CheckStatusApiDebug {
        @POST("status")
        Call<CheckStatusResponse> checkStatus(@Body MultipartBody multipartBody);
    }

    /**
     * Request DTO whose upper-case field names become the JSON keys.
     */
    private static class CheckStatusMetadata {
        private String KVNR;
        private String APPVERSION;

        String getKVNR() {
            return KVNR;
        }

        void setKVNR(String KVNR) {
            this.KVNR = KVNR;
        }

        String getAPPVERSION() {
            return APPVERSION;
        }

        void setAPPVERSION(String APPVERSION) {
            this.APPVERSION = APPVERSION;
        }
    }
}
