/*
 * Common contract for an author contact channel: a use code plus an equipment type.
 */
package com.ibm.epa.client.model.document

interface AuthorTelecommunication {
    val useCode: AuthorTelecommunicationUseCode?
    val equipmentType: AuthorTelecommunicationEquipmentType?
}
