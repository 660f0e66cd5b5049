package com.ibm.health.contract

/**
 * Tells whether the user has a private health insurance.
 */
interface InsuranceChecker {
    fun isPrivateHealthInsurance(): Boolean
}
