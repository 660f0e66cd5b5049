package com.ibm.health.contract

/**
 * Helper interface that can check status of consents and save their versions.
 */
public interface ConsentAcceptanceRepository {

    /**
     * Get the current accepted version of the consent.
     * @param type to look for.
     * @return version of the consent.
     */
    public fun getLocalVersion(type: ConsentTypeContent): String?

    /**
     * Checks whether the consent is accepted.
     * @param type to check.
     */
    public fun isConsentAccepted(type: ConsentTypeContent): Boolean

    /**
     * Accepts the consent with given version.
     * @param type consent to accept.
     * @param version to accept.
     */
    public fun saveLocalConsentVersion(type: ConsentTypeContent, version: String)

    /**
     * Checks all known consents and returns `true` if all are accepted.
     * @return `true` if all consents are accepted.
     */
    public fun areAllConsentsAccepted(): Boolean

    /**
     * Revoke a consent by the given [ConsentTypeContent].
     */
    public fun revokeConsent(type: ConsentTypeContent)

    /**
     * Clears all consents.
     */
    public fun clearConsents()
}
