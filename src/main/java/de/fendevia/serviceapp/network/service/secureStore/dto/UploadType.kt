/*
 * Lists three upload kinds; each constant's ordinal follows its declaration order here.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

enum class UploadType {
    IMAGES, PDFS, CERTIFICATE_REQUEST
}
