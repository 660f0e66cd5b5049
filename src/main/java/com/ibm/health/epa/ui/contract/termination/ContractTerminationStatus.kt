package com.ibm.health.epa.ui.contract.termination

/**
 * Process-wide and held only in memory, so it reads false again after a process restart.
 */
object ContractTerminationStatus {
    /** set to true when the user has terminated his contract */
    var isContractTerminated = false
}
