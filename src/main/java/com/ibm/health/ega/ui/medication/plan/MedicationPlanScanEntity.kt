/*
 * Keeps scanned XML strings in a list; update always appends, duplicates included, and remove
 * drops the first equal entry.
 */
package com.ibm.health.ega.ui.medication.plan

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class MedicationPlanScanEntity(
    val results: MutableList<String> = mutableListOf()
) : StoreEntity {

    fun remove(xml: String) = results.remove(xml)

    fun update(xml: String): Boolean = results.add(xml)
}
