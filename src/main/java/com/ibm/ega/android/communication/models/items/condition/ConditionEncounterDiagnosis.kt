/*
 * Wraps another condition contract and exposes all its fields unchanged through delegation.
 */
package com.ibm.ega.android.communication.models.items.condition

data class ConditionEncounterDiagnosis(val condition: ConditionContract) :
    ConditionContract by condition
