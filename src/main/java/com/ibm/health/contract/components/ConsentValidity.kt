package com.ibm.health.contract.components

/**
 * How long a given consent holds: for good, or for one single use.
 */
enum class ConsentValidity {
    UNKNOWN,
    PERMANENT,
    ONETIME
}
