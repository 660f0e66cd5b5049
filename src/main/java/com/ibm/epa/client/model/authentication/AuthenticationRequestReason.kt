package com.ibm.epa.client.model.authentication

/**
 * Reason of the authentication request.
 *
 * @property LOG_IN Login, use the ePA storage credentials
 * @property ADD_PERMISSION Log in as a professional and request or update the permission for other
 *           authors
 * @property REPLACE_PERMISSION Log in as a professional and replace the permission for all the other
 *           authors
 */
enum class AuthenticationRequestReason {
    /**
     * Both permission reasons also log in, as a professional. ADD updates other authors'
     * permissions, and REPLACE replaces all of them.
     */
    LOG_IN,
    ADD_PERMISSION,
    REPLACE_PERMISSION,
}
