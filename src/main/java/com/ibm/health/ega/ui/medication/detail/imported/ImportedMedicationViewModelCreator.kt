/*
 * Turns a MedicationItem and its claim data into a detail-screen header and a list of row
 * presentations. Each create* helper returns null when its source data is missing or blank.
 * createPresentationList relies on this, collecting the rows with listOfNotNull so absent fields
 * produce no row. It then places a spacer after each row that remains. createCostsItem builds a
 * separate two-column table pairing claim detail names with their cost texts.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.EmptySpaceViewPresentation as EmptySpace
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TableSummaryViewDetailPresentation as TableSummaryView
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TextViewDetailPresentation as TextView
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TextViewDetailResourcePresentation as TextViewResource
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.LocalDate

class ImportedMedicationViewModelCreator {

    /**
     * Null if the prescriber, its name or the name text is missing.
     */
    private fun getPrescriberName(medicationItem: MedicationItem) = medicationItem.prescriber?.name?.text

    /**
     * Returns null when the claim has no details or no detail has a non-blank name; otherwise a
     * spacer followed by a table with newline-joined columns. For example, details (A, cost x),
     * (blank, cost y) and (B, no money) give names "A\nB" and costs "x\n", with an empty last row.
     */
    fun createCostsItem(title: String, medicationClaim: MedicationClaim): List<DetailViewPresentation>? {
        return medicationClaim.detail.takeIfNotEmpty()?.let { medicationClaimDetails ->
            val names = mutableListOf<String>()
            val costs = mutableListOf<String?>()
            // Costs are only listed for details that have a name
            medicationClaimDetails.forEach { detail ->
                detail.text.takeIfNotBlank()?.let { name ->
                    names += name
                    // A missing cost is added as empty text, so the two joined columns stay aligned row
                    // by row with the names.
                    costs += detail.money?.text ?: ""
                }
            }
            // names is never null here, so this only tests that at least one named detail was
            // found.
            if (names.takeIfNotEmpty() != null) {
                listOf(
                    EmptySpace(R.dimen.ega_grid_three),
                    TableSummaryView(
                        title,
                        names.joinToString("\n"),
                        costs.joinToString("\n"),
                        R.color.ega_hui_backgroundPrimary
                    )
                )
            } else null
        }
    }

    /**
     * Null or blank values give no row, so callers can pass optional fields directly.
     */
    fun createEntry(title: Int, value: String?): TextView? = value?.takeIfNotBlank()?.let {
        TextView(title, it)
    }

    /**
     * The last argument is null when the item has no meta or the meta has no author.
     */
    fun createHeader(medicationItem: MedicationItem) =
        DetailHeaderConfiguration(
            medicationItem.tradeName,
            getPrescriberName(medicationItem),
            R.string.ega_entry_source_imported_subtitle,
            medicationItem.meta?.author?.isUpArrow
        )

    /**
     * Adds a row only when isOverTheCounter is explicitly false; null or true produce no row.
     */
    fun createModeOfDeliveryEntry(medicationItem: MedicationItem): DetailViewPresentation? {
        return medicationItem.isOverTheCounter?.takeIf { !it }?.let {
            TextViewResource(
                R.string.ega_medication_prescription_detail_label,
                R.string.ega_medication_prescription_form_label
            )
        }
    }

    /**
     * Needs valueText. With a non-blank unit, the quantity's own text is shown. If that text is
     * blank, or the unit is missing or blank, the row falls back to valueText plus the PIECE unit
     * value. For example, valueText "2" with no unit yields "2 " followed by that value.
     */
    fun createNumberOfPacksEntry(quantity: Quantity?): DetailViewPresentation? =
        quantity?.takeIf { it.valueText != null }?.let {
            // If we only have a number but no unit then we assume the unit to be pieces
            (if (it.unit?.value.takeIfNotBlank() != null) {
                createEntry(R.string.ega_medication_packages_label, it.text)
            } else null)
                ?: createEntry(
                    R.string.ega_medication_packages_label,
                    "${it.valueText} ${QuantityUnit.PIECE.value}"
                )
        }

    /**
     * A pharmacy name is required; the formatted address is added on a second line only when it is
     * non-null.
     */
    fun createPharmacyEntry(title: Int, pharmacy: Pharmacy?): DetailViewPresentation? = pharmacy?.name?.let { name ->
        pharmacy.address?.formatted()?.let { address ->
            createEntry(title, "$name\n$address")
        } ?: createEntry(title, name)
    }

    /**
     * A prescriber name is required. The lines are name, address and qualification, but the
     * qualification is only shown when an address exists.
     */
    fun createPractitionerEntry(title: Int, prescriber: Practitioner?): DetailViewPresentation? = prescriber?.name?.text?.let {
        prescriber.address?.formatted()?.let { formattedAddress ->
            prescriber.qualification?.code?.text?.let { qualificationText ->
                createEntry(title, "$it\n$formattedAddress\n$qualificationText")
            } ?: createEntry(title, "$it\n$formattedAddress")
        } ?: createEntry(title, it)
    }

    fun createPrescribedDate(title: Int, authoredOn: LocalDate?): DetailViewPresentation? = authoredOn?.let {
        createEntry(title, authoredOn.toStandardDateString())
    }

    /**
     * The argument order below sets the on-screen row order.
     */
    fun createPresentationList(medicationItem: MedicationItem): List<DetailViewPresentation> {
        val presentations = mutableListOf<DetailViewPresentation>()
        listOfNotNull(
            createEntry(R.string.ega_medication_purchase_label, medicationItem.whenHandedOver?.toStandardDateString()),
            createPractitionerEntry(R.string.ega_medication_doctor_label, medicationItem.prescriber),
            createModeOfDeliveryEntry(medicationItem),
            createEntry(R.string.ega_medication_manufacturer_label, medicationItem.manufacturer),
            createEntry(R.string.ega_medication_dosageform_label, medicationItem.form?.text),
            createEntry(R.string.ega_medication_substances_label, medicationItem.ingredients.text),
            createEntry(R.string.ega_medication_pzn_label, medicationItem.pzn),
            createEntry(R.string.ega_medication_size_detail_label, medicationItem.packageSize?.text),
            createNumberOfPacksEntry(medicationItem.quantity),
            createPrescribedDate(R.string.ega_medication_prescription_date_label, medicationItem.authoredOn),
            createPharmacyEntry(R.string.ega_medication_pharmacy_label, medicationItem.pharmacy),
            createEntry(R.string.ega_medication_note_label, medicationItem.note)
        ).forEach {
            presentations += it
            // The spacer follows every row, including the last one.
            presentations += EmptySpace(R.dimen.ega_grid_three)
        }
        return presentations
    }
}
