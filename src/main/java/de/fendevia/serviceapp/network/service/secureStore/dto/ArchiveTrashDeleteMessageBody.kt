/*
 * Pairs a nullable kvnr with a nullable documentId in one value object.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class ArchiveTrashDeleteMessageBody(val kvnr: String?, val documentId: String?)
