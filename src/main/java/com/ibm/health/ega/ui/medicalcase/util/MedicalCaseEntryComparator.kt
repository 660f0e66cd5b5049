/*
 * Orders entries newest sortDate first; a null entry or a null sortDate on either side compares as
 * equal.
 */
package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

class MedicalCaseEntryComparator : Comparator<MedicalCaseEntry?> {
    override fun compare(self: MedicalCaseEntry?, other: MedicalCaseEntry?): Int {
        return other?.meta?.sortDate?.compareTo(self?.meta?.sortDate ?: return 0)
            ?: 0
    }
}
