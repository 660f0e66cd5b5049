package com.ibm.epa.client.model.authentication

/**
 * The login flow has been cancelled by the user.
 */
class CancelAuthentication : AuthenticationData()
