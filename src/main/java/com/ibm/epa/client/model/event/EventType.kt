package com.ibm.epa.client.model.event

import com.ibm.epa.client.Epa

/**
 * Enum for the different EventTypes, designating which services and operations have been accessed.
 */
enum class EventType {
    /**
     * Each constant's name is the key that code and displayName pass to the native hook, so
     * renaming a constant changes what those properties return. Both properties are looked up
     * through Epa.instance on every read and are not cached, so that instance must be available
     * before either is read.
     */
    AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN,

    AUTHENTICATION_INSURANT__LOGOUT_TOKEN,

    AUTHENTICATION_INSURANT__GET_AUDIT_EVENTS,

    /**
     * Get authorization key for an insurant.
     */
    AUTHORIZATION_INSURANT__GET_AUTHORIZATION_KEY,

    /**
     * Put an authorization key.
     */
    AUTHORIZATION_MANAGEMENT__PUT_AUTHORIZATION_KEY,

    /**
     * Put an authorization key for an insurant.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__PUT_AUTHORIZATION_KEY,

    /**
     * Delete an authorization.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__DELETE_AUTHORIZATION_KEY,

    /**
     * Permission cleanup.
     */
    AUTHORIZATION_MANAGEMENT_SERVICE__CLEANUP_PERMISSIONS,

    /**
     * Replace authorization key.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__REPLACE_AUTHORIZATION_KEY,

    /**
     * Get audit events.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__GET_AUDIT_EVENTS,

    /**
     * Put notification info by an insurant.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__PUT_NOTIFICATION_INFO,

    /**
     * Put notification info by a provider.
     */
    AUTHORIZATION_MANAGEMENT_PROVIDER__PUT_NOTIFICATION_INFO,

    /**
     * Get the authorization list of an insurant.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__GET_AUTHORIZATION_LIST,

    /**
     * Device management.
     */
    AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT,

    DOCUMENT_MANAGEMENT__CROSS_GATEWAY_DOCUMENT_PROVIDE,

    DOCUMENT_MANAGEMENT__CROSS_GATEWAY_QUERY,

    DOCUMENT_MANAGEMENT__REMOVE_DOCUMENTS,

    DOCUMENT_MANAGEMENT__CROSS_GATEWAY_RETRIEVE,

    DOCUMENT_MANAGEMENT__RESTRICTED_UPDATE_DOCUMENT_SET,

    DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET,

    DOCUMENT_MANAGEMENT_INSURANT__REGISTRY_STORED_QUERY,

    DOCUMENT_MANAGEMENT_INSURANT__REMOVE_DOCUMENTS,

    DOCUMENT_MANAGEMENT_INSURANT__RETRIEVE_DOCUMENT_SET,

    /**
     * Insurant request to suspend his account.
     */
    ACCOUNT_MANAGEMENT_INSURANT__SUSPEND_ACCOUNT,

    /**
     * Insurant request to resume his suspended account.
     */
    ACCOUNT_MANAGEMENT_INSURANT__RESUME_ACCOUNT,

    /**
     * An insurant gets a list of audit events.
     */
    ACCOUNT_MANAGEMENT_INSURANT__GET_AUDIT_EVENTS,

    /**
     * Provide and register document set.
     */
    DOCUMENT_MANAGEMENT_INSURANCE__PROVIDE_AND_REGISTER_DOCUMENT_SET;

    /** Code of the services and operations of this event type, resolved natively from its name. */
    val code: String
        get() = Epa.instance.nativeHook.getCodeFromEventTypeNative(this.name)

    /** Display name of this event type, resolved natively from its name. */
    val displayName: String
        get() = Epa.instance.nativeHook.getDisplayNameFromEventTypeNative(this.name)
}
