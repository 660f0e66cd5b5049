/*
 * Orders medical cases for display. Two cases with no entries sort by name, and a case with no
 * entries sorts before one with entries. Otherwise the case whose newest entry is later comes
 * first.
 */
package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCase

import java.util.Collections

import kotlin.comparisons.compareValues

/**
 * Comparator used for sorting [MedicalCase]s.
 */
class MedicalCaseComparator : Comparator<MedicalCase> {
    override fun compare(self: MedicalCase?, other: MedicalCase?): Int {
        val selfSize = self?.medicalCaseEntries?.size
        val otherSize = other?.medicalCaseEntries?.size

        if ((selfSize != null && selfSize == 0) && (otherSize != null && otherSize == 0)) {
            return (self?.name ?: "").compareTo(other?.name ?: "")
        }

        // Only one side has zero entries here; for example, sizes 0 and 3 give -1, so the empty
        // case comes first.
        if ((selfSize != null && selfSize == 0) || (otherSize != null && otherSize == 0)) {
            return compareValues(selfSize, otherSize)
        }

        val entries = self?.medicalCaseEntries ?: listOf()
        val otherEntries = other?.medicalCaseEntries ?: listOf()

        // Sorts each case's own entry list in place, newest first, so the first entry holds its
        // latest sortDate.
        Collections.sort(entries, entryComparator)
        Collections.sort(otherEntries, entryComparator)

        val selfSortDate = entries.firstOrNull()?.meta?.sortDate
        val otherSortDate = otherEntries.firstOrNull()?.meta?.sortDate

        // A later self date gives compareTo 1, which is negated to -1, so self sorts first; a
        // missing date on either side gives 0.
        return (otherSortDate?.let { selfSortDate?.compareTo(it) } ?: 0) * -1
    }

    companion object {
        private val entryComparator = MedicalCaseEntryComparator()
    }
}
