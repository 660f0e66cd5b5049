/*
 * The errors getHospitalDetailsFromEncounter uses; being IllegalStateExceptions, they can travel
 * as Rx errors.
 */
package com.ibm.ega.android.claim.usecase

sealed class HospitalDetailError(msg: String) : IllegalStateException(msg) {
    class EncounterNotFoundError(encounterId: String) : HospitalDetailError("No encounter for encounter with ID $encounterId found.")
}
