/*
 * Availability of an entry: APPROVED or DEPRECATED, with no other state.
 */
package com.ibm.epa.client.model.document

enum class AvailabilityStatus {
    APPROVED, DEPRECATED
}
