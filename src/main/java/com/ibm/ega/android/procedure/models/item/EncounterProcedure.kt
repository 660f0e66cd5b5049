/*
 * Pairs one encounter with one procedure as a single immutable value.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.encounter.models.encounter.item.Encounter

/**
 * Equality and hashing compare both the encounter and the procedure.
 */
data class EncounterProcedure(val encounter: Encounter, val procedure: Procedure)
