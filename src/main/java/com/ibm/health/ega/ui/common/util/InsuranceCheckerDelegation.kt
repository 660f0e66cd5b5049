package com.ibm.health.ega.ui.common.util

import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

/**
 * Implementation of [InsuranceChecker] which defines if user has private medical insurance
 * based on the feature configuration
 */
class InsuranceCheckerDelegation : InsuranceChecker {
    /**
     * Read on every call, so a changed feature configuration is seen at once.
     */
    override fun isPrivateHealthInsurance(): Boolean = EgaFeatureConfigProvider.checkIfIsPkv()
}
