/*
 * Holds the stored state of key generation and turns it into a key-generation required action.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key

import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class KeyGenerationData(
    val publicKey: String? = null,
    val privateKey: String? = null,
    val agbVersion: String? = null,
    val dataPrivacyVersion: String? = null,
    val keyWasSaved: Boolean = false
) : StoreEntity {
    /**
     * True only once both keys exist and the key was saved; the version fields are not checked.
     */
    val isComplete get() = publicKey != null && privateKey != null && keyWasSaved

    fun toRequiredAction(actionUri: String): RequiredAction.KeyGeneration {
        return RequiredAction.KeyGeneration(
            actionUri,
            publicKey,
            privateKey,
            agbVersion,
            dataPrivacyVersion
        )
    }
}
