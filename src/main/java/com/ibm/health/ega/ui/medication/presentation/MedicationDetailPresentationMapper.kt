/*
 * Turns a medication item and its medical cases into the flat model the detail screen shows.
 * toPresentation reads each field through null-safe chains, falling back to empty text or an
 * unknown-source string. mapMedicalCases keeps only the cases that have a name.
 */
package com.ibm.health.ega.ui.medication.presentation

import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.displayAddress
import com.ibm.health.ega.ui.common.util.displayName
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class MedicationDetailPresentationMapper {

	/**
	 * A case with a null name is dropped, so the result can be shorter than the input.
	 */
	private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> =
		medicalCases.mapNotNull { medicalCase ->
			medicalCase.name?.let {
				MedicalCaseEntryPresentation(medicalCase.identifier, it)
			}
		}

	fun toPresentation(
		medication: MedicationItem,
		medicalCases: List<MedicalCase>
	): MedicationDetailPresentation =
		MedicationDetailPresentation(
			sourceIsUpArrow = medication.meta?.author?.isUpArrow ?: false,
			title = medication.tradeName ?: "",
			subtitle = medication.prescriber?.displayName() ?: "",
			sourceResId = medication.meta?.author?.getSource() ?: R.string.ega_unknown,
			isPrescriptionOnly = medication.isOverTheCounter == false,
			manufacturer = medication.manufacturer,
			practitioner = medication.prescriber?.displayAddress() ?: "",
			dosageForm = medication.form?.text,
			ingredients = medication.ingredients.text,
			pzn = medication.pzn,
			packageSize = medication.packageSize?.text,
			quantity = medication.quantity?.text,
			pharmacy = medication.pharmacy?.name,
			note = medication.note,
			whenHandedOver = medication.whenHandedOver?.toStandardDateString(),
			medicalCases = mapMedicalCases(medicalCases)
		)
}
