/*
 * Turns the XML pages of a scanned medication plan into a Composition stored on the server. The
 * pages are parsed into one plan, and the converter splits the plan into a Composition and a list
 * of statement/medication pairs. Each medication with a PZN is then enriched from an ABDA lookup
 * and uploaded, and each statement gets a reference to its uploaded medication and is added to the
 * Composition's contained list. Finally the Composition itself is uploaded. The order matters
 * because the references need the identifiers the medication uploads return, and a server flag
 * error on any upload fails the returned Single.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.models.item.MedicationPlanCompositionConverterResult
import com.ibm.ega.medicationplanxml.models.item.MedicationStatementAndMedication
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import com.ibm.health.common.logging.Lumber
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The medication interactor uploads each medication and the composition interactor uploads the
 * finished Composition; the ABDA interactor and converter are used only for enrichment.
 */
class MedicationPlanXMLUseCase @Inject constructor(
    private val converter: MedicationPlanCompositionConverter,
    private val medicationInteractor: Interactor<String, MedicationForMedicationPlan, EgaError>,
    private val compositionInteractor: Interactor<String, Composition, EgaError>,
    // base URL and module path used to build the references to the uploaded medications
    private val baseUrl: String,
    private val medicationForMedicationPlanModulePath: String,

    private val abdaMedicationInteractor: EgaAbdaMedicationInteractor,
    private val medicationAbdaConverter: MedicationAbdaConverter
) : EgaMedicationPlanXMLUseCase {
    /**
     * Raised only when an upload's server flag reports an error that carries no reason of its own;
     * otherwise that reason is emitted instead.
     */
    sealed class MedicationPlanXMLUploadException(message: String) : IllegalStateException(message) {
        object UploadMedicationException : MedicationPlanXMLUploadException("Could not upload medications in MedicationPlanXMLUseCase")
        object UploadCompositionException : MedicationPlanXMLUploadException("Could not upload Composition in MedicationPlanXMLUseCase")
    }

    /**
     * Every page is fed to one parser before it is checked. A complete set is merged into one
     * plan, a set with missing pages fails with the missing page list and the total page count,
     * and any other incomplete state fails with NotCompleteException.
     */
    private fun parseMedicationPlan(pages: List<String>, barcodes: List<String>): Medicationplan {
        val parser = MedicationPlanXMLParser().apply {
            pages.forEach { parsePage(it) }
        }
        return when {
            parser.isComplete() -> parser.mergePages()
            parser.missingPages().isNotEmpty() -> throw MedicationPlanXMLUseCaseException.MissingPagesException(
                parser.missingPages(),
                parser.totalPages()
            )
            else -> throw MedicationPlanXMLUseCaseException.NotCompleteException
        }
    }

    private fun convertMedicationPlan(
        pages: List<String>,
        barcodes: List<String>,
        medicationPlan: Medicationplan
    ): MedicationPlanCompositionConverterResult =
        converter.to(medicationPlan to barcodes)

    /**
     * Parsing runs inside map, so parser exceptions reach the subscriber as errors of this Single
     * instead of being thrown by this call, and nothing is uploaded when parsing fails.
     */
    override fun parseAndUpload(xmlPages: List<String>): Single<Composition> =
        Single.just(xmlPages)
            .map { barcodes -> parseMedicationPlan(xmlPages, barcodes) }
            .flatMap { medicationplan -> convertAndUploadPlan(xmlPages, medicationplan) }

    private fun convertAndUploadPlan(
        pages: List<String>,
        medicationPlan: Medicationplan
    ): Single<Composition> =
        buildComposition(medicationPlan, pages)

    /**
     * The steps run in a fixed order: convert, enrich with ABDA data, upload the medications and
     * attach the statements, then upload the Composition.
     */
    private fun buildComposition(
        medicationPlan: Medicationplan,
        pages: List<String>
    ) = uploadConvertedResult(
        enrichWithAbdaMedications(
            Single.just(medicationPlan)
                .map { convertMedicationPlan(pages, pages, it) }
        )
    )
        .flatMap { uploadComposition(it) }

    private fun uploadComposition(composition: Composition): Single<Composition> {
        return compositionInteractor.upload(composition)
            .flatMap(this::checkCompositionUpload)
    }

    /**
     * A flagged upload becomes Single.error, using the server's reason when there is one and
     * UploadCompositionException when there is none.
     */
    private fun checkCompositionUpload(composition: Composition): Single<Composition> {
        return if (composition.serverFlag.isError()) {
            Single.error(composition.serverFlag.error()?.reason ?: MedicationPlanXMLUploadException.UploadCompositionException)
        } else {
            Single.just(composition)
        }
    }

    /**
     * Each uploaded medication's statement is copied with a reference built from baseUrl, the
     * module path and the returned identifier, after one trailing slash is removed from each part.
     * For example, "a/" and "m/" with identifier 42 give "a/m/42". The display is the trade name,
     * or null when it is empty.
     */
    private fun uploadConvertedResult(single: Single<MedicationPlanCompositionConverterResult>): Single<Composition> {
        return single.flatMap { result ->
            uploadMedications(Observable.just(result))
                .map { it.map { (medicationForMedicationPlan: MedicationForMedicationPlan, statement: MedicationStatement) ->
                    statement.copy(
                        medicationReference = Reference(
                            reference = "${baseUrl.removeSuffix("/")}/${medicationForMedicationPlanModulePath.removeSuffix("/")}/${medicationForMedicationPlan.identifier}",
                            display = medicationForMedicationPlan.tradeName?.nullIfEmpty()
                        )
                    )
                } }
                .map { medications ->
                    result.composition.copy(
                        contained = (result.composition.contained.toMutableList()).apply {
                            // The statements are appended after the entries the converter already
                            // placed in contained. Because the uploads are merged with flatMap,
                            // they appear in the order the uploads finish.
                            addAll(medications)
                        }
                    )
                }
        }
    }

    /**
     * Enrichment never fails the chain. A medication without a PZN, with no ABDA hit, with a hit
     * whose PZN differs, or whose lookup errors is passed through unchanged, and the list is
     * rebuilt into a copy of the result.
     */
    private fun enrichWithAbdaMedications(single: Single<MedicationPlanCompositionConverterResult>): Single<MedicationPlanCompositionConverterResult> {
        return single.flatMap { result ->
            Observable.just(result)
                .flatMapIterable { it.medication }
                .flatMap { medication ->
                    medication.medicationForMedicationPlan.let { medicationForMedicationPlan ->
                        medicationForMedicationPlan.pzn?.nullIfEmpty()?.let { pzn ->
                            // search for medication in ABDA
                            abdaMedicationInteractor.get(pzn)
                                .filter {
                                    // PZNs are compared without leading zeros, so "0012345" from
                                    // the plan matches "12345" from ABDA.
                                    it.pzn.stripLeadingZeros() == pzn.stripLeadingZeros()
                                }
                                .map {
                                    medicationAbdaConverter.to(it).copy(
                                        identifier = medicationForMedicationPlan.identifier
                                    )
                                }
                                // merge converted ABDA values into the medication
                                .map {
                                    // The plan's medication is the receiver, so mergeMedication
                                    // lets non-empty ABDA values replace the plan values while the
                                    // plan's identifier stays.
                                    medication.copy(
                                        medicationForMedicationPlan = medication.medicationForMedicationPlan.mergeMedication(it)
                                    )
                                }
                                .toSingle(medication).onErrorResumeNext { e: Throwable ->
                                    Lumber.e(e)
                                    // A failed lookup is logged and the unenriched medication is
                                    // kept, so one failing lookup does not abort the whole plan
                                    // upload.
                                    Single.just(medication)
                                }
                                .toObservable()
                        } ?: Observable.just(medication)
                    }
                }
                .toList()
                .map { medications ->
                    result.copy(
                        medication = medications
                    )
                }
        }
    }

    // values of the given medication take precedence, missing or empty ones fall back to this medication's values
    private fun MedicationForMedicationPlan.mergeMedication(
        medicationForMedicationPlan: MedicationForMedicationPlan
    ) = copy(
        contained = medicationForMedicationPlan.contained.nullIfEmpty() ?: contained,
        code = code?.let {
            // When both sides have a code, coding and text are merged field by field; when only
            // one side has a code, that code is used as it is.
            medicationForMedicationPlan.code?.let { abdaCode ->
                MedicationCode(it.mergeCodeableConcept(abdaCode))
            } ?: it
        } ?: medicationForMedicationPlan.code,
        form = form?.let {
            // The form is merged like the code, but the merged concept's coding and text are
            // copied into a new MedicationForm.
            medicationForMedicationPlan.form?.let { abdaForm ->
                MedicationForm(
                    coding = it.mergeCodeableConcept(abdaForm).coding,
                    text = it.mergeCodeableConcept(abdaForm).text
                )
            } ?: it
        } ?: medicationForMedicationPlan.form,
        manufacturerReference = medicationForMedicationPlan.manufacturerReference ?: manufacturerReference,
        ingredient = medicationForMedicationPlan.ingredient.nullIfEmpty() ?: ingredient,
        isOverTheCounter = medicationForMedicationPlan.isOverTheCounter ?: isOverTheCounter,
        extension = medicationForMedicationPlan.extension.nullIfEmpty() ?: extension,
        status = medicationForMedicationPlan.status ?: status,
        `package` = medicationForMedicationPlan.`package` ?: `package`
    )

    /**
     * ABDA coding wins unless it is empty. ABDA text wins unless it is null or empty, and then the
     * own text is used, or "" when that is null.
     */
    private fun CodeableConcept.mergeCodeableConcept(abdaMedication: CodeableConcept) =
        CodeableConceptItem(
            coding = abdaMedication.coding.nullIfEmpty() ?: coding,
            text = abdaMedication.text?.nullIfEmpty() ?: text.orEmpty()
        )

    /**
     * Only leading zeros are dropped, so "0120" becomes "120".
     */
    private fun String.stripLeadingZeros() = dropWhile { it == '0' }

    /**
     * The medications are uploaded through flatMap and collected into one list. An empty
     * medication list gives an empty list, and any single upload failure fails the whole Single.
     */
    private fun uploadMedications(single: Observable<MedicationPlanCompositionConverterResult>): Single<List<Pair<MedicationForMedicationPlan, MedicationStatement>>> =
        single.flatMapIterable { it.medication }
            .flatMap(this::uploadMedication)
            .toList()

    private fun uploadMedication(medication: MedicationStatementAndMedication): Observable<Pair<MedicationForMedicationPlan, MedicationStatement>> =
        medicationInteractor
            .upload(medication.medicationForMedicationPlan)
            .flatMap { uploadedMedication ->
                if (uploadedMedication.serverFlag.isError()) {
                    // The explicit type lets the error branch match the success branch's pair
                    // type.
                    Single.error<Pair<MedicationForMedicationPlan, MedicationStatement>>(
                        uploadedMedication.serverFlag.error()?.reason ?: MedicationPlanXMLUploadException.UploadMedicationException
                    )
                } else {
                    // The uploaded medication is paired with the original statement, because its
                    // server-assigned identifier is what the reference is built from.
                    Single.just(uploadedMedication to medication.medicationStatement)
                }
            }
            .toObservable()
}
