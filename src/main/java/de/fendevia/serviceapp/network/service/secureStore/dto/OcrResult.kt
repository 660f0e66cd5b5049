/*
 * Wraps a single non-null ocrResult string in an immutable data class.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class OcrResult(val ocrResult: String)
