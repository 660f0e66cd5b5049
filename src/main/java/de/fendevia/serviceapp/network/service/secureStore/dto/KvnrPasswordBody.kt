/*
 * Request body sending a kvnr and password along with a transaction id and checksum.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class KvnrPasswordBody(
    val kvnr: String?,
    val password: String?,
    val transactionId: String?,
    val checkSum: String?,
)
