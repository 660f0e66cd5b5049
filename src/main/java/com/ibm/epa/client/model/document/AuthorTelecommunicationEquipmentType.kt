/*
 * Lists the kinds of equipment an author telecommunication entry can name.
 */
package com.ibm.epa.client.model.document

enum class AuthorTelecommunicationEquipmentType {
    BEEPER, CELLULAR_PHONE, FAX, INTERNET_ADDRESS, MODEM, TELEPHONE, TELECOMMUNICATIONS_DEVICE_FOR_THE_DEAF, TELETYPEWRITER, X400_EMAIL_ADDRESS
}
