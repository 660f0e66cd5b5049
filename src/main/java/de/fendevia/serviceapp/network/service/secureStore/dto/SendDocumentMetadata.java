/*
 * Mutable holder of twelve metadata values: KVNR, NAME, VORNAME, GEBURTSDATUM, VORGANGID, VORGANG,
 * DOKART, the DOCHACHES array, APPVERSION, UPLOADTYPE, NOTES_SUBJECT and NOTES. Eleven are Strings
 * and DOCHACHES is a String array, each with a matching getter and setter and nothing else. No
 * field is validated or given a default, so any value not set stays null. Field names are upper
 * case and match the accessor names one to one, so a serializer that derives keys from field or
 * property names sees exactly these spellings.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto;

public class SendDocumentMetadata {

    private String KVNR;
    private String NAME;
    private String VORNAME;
    private String GEBURTSDATUM;
    private String VORGANGID;
    private String VORGANG;
    private String DOKART;
    /**
     * Declared with C-style brackets, so the type is String[]; the setter keeps the caller's array
     * reference, so later changes to that array show through the getter.
     */
    private String DOCHACHES[];
    private String APPVERSION;
    private String UPLOADTYPE;
    private String NOTES_SUBJECT;
    private String NOTES;

    public String getNOTES_SUBJECT() {
        return NOTES_SUBJECT;
    }

    public void setNOTES_SUBJECT(String NOTES_SUBJECT) {
        this.NOTES_SUBJECT = NOTES_SUBJECT;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
    }

    public String getKVNR() {
        return KVNR;
    }

    public void setKVNR(String KVNR) {
        this.KVNR = KVNR;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getVORNAME() {
        return VORNAME;
    }

    public void setVORNAME(String VORNAME) {
        this.VORNAME = VORNAME;
    }

    public String getGEBURTSDATUM() {
        return GEBURTSDATUM;
    }

    public void setGEBURTSDATUM(String GEBURTSDATUM) {
        this.GEBURTSDATUM = GEBURTSDATUM;
    }

    public String getVORGANGID() {
        return VORGANGID;
    }

    public void setVORGANGID(String VORGANGID) {
        this.VORGANGID = VORGANGID;
    }

    public String getVORGANG() {
        return VORGANG;
    }

    public void setVORGANG(String VORGANG) {
        this.VORGANG = VORGANG;
    }

    public String getDOKART() {
        return DOKART;
    }

    public void setDOKART(String DOKART) {
        this.DOKART = DOKART;
    }

    public String[] getDOCHACHES() {
        return DOCHACHES;
    }

    public void setDOCHACHES(String[] DOCHACHES) {
        this.DOCHACHES = DOCHACHES;
    }

    public String getAPPVERSION() {
        return APPVERSION;
    }

    public void setAPPVERSION(String APPVERSION) {
        this.APPVERSION = APPVERSION;
    }

    public String getUPLOADTYPE() {
        return UPLOADTYPE;
    }

    public void setUPLOADTYPE(String UPLOADTYPE) {
        this.UPLOADTYPE = UPLOADTYPE;
    }
}
