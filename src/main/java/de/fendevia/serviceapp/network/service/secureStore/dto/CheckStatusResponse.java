/*
 * Plain data holder for a status reply with two string fields, hekStatusCode and hekStatusMessage,
 * read and written only through their getters and setters.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto;

public class CheckStatusResponse {

    private String hekStatusCode;
    private String hekStatusMessage;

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
}
