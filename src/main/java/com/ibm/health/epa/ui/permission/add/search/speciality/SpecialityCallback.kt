/*
 * Lets a caller receive the speciality picked in the selection sheet.
 */
package com.ibm.health.epa.ui.permission.add.search.speciality

interface SpecialityCallback {

    fun triggerSpecialityUpdate(specialization: String)
}
