package com.ibm.health.engine.util

import androidx.annotation.StringRes
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.contractDeps

/**
 * The text for the patient record (alternativeString) when the engine has the ePA module,
 * else [string]; [string] too while the engine is not initialized.
 */
@StringRes
fun orHealthConnectText(@StringRes string: Int, @StringRes alternativeString: Int): Int =
    try {
        if (contractDeps.healthEngine.hasEpa) alternativeString else string
    } catch (e: HealthEngine.HealthEngineNotInitializedException) {
        string
    }
