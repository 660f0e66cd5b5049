package com.ibm.epa.client.model.permission

/**
 * Identifier for the three different authorization types.
 */
enum class AuthorizationType {
    /**
     * Reordering these entries changes their ordinal() values.
     */
    DOCUMENT_AUTHORIZATION,

    RECOVERY_AUTHORIZATION,

    ACCOUNT_AUTHORIZATION

}
