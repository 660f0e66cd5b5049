/*
 * Uploads a set of files, together with metadata, to the backend's "v2/fileupload" endpoint in one
 * multipart request. The metadata combines the insurant found by KVNR, the document
 * classification, the app version, optional notes and a string chosen from the upload type. Each
 * file is hashed with MD5 and added as an "images" part; the hash array and metadata follow as a
 * Gson "json" part. The caller's callback is wrapped so only a body status of "200" counts as
 * success, and the request goes through the long-timeout Retrofit with the interface chosen by
 * build type.
 */
package de.fendevia.serviceapp.network.service;

import com.google.gson.Gson;

import de.fendevia.serviceapp.build.BuildType;
import de.fendevia.serviceapp.data.model.Insurant;
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository;
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType;
import de.fendevia.serviceapp.network.NetworkCore;
import de.fendevia.serviceapp.network.security.Hashes;
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification;
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentMetadata;
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse;
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadType;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SendDocumentService {


    /**
     * documentClassification and uploadType are dereferenced, so null there throws before sending,
     * a null uploadType as a NullPointerException from the switch; null files send no file parts
     * and an empty hash array.
     */
    public static void sendDocuments(final String kvnr,
                                     final DocumentClassification documentClassification,
                                     final DocumentType documentType,
                                     final File[] files,
                                     final UploadType uploadType,
                                     final String notes,
                                     final String notesSubject,
                                     final Callback<SendDocumentResponse> callback) {
        // When no insurant matches the KVNR, the name and date-of-birth fields are left unset and
        // the upload still proceeds.
        Insurant insurant = GlobalInsurantRepository.INSTANCE.getInsurantByKvnr(kvnr);
        SendDocumentMetadata metadata = new SendDocumentMetadata();

        /* --- request metadata --- */
        // required
        metadata.setKVNR(kvnr);
        if(insurant != null) {
            metadata.setNAME(insurant.getLastName());
            metadata.setVORNAME(insurant.getFirstName());
            metadata.setGEBURTSDATUM(insurant.createFormattedDateOfBirth());
        }
        metadata.setDOKART(documentClassification.getDOKART());
        metadata.setVORGANG(documentClassification.getVORGANG());
        metadata.setVORGANGID(documentClassification.getVORGANGID());
        metadata.setAPPVERSION(NetworkCore.getAppVersionString());

        // optional
        if(notes != null)
            metadata.setNOTES(notes);

        // Null notes or subject leave those fields unset.
        if(notesSubject != null)
            metadata.setNOTES_SUBJECT(notesSubject);

        // PDFS maps to "PDF", while IMAGES and CERTIFICATE_REQUEST share one value; any other
        // constant throws IllegalStateException.
        switch (uploadType) {
            case IMAGES:
                metadata.setUPLOADTYPE("");
                break;
            case PDFS:
                metadata.setUPLOADTYPE("PDF");
                break;
            case CERTIFICATE_REQUEST:
                metadata.setUPLOADTYPE("");
                break;

            default:
                throw new IllegalStateException("Upload Type unknown");
        }

        /* set md5 hashes for each file and add them to multipartbody request */
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The array has one slot per file, and counter advances even after a failure, so slot i
        // always belongs to file i; if hashing file i throws, its slot stays null and its part is
        // skipped, e.g. three files with the second unreadable give [h0, null, h2] and two parts.
        String[] docHashes = new String[files != null ? files.length : 0];
        int counter = 0;
        if(files != null) {
            for (File file : files) {
                try {
                    docHashes[counter] = Hashes.INSTANCE.createMD5(file);

                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                    builder.addFormDataPart("images", file.getName(), imageBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                counter++;
            }
        }
        // Set after the loop, so the "json" part follows all file parts in the body.
        metadata.setDOCHACHES(docHashes);
        builder.addFormDataPart("json", new Gson().toJson(metadata));
        MultipartBody multipartBody = builder.build();

        Callback<SendDocumentResponse> sendDocumentCallback = new Callback<SendDocumentResponse>() {
            @Override
            public void onResponse(Call<SendDocumentResponse> call,
                                   Response<SendDocumentResponse> response) {
                SendDocumentResponse sendDocumentResponse = response.body();
                // Same rule as the status check: a null body or a status other than "200" becomes
                // onFailure, with the backend message when a body exists.
                if(sendDocumentResponse == null ||
                        !"200".equals(sendDocumentResponse.getHekStatusCode())) {
                    callback.onFailure(call, new Exception(sendDocumentResponse != null ?
                            sendDocumentResponse.getHekStatusMessage() : ""));
                    return;
                }


                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<SendDocumentResponse> call, Throwable t) {
                // Transport errors pass through unchanged.
                callback.onFailure(call, t);
            }
        };

        // The long-timeout Retrofit is used for the upload; ALPHA and DEBUG share the debug
        // interface.
        switch(BuildType.Companion.getCurrentBuildType()) {
            case ALPHA:
            case DEBUG:
                NetworkCore
                        .getHekBackendRetrofitLongTimeout()
                        .create(SendDocumentApiDebug.class)
                        .uploadDocument(multipartBody)
                        .enqueue(sendDocumentCallback);
                break;
            case RELEASE:
                NetworkCore
                        .getHekBackendRetrofitLongTimeout()
                        .create(SendDocumentApiProd.class)
                        .uploadDocument(multipartBody)
                        .enqueue(sendDocumentCallback);
                break;

            default:
                throw new IllegalStateException("unknow build type");
        }
    }

    /* --- Send Document API --- */
    private interface SendDocumentApiProd {
        /**
         * The prod and debug interfaces declare the same path and body type.
         */
        @POST("v2/fileupload")
        Call<SendDocumentResponse> uploadDocument(@Body MultipartBody multipartBody);
    }

    private interface SendDocumentApiDebug {
        @POST("v2/fileupload")
        Call<SendDocumentResponse> uploadDocument(@Body MultipartBody multipartBody);
    }

}
