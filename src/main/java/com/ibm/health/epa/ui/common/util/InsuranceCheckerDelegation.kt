/*
 * Answers the private-insurance check by returning the ePA configuration's isPkv flag.
 */
package com.ibm.health.epa.ui.common.util

import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.epa.ui.BaseEpaConfig

class InsuranceCheckerDelegation(private val epaConfig: BaseEpaConfig) : InsuranceChecker {
    override fun isPrivateHealthInsurance(): Boolean = epaConfig.isPkv
}
