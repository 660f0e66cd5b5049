package com.ibm.health.epa.ui.permission.add.search

import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity

/**
 * Blank when every search field is null or empty; a blank query is never valid.
 */
internal val HCPOQueryEntity.isBlank
    get() = name.isNullOrEmpty() && localityName.isNullOrEmpty() && postalCode.isNullOrEmpty() && specialization.isNullOrEmpty()

// A non-blank query is valid when the postal code is either absent or 4 to 5 characters long.
internal val HCPOQueryEntity.isValid: Boolean
    get() {
        if (!isBlank) {
            // The !! is reached only when postalCode is non-null, since isNullOrEmpty returned
            // false.
            if (postalCode.isNullOrEmpty() || postalCode!!.length in 4..5) {
                return true
            }
        }
        return false
    }
