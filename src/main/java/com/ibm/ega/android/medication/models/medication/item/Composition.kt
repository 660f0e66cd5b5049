/*
 * Models a medication-plan composition whose derived properties are recomputed from its extensions
 * and contained resources on every access. Author and patient lists resolve references by matching
 * ids against contained resources and keep only items of the expected type. Barcodes, page count,
 * patch number, period and version are read from extensions selected by URL. Beyond the
 * constructor values it holds no state.
 */
package com.ibm.ega.android.medication.models.medication.item

import android.util.Base64
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Status and title default to the companion constants, while date, localIdentifier, identifier and
 * serverFlag have no default and must be supplied.
 */
data class Composition(
    val section: List<Section> = emptyList(),
    val contained: List<FhirResource> = emptyList(),
    val uid: Identifier? = null,
    val status: String = STATUS_DEFAULT,
    val type: CompositionType = CompositionType.MEDICATION_PLAN,
    val language: String? = null,
    val extension: List<Extension> = emptyList(),
    val subject: Reference? = null,
    val date: ZonedDateTime,
    val authorReference: List<Reference>? = null,
    val custodian: Reference? = null,
    val title: String = TITLE_DEFAULT,
    override val localIdentifier: String,
    override val identifier: String,
    val revision: String? = null,
    override val meta: Meta? = null,
    override val serverFlag: ServerFlag
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    companion object {
        const val STATUS_DEFAULT = "final"
        const val TITLE_DEFAULT = "Patientenbezogener Medikationsplan"
    }

    /**
     * Keeps contained items whose non-null id equals the id of any author reference. A null
     * authorReference yields an empty list, and matches that are not ContainedPractitioner are
     * dropped.
     */
    val author: List<ContainedPractitioner>
        get() = contained.filter { item ->
            authorReference?.any { author -> author.id == item.id && item.id != null } == true
        }.mapNotNull { it as? ContainedPractitioner }

    // Barcode extensions hold Base64-encoded UTF-8 text
    val barcodes: List<String>
        get() = extension.filter {
            // Every matching extension is decoded in list order; ones without a valueString are
            // skipped, and flag 0 is Base64.DEFAULT.
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_BARCODE.value
        }.mapNotNull { it.valueString }.map { String(Base64.decode(it, 0)) }

    val pageCountBMP: Int?
        get() = extension.firstOrNull {
            // Only the first extension with this URL is used, and a missing extension or missing
            // valuePositiveInt gives null; patch number and version follow the same rule.
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES.value
        }?.valuePositiveInt

    val patchNumberBMP: Int?
        get() = extension.firstOrNull {
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER.value
        }?.valuePositiveInt

    val patient: List<Patient>
        get() = contained.filter {
            // With a null subject the left side is null, and the non-null id check stops id-less
            // items from matching it, so the list is then empty.
            subject?.id == it.id && it.id != null
        }.mapNotNull { it as? Patient }

    val period: Period?
        get() = extension.firstOrNull {
            // Returns the first period extension's valuePeriod, or null if there is none.
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_PERIOD.value
        }?.valuePeriod

    val versionBMP: Int?
        get() = extension.firstOrNull {
            it.url == Extension.Urls.COMPOSITION_MEDICATION_PLAN_VERSION.value
        }?.valuePositiveInt
}
