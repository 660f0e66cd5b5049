/*
 * Picks one of two string resource ids: the alternative when the health engine reports hasEpa,
 * otherwise the receiver.
 */
package com.ibm.health.ega.ui.common.util

import androidx.annotation.StringRes
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.contractDeps

fun @receiver:StringRes Int.orHealthConnectText(@StringRes alternativeString: Int): Int {
    return try {
        if (contractDeps.healthEngine.hasEpa) {
            alternativeString
        } else {
            this
        }
    } catch (e: HealthEngine.HealthEngineNotInitializedException) {
        this
    }
}
