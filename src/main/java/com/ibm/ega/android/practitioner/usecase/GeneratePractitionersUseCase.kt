/*
 * Rebuilds the stored practitioner and organization lists from the user's health records.
 * generate() pulls practitioner and organization pairs from encounters, medications, immunizations
 * and sick-leave conditions, drops records authored by the user, keeps entries with a well-formed
 * LANR/BSNR or ZANR identifier and collapses duplicates. It then copies the active flag over from
 * already stored practitioners and deletes all stored organizations and practitioners. After that
 * it uploads organizations, links each one into its practitioner, fills in missing names and
 * uploads the practitioners. The result is sorted newest first, and each entry carries either a
 * value or an EgaError for its practitioner and organization, so a single failed upload does not
 * abort the run.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.converter.ContainedToResourceOrganizationConverter
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerInfo
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.immunization.EgaImmunizationInteractor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/**
 * uriReferencePrefix is only passed on to setOrganization when a stored organization is linked
 * into its practitioner.
 */
class GeneratePractitionersUseCase @Inject constructor(
    private val encounterInteractor: EgaEncounterInteractor,
    private val immunizationInteractor: EgaImmunizationInteractor,
    medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val organizationInteractor: EgaOrganizationInteractor,
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val conditionInteractor: EgaConditionInteractor,
    private val getPractitionersWithOrganizationsUseCase: EgaGetPractitionersWithOrganizationsUseCase,
    private val uriReferencePrefix: String
    ) : EgaGeneratePractitionersUseCase {

    private val medicationInteractor = medicationInteractor

    /**
     * The order matters. mergeWithStored must read the stored practitioners before
     * replacePractitioners deletes them, or every active flag would be lost. Organizations must be
     * uploaded before attachStoredOrganizations, so the practitioner is linked to the uploaded
     * organization and not the source copy.
     */
    override fun generate(): Single<List<PractitionerInfo>> = allPractitioners()
        .toList()
        .map { it.filterValidPractitioners() }
        .flatMap { it.mergeWithStored() }
        .flatMap { it.removeStoredOrganizations() }
        .flatMap { it.replacePractitioners() }
        .flatMap { it.uploadOrganizationsStep() }
        .flatMap { it.attachStoredOrganizations() }
        .map { it.fillMissingNames() }
        .flatMap { it.uploadPractitioners() }
        .toPractitionerInfos()

    /**
     * mergeDelayError lets all four sources finish before an error is passed on, but any error
     * still fails the toList in generate and with it the whole run.
     */
    private fun allPractitioners(): Observable<PractitionerInfoSortDate> =
        Observable.mergeDelayError(
            encounterPractitioners(),
            medicationPractitioners(),
            immunizationPractitioners(),
            conditionPractitioners()
        )

    //Extensions
    private fun List<PractitionerInfoSortDate>.filterValidPractitioners() =
        filter { it.hasPractitionerIdentifier() }
            .filter { (!it.isDentist() && it.isValidLanrBsnr()) || it.isDentist() && it.hasSixCharZanr() }
            .deduplicateBySelector()

    private fun List<PractitionerInfoSortDate>.attachStoredOrganizations(): Single<List<PractitionerInfoSortDate>> =
        this.toObservable()
            .map { it.attachOrganizationToPractitioner() }
            .toList()

    /**
     * The removeAll result is ignored; the list is passed on unchanged once the deletion succeeds.
     */
    private fun List<PractitionerInfoSortDate>.removeStoredOrganizations(): Single<List<PractitionerInfoSortDate>> =
        organizationInteractor.removeAll(DeleteFilter(DeleteMode.ALL)).flatMap { Single.just(this) }

    /**
     * flatMap may emit the uploaded entries in a different order than the input;
     * toPractitionerInfos sorts them again at the end.
     */
    private fun List<PractitionerInfoSortDate>.uploadOrganizationsStep(): Single<List<PractitionerInfoSortDate>> =
        this.toObservable()
            .flatMap { it.uploadOrganization() }
            .toList()

    private fun List<PractitionerInfoSortDate>.uploadPractitioners(): Single<List<PractitionerInfoSortDate>> =
        this.toObservable().flatMap { it.uploadPractitioner() }.toList()

    private fun List<PractitionerInfoSortDate>.replacePractitioners(): Single<List<PractitionerInfoSortDate>> =
        practitionerInteractor.removeAll(DeleteFilter(DeleteMode.ALL))
            .flatMap { Single.just(this) } // delete all existing practitioners from local store and later add the list of sorted practitioners

    /**
     * Stored entries come back as practitioner/organization pairs, which fromPairs wraps so
     * hasEqualIdentifiers can compare them with the fresh entries.
     */
    private fun List<PractitionerInfoSortDate>.mergeWithStored(): Single<List<PractitionerInfoSortDate>> =
        getPractitionersWithOrganizationsUseCase.execute()
            .map { it.fromPairs() }
            .map { stored -> this.mergeActiveStatus(stored) }

    private fun List<PractitionerInfoSortDate>.mergeActiveStatus(other:List<PractitionerInfoSortDate>) : List<PractitionerInfoSortDate> {
        return this.map { current ->
            val storedData = other.firstOrNull { stored -> stored.hasEqualIdentifiers(current) }
            // Without a match, or when the stored practitioner is an error or null, the current
            // entry is returned unchanged.
            storedData?.let {
                val storedPractitioner = it.practitioner()
                storedPractitioner?.let { storedValue ->
                    val newPractitioner = current.practitioner()?.copy(active = storedValue.active)
                    // When the current practitioner is itself an error or null, newPractitioner is
                    // null and the original value is kept.
                    current.copy(practitioner = newPractitioner?.let { practitioner -> Either.Right(practitioner) } ?: current.practitioner)
                }
            } ?: current
        }

    }

    private fun List<Pair<Either<EgaError, Practitioner>?, Either<EgaError, Organization>?>>.fromPairs() =
        map {
            // Stored pairs have no source record and so no sort date; they are only used for
            // matching and never reach the output.
            PractitionerInfoSortDate(it.first, it.second, null)
        }


    private fun List<PractitionerInfoSortDate>.fillMissingNames(): List<PractitionerInfoSortDate> =
        map { it.fillMissingName() }

    private fun Single<List<PractitionerInfoSortDate>>.toPractitionerInfos(): Single<List<PractitionerInfo>> =
        map {
            // sortedByDescending treats null dates as smallest, so entries without a date end up
            // last.
            it.sortByDate()
        }

    /**
     * sequence turns the list of Eithers into a plain list of values, which is then filtered by
     * author.
     */
    private fun <T: MetaProvider> Single<List<Either<EgaError, T>>>.withoutUserAuthors(): Single<List<T>> {
        return this
            .map { it.sequence() }
            .map { it.filterOutUserAuthored() }
    }

    private fun <T: MetaProvider> List<T>.filterOutUserAuthored(): List<T> {
        // Items with no meta or no author are kept; only those whose author is a user are dropped.
        return filter { it.meta?.author !is Author.User }
    }

    /**
     * Immunizations without an encounter reference are dropped. For the others the organization is
     * read from the referenced encounter, since the immunization itself only carries the
     * practitioner.
     */
    private fun immunizationPractitioners(): Observable<PractitionerInfoSortDate> {
        return immunizationInteractor
            .refresh()
            .withoutUserAuthors()
            .flatMapObservable { it.toObservable() }
            .filter { it.encounter?.id != null }
            .flatMap {
                // The filter above ensures the id is present, so the elvis only turns the nullable
                // type into a non-null one.
                val encounterId = it.encounter?.id ?: throw IllegalStateException("Encounter id of Immunization not present.")
                val practitioner = it.practitioner?.let { practitioner -> Either.Right(practitioner) }
                // If the encounter is not found, the entry keeps the practitioner but gets an
                // error in place of the organization, which the organization upload step later
                // clears to null.
                encounterInteractor
                    .get(encounterId)
                    .map { encounter ->
                        PractitionerInfoSortDate(
                            practitioner,
                            encounter.organization?.let { organization -> Either.Right(organization) },
                            it.meta?.sortDate ?: it.meta?.creationDate
                        )
                    }
                    .toSingle(
                        PractitionerInfoSortDate(
                            practitioner,
                            Either.Left(ErrorType.exception(IllegalStateException("Referenced encounter of immunization not found."))),
                            it.meta?.sortDate ?: it.meta?.creationDate
                        )
                    )
                    .toObservable()
            }
    }

    private fun encounterPractitioners(): Observable<PractitionerInfoSortDate> {
        return encounterInteractor
            .refresh()
            .withoutUserAuthors()
            .flatMapObservable {
                it.toObservable()
            }.map { it.fromEncounter() }
    }

    private fun medicationPractitioners(): Observable<PractitionerInfoSortDate> {
        return medicationInteractor
            .refresh()
            .withoutUserAuthors()
            .flatMapObservable { it.toObservable() }
            .map { it.fromMedication() }
    }

    /**
     * Sick-leave conditions are the only condition type used as a source.
     */
    private fun conditionPractitioners(): Observable<PractitionerInfoSortDate> {
        return conditionInteractor
            .refresh()
            .withoutUserAuthors()
            .flatMapObservable { it.toObservable() }
            .filter { it is ConditionSickLeave }
            .map { it as ConditionSickLeave }
            .map { it.fromSickLeave() }
    }

    /**
     * Each source falls back to the creation date when no sort date is set.
     */
    private fun Encounter.fromEncounter(): PractitionerInfoSortDate {
        return PractitionerInfoSortDate(
            practitioner?.let { Either.Right(it) },
            organization?.let { Either.Right(it) },
            meta?.sortDate ?: meta?.creationDate
        )
    }

    /**
     * The prescriber becomes the practitioner, and the organization the prescription was made on
     * behalf of becomes the organization.
     */
    private fun MedicationItem.fromMedication(): PractitionerInfoSortDate {
        return PractitionerInfoSortDate(
            prescriber?.let { Either.Right(it) },
            prescriptionOnBehalfOf?.let { Either.Right(it) },
            meta?.sortDate ?: meta?.creationDate
        )
    }

    /**
     * Sick-leave conditions hold contained resources, which are converted into full Practitioner
     * and Organization models first.
     */
    private fun ConditionSickLeave.fromSickLeave(): PractitionerInfoSortDate {
        return PractitionerInfoSortDate(
            practitioner?.let { ContainedToResourcePractitionerConverter().to(it) }?.let { Either.Right(it) },
            organization?.let { ContainedToResourceOrganizationConverter().to(it) }?.let { Either.Right(it) },
            meta?.sortDate ?: meta?.creationDate
        )
    }

    private fun List<PractitionerInfoSortDate>.sortByDate(): List<PractitionerInfoSortDate> {
        return sortedByDescending { it.sortDateInternal }
    }

    private fun PractitionerInfo.practitioner(): Practitioner? {
        return practitioner?.getOrNull()
    }

    /**
     * Dentists count as valid only with a ZANR of exactly six characters.
     */
    private fun PractitionerInfo.hasSixCharZanr(): Boolean {
        return zanr?.length == 6
    }

    /**
     * A non-dentist is valid only with no KZV-based identifier at all and both LANR and BSNR
     * exactly nine characters long. A nine-character LANR with a null BSNR, or without any
     * organization, is rejected.
     */
    private fun PractitionerInfo.isValidLanrBsnr(): Boolean {
        return kzv == null &&
               zanr == null &&
               lanr?.length == 9 &&
               bsnr?.length == 9
    }

    /**
     * Entries are grouped by selector. In each group only those sharing the newest
     * sortDateInternal are kept, and distinct then removes entries equal in practitioner,
     * organization and date. For example, three entries for one LANR/BSNR dated t1 < t2 = t2
     * shrink to the two t2 entries, or to one if they are equal.
     */
    private fun List<PractitionerInfoSortDate>.deduplicateBySelector(): List<PractitionerInfoSortDate> {
        return groupBy { it.selector() }
            .map {
                it.value.sortedByDescending(PractitionerInfoSortDate::sortDateInternal)
                    .run {
                        when (size) {
                            0 -> emptyList<PractitionerInfoSortDate>()
                            1 -> this
                            else -> filter {
                                // first() is the newest entry. Since nulls sort last here, it is
                                // null only when every date in the group is null, and then all
                                // entries are kept.
                                val first = first()
                                it.sortDateInternal == first.sortDateInternal
                            }
                        }.distinct()
                    }
            }
            .flatten()
    }

    /**
     * The practitioner is uploaded only when it is present and valid, has a LANR or ZANR, and its
     * organization is null or carries an identifier other than NONE. A failed upload is stored as
     * an error on the entry instead of failing the stream.
     */
    private fun PractitionerInfoSortDate.uploadPractitioner(): Observable<PractitionerInfoSortDate> {
        return when {
            practitioner?.isRight() == true && hasPractitionerIdentifier() && hasValidOrganizationState() -> {
                // The isRight check above rules out the Left branch here.
                val value = when (val either = practitioner!!) {
                    is Either.Right -> either.value
                    is Either.Left -> throw IllegalStateException("EgaEither is Left.")
                }
                practitionerInteractor.upload(value)
                    .map<Either<EgaError, Practitioner>> { Either.Right(it) }
                    .onErrorResumeNext {
                        Single.just(Either.Left(ErrorType.exception(it)))
                    }
                    .toObservable()
                    .map { copy(practitioner = it) }
            }
            else -> Observable.just(this)
        }
    }

    /**
     * Only organizations that are present and carry a BSNR are uploaded. Any other entry has its
     * organization cleared to null, so its practitioner is later uploaded without one.
     */
    private fun PractitionerInfoSortDate.uploadOrganization(): Observable<PractitionerInfoSortDate> {
        return when {
            organization?.isRight() == true && bsnr != null -> {
                val value = when (val either = organization!!) {
                    is Either.Right -> either.value
                    is Either.Left -> throw IllegalStateException("EgaEither is Left.")
                }
                organizationInteractor.upload(value)
                    .map<Either<EgaError, Organization>> { organization ->
                        if (organization.identifier == "NONE") {
                            Either.Left(ErrorType.exception(IllegalStateException("The identifier of the organization is NONE")))
                        } else {
                            Either.Right(organization)
                        }
                    }
                    .onErrorResumeNext {
                        Single.just(Either.Left(ErrorType.exception(it)))
                    }
                    .toObservable()
                    .map { copy(organization = it) }
            }
            else -> Observable.just(copy(organization = null))
        }
    }

    /**
     * The organization is linked only when both it and the practitioner hold values. If the
     * organization is an error, getOrNull yields null and the entry is returned unchanged.
     */
    private fun PractitionerInfoSortDate.attachOrganizationToPractitioner(): PractitionerInfoSortDate {
        return when {
            organization != null && practitioner?.isRight() == true -> {
                organization?.getOrNull()?.let {
                    val newPractitioner =
                        practitioner?.getOrNull()?.setOrganization(it, uriReferencePrefix)?.let { updated -> Either.Right(updated) }
                    copy(practitioner = newPractitioner ?: practitioner)
                } ?: this
            }
            else -> this
        }

    }


    /**
     * A practitioner without a name is given a HumanName whose text is empty, so every uploaded
     * practitioner has a name object.
     */
    private fun PractitionerInfoSortDate.fillMissingName(): PractitionerInfoSortDate {
        return when {
            practitioner != null && practitioner?.isRight() == true && practitioner?.getOrNull()?.name == null -> {
                copy(
                    practitioner = practitioner?.getOrNull()?.copy(name = HumanName(text = "")
                    )?.let { Either.Right(it) } ?: practitioner
                )
            }
            else -> this
        }
    }

    /**
     * Data-class equality covers only the three constructor fields; the identifier properties are
     * derived from them each time they are read.
     */
    data class PractitionerInfoSortDate(override val practitioner: Either<EgaError, Practitioner>?, override val organization: Either<EgaError, Organization>?, val sortDateInternal: ZonedDateTime?) :
        PractitionerInfo {
        /**
         * Each identifier is taken from the first entry whose system matches. lanr comes from the
         * practitioner, but bsnr comes from the organization.
         */
        override val lanr: String?
            get() = practitioner?.getOrNull()?.identifiers?.firstOrNull { it.system == "http://fhir.de/NamingSystem/kbv/lanr" }?.value

        override val bsnr: String?
            get() = organization?.getOrNull()?.identifiers?.firstOrNull { it.system == "http://fhir.de/NamingSystem/kbv/bsnr" }?.value

        /**
         * zanr and kzv come from the same identifier, its value and its system, so whenever zanr
         * is non-null kzv is non-null too.
         */
        override val zanr: String?
            get() = practitioner?.getOrNull()?.identifiers?.firstOrNull { it.system?.contains("http://fhir.de/NamingSystem/kzv/") ?: false }?.value

        // The KZV is taken from the system of the dentist's identifier
        override val kzv: String?
            get() = practitioner?.getOrNull()?.identifiers?.firstOrNull { it.system?.contains("http://fhir.de/NamingSystem/kzv/") ?: false }?.system

        /**
         * Unlike sortDateInternal, which comes from the source record, this is computed once from
         * the practitioner's own meta at construction time.
         */
        override val sortDate: ZonedDateTime?  = practitioner?.getOrNull()?.meta?.sortDate ?: practitioner?.getOrNull()?.meta?.creationDate

        fun hasEqualIdentifiers(practitionerInfo: PractitionerInfo): Boolean {
            return (lanr == practitionerInfo.lanr
                    && bsnr == practitionerInfo.bsnr
                    && zanr == practitionerInfo.zanr)
        }

        fun hasPractitionerIdentifier() : Boolean {
            return lanr != null || zanr != null
        }

        /**
         * This is true when there is no organization at all, or when the organization holds a
         * value whose identifier is not NONE. An organization error makes it false.
         */
        fun hasValidOrganizationState(): Boolean {
            return organization == null || organization?.getOrNull()?.let { it.identifier != "NONE" } == true
        }

        fun isDentist(): Boolean {
            return zanr != null && kzv != null
        }

        /**
         * Doctors are grouped by LANR and BSNR and dentists by ZANR and KZV. A LANR takes priority
         * whenever one is present.
         */
        fun selector(): Pair<String?, String?> {
            return if (lanr != null) Pair(lanr, bsnr) else Pair(zanr, kzv)
        }
    }
}
