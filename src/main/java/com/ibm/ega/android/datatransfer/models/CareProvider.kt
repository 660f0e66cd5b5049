/*
 * Holds a care provider's id, its optional name and hospital chain, and its public key.
 */
package com.ibm.ega.android.datatransfer.models

data class CareProvider(
        val providerId: String,
        val name: String?,
        val hospitalChain: String?,
        val publicKey: String
)
