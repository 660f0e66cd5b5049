/*
 * Builds the imported-medication detail screen's presentation from a medication item, an optional
 * claim and the related medical cases. toPresentation copies most fields straight from the item,
 * using empty strings or fixed defaults where values are missing. It hands the cost table,
 * quantity, pharmacy and medical-case list to private helpers. The helpers keep no shared state,
 * so their call order does not matter.
 */
package com.ibm.health.ega.ui.medication.detail.imported.presentation

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.displayAddress
import com.ibm.health.ega.ui.common.util.displayName
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toStandardDateString

class ImportedMedicationDetailPresentationMapper {

    companion object {
    }

    /**
     * Returns null when there is no claim or its detail list is empty. Otherwise it builds two
     * newline-joined columns whose rows line up, because a title and its amount are only ever
     * added together.
     */
    private fun costsInfo(
        medicationClaim: MedicationClaim?
    ): Pair<String?, String?>? =
        medicationClaim?.detail?.takeIfNotEmpty()?.let {
            val resultTextCellText = mutableListOf<String>()
            val resultTextRightColumn = mutableListOf<String?>()

            // A detail is skipped if its text is blank, it has no money, or the money has no text;
            // e.g. details ("Fee", "5 EUR") and ("", "3 EUR") give "Fee" to "5 EUR". If every
            // detail is skipped, both strings are empty rather than null.
            it.forEach { medicationClaimDetail ->
                val title = medicationClaimDetail.text.takeIfNotBlank() ?: return@forEach
                medicationClaimDetail.money?.let {
                    it.text ?: return@forEach
                    resultTextCellText.add(title)
                    resultTextRightColumn.add(medicationClaimDetail.money?.text)
                }
            }

            resultTextCellText.joinToString("\n") to resultTextRightColumn.joinToString("\n")
        }

    fun toPresentation(
        medication: MedicationItem,
        medicationClaim: MedicationClaim?,
        medicalCases: List<MedicalCase>
    ): ImportedMedicationDetailPresentation {
        val costsInfo = costsInfo(medicationClaim)
        // A missing author means no up arrow, and a missing over-the-counter flag becomes true.
        // The prescriber supplies both the subtitle name and the practitioner address.
        return ImportedMedicationDetailPresentation(
            medication.meta?.author?.isUpArrow ?: false,
            medication.tradeName.orEmpty(),
            medication.prescriber?.displayName().orEmpty(),
            R.string.ega_entry_source_imported_subtitle,
            medication.whenHandedOver?.toStandardDateString(),
            medication.isOverTheCounter ?: true,
            medication.prescriber?.displayAddress().orEmpty(),
            medication.manufacturer,
            medication.form?.text,
            medication.ingredients.text,
            medication.pzn,
            medication.packageSize?.text,
            formatQuantity(medication.quantity),
            medication.authoredOn?.toStandardDateString(),
            formatPharmacy(medication.pharmacy),
            medication.note,
            costsInfo?.first,
            costsInfo?.second,
            medicalCases.toMedicalCaseEntries()
        )
    }

    /**
     * Gives null without a pharmacy name, the name alone when no formatted address exists, and
     * otherwise the name and address on separate lines.
     */
    private fun formatPharmacy(pharmacy: Pharmacy?): String? {
        return pharmacy?.let {
            val pharmacyName = it.name ?: return null
            val pharmacyAddress = it.address?.formatted()

            if (pharmacyAddress == null) {
                pharmacyName
            } else {
                "${pharmacyName}\n${pharmacyAddress}"
            }
        }
    }

    /**
     * Null when the quantity or its valueText is missing. With a non-blank unit, the quantity's
     * own text is used; otherwise valueText "2" becomes "2", a space and the piece unit.
     */
    private fun formatQuantity(quantity: Quantity?): String? {
        return quantity?.let {
            if (it.valueText != null) {
                it.takeIf {
                    it.unit?.value.takeIfNotBlank() != null
                }?.let {
                    it.text
                } ?: "${it.valueText} ${QuantityUnit.PIECE.value}"
            } else {
                null
            }
        }
    }

    /**
     * Keeps the cases in order but drops any without a name, so the result may be shorter than the
     * input.
     */
    private fun List<MedicalCase>.toMedicalCaseEntries() : List<MedicalCaseEntryPresentation> {
        val presentationList = mutableListOf<MedicalCaseEntryPresentation>()
        this.forEach {
            val presentationEntry = it.name?.let { name ->
                MedicalCaseEntryPresentation(it.identifier, name)
            }
            presentationEntry?.let { entry -> presentationList.add(entry) }
        }
        return presentationList
    }

}
