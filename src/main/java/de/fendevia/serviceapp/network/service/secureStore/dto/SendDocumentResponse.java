/*
 * Data holder for a reply made of a status code and message, a page count, an array of hashes, a
 * tracking id and an upload time kept as a compact timestamp string. All values are set through
 * setters, and parseUploadTime turns the stored timestamp into a Date on demand.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendDocumentResponse {

    private String hekStatusCode;
    private String hekStatusMessage;

    /**
     * Boxed Integer, so it can hold null where an int could not; callers that unbox it must check
     * for null first.
     */
    private Integer pageCount;
    private String[] docHashes;
    private String trackingId;
    private String uploadTime; //format 20210710T120000

    /* Getter/Setter */

    public String getHekStatusCode() {
        return hekStatusCode;
    }

    public void setHekStatusCode(String hekStatusCode) {
        this.hekStatusCode = hekStatusCode;
    }

    public String getHekStatusMessage() {
        return hekStatusMessage;
    }

    public void setHekStatusMessage(String hekStatusMessage) {
        this.hekStatusMessage = hekStatusMessage;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public String[] getDocHashes() {
        return docHashes;
    }

    public void setDocHashes(String[] docHashes) {
        this.docHashes = docHashes;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Returns the current time when uploadTime is null or fails to parse, so the returned Date
     * alone does not show whether a real upload time was read.
     */
    public Date parseUploadTime() {
        Date uploadDate = new Date();
        // The pattern expects eight date digits, a literal T, then two digits each for hour,
        // minute and second, read in the device default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
        try {
            if (getUploadTime() != null) {
                uploadDate = format.parse(getUploadTime());
            }
        } catch (ParseException e) {
            // The parse error is only printed, and the current-time fallback from above is
            // returned.
            e.printStackTrace();
        }
        return uploadDate;
    }
}
