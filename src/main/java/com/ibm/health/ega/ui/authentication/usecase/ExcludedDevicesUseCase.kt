package com.ibm.health.ega.ui.authentication.usecase

import android.os.Build

/**
 * This use case checks for specific devices that should be excluded.
 */
class ExcludedDevicesUseCase {
    /**
     * Both checks ignore case; the product name only needs this prefix.
     */
    fun isExcluded(): Boolean =
        Build.MANUFACTURER.equals("Samsung", true) && Build.PRODUCT.startsWith("serranolte", true)
}
