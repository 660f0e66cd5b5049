/*
 * Lists the purposes an author telecommunication entry can be marked with.
 */
package com.ibm.epa.client.model.document

enum class AuthorTelecommunicationUseCode {
    ANSWERING_SERVICE_NUMBER, BEEPER_NUMBER, EMERGENCY_NUMBER, EMAIL_ADDRESS, OTHER_RESIDENCE_NUMBER, PRIMARY_RESIDENCE_NUMBER, VACATION_HOME_NUMBER, WORK_NUMBER
}
