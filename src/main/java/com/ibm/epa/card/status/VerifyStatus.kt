/*
 * Carries a VerificationStatus with its retry counter, with equality and hash built from both
 * nullable fields.
 */
package com.ibm.epa.card.status

class VerifyStatus(val state: VerificationStatus?, val retryCounter: Number?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyStatus) return false

        if (state != other.state) return false
        if (retryCounter != other.retryCounter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        // With state null and counter 5, result is 31 * 0 + 5 = 5.
        result = 31 * result + (retryCounter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerifyStatus(state=$state, retryCounter=$retryCounter)"
    }
}
