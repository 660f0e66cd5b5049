/*
 * Maps each tab of the medication plan pager to its page index.
 */
package com.ibm.health.ega.ui.medication.plan.details

enum class MedicationFragmentType(val position:Int){
    MEDICATION_PLAN(0), PROTOCOL(1)
}
