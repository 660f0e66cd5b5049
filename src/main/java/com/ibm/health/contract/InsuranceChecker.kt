package com.ibm.health.contract

/**
 * Tells whether the user has a private health insurance.
 */
interface InsuranceChecker {
    fun isPrivateHealthInsurance(): Boolean

    /**
     * The alternative that fits the user's insurance: [pkv] for a private one, else [gkv].
     */
    fun <T : Any> getInsuranceAlternative(pkv: T, gkv: T): T =
        if (isPrivateHealthInsurance()) pkv else gkv
}
