package com.ibm.health.contract

/**
 * Tells whether the user has a private health insurance.
 */
interface InsuranceChecker {
    fun isPrivateHealthInsurance(): Boolean

    /**
     * Picks the private (PKV) or statutory (GKV) variant of a value.
     */
    fun <T : Any> getInsuranceAlternative(pkv: T, gkv: T): T =
        if (isPrivateHealthInsurance()) pkv else gkv
}
