/*
 * Sorts a copy of an entry list with the presenter's entry comparator, reversing it when ascending
 * is true and leaving the receiver unchanged.
 */
package com.ibm.health.ega.ui.medicalcase.util

import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.medicalcase.list.MedicalCasePresenter

import java.util.Collections

fun List<MedicalCaseEntry>.sortListByDate(ascending: Boolean): List<MedicalCaseEntry> =
    toMutableList().apply { Collections.sort(this, MedicalCasePresenter.MEDICAL_CASE_ENTRY_COMPARATOR) }
        .run { if (ascending) reversed() else this }
