/*
 * Termination kinds; the repository compares entity type strings against these names.
 */
package com.ibm.health.epa.ui.contract.service.models

import com.ibm.health.common.annotations.KeepFields

enum class TerminationType : KeepFields {
    Withdrawal,
    Revocation
}
