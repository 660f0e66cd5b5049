package com.ibm.health.contract.representative

import com.ensody.reactivestate.SuspendMutableValueFlow

/**
 * Repository that handles the representative login validation
 */
interface RepresentativeLoginRepository {
    /**
     * Returns a kvnr if a user represents as representative
     */
    val representedKvnr: SuspendMutableValueFlow<String?>

    /**
     * Returns the name of the represented person
     */
    val representedName: SuspendMutableValueFlow<String?>

    /**
     * Returns true if representative login is setup
     */
    val isRepresentativeLogin: SuspendMutableValueFlow<Boolean>
}
