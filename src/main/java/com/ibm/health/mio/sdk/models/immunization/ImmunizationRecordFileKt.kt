/*
 * Turns immunization record files into per-item views, each pairing an immunization, observation
 * or condition with the practitioner and organization resolved by matching fullUrl values through
 * the file's practitioner roles. Every item gets a MetaData built from its file's profile and
 * timestamp. The list overloads concatenate per-file results in list order. The last three
 * functions pick the file with the greatest createdDate and return its patient, that patient's
 * first name text, or the date itself.
 */
package com.ibm.health.mio.sdk.models.immunization

import com.ibm.health.mio.sdk.models.common.MetaData
import com.ibm.health.mio.sdk.models.common.Patient
import com.ibm.health.mio.sdk.models.common.getNameText
import java.time.ZonedDateTime
import java.util.NoSuchElementException

fun ImmunizationRecordFile.getImmunizationEntries(): List<ImmunizationVaccinationData> {
    return immunizations.map { immunization ->
        val metaData = MetaData(profile, timestamp)
        // Fetching immunization enterer fullUrl and looking up the PractitionerRole with that fullUrl
        val entererFullUrl = immunization.extensions.filterIsInstance<ImmunizationExtension.Enterer>()
            .firstOrNull()?.entererFullUrl
        // The enterer role is tried first, then the role whose fullUrl equals authorFullUrl; with
        // no Enterer extension, entererFullUrl is null.
        val entererRole = practitionerRoles.find { practitionerRole ->
            practitionerRole.fullUrl == entererFullUrl
        } ?: practitionerRoles.find { practitionerRole ->
            // If there is no enterer role, falling back to the PractitionerRole of the author
            practitionerRole.fullUrl == authorFullUrl
        }
        // Fetching immunization attester fullUrl and looking up the PractitionerRole with that fullUrl
        val attesterFullUrl = immunization.extensions.filterIsInstance<ImmunizationExtension.Attester>()
            .firstOrNull()?.attesterFullUrl
        // The attester has no author fallback, so attesterRole stays null when no role matches.
        val attesterRole = practitionerRoles.find { practitionerRole ->
            practitionerRole.fullUrl == attesterFullUrl
        }
        // Each find returns the first entry whose fullUrl matches, or null when there is none.
        ImmunizationVaccinationData(
            metaData = metaData,
            immunization = immunization,
            entererPractitioner = practitioners.find { practitioner -> practitioner.fullUrl == entererRole?.practitionerFullUrl },
            entererOrganization = organizations.find { organization ->
                organization.fullUrl == entererRole?.organizationFullUrl
            },
            attesterPractitioner = practitioners.find { practitioner -> practitioner.fullUrl == attesterRole?.practitionerFullUrl },
            attesterOrganization = organizations.find { organization ->
                organization.fullUrl == attesterRole?.organizationFullUrl
            }
        )
    }
}

/**
 * Results are concatenated in file order, and an empty list yields an empty list.
 */
fun List<ImmunizationRecordFile>.getImmunizationEntries(): List<ImmunizationVaccinationData> = map { it.getImmunizationEntries() }.flatten()

fun ImmunizationRecordFile.getObservationEntries(): List<ImmunizationObservationData> {
    return observations.map { observation ->
        val metaData = MetaData(profile, timestamp)
        // The role depends only on authorFullUrl, so every observation in one file resolves to the
        // same practitioner and organization.
        val authorRole = practitionerRoles.find { practitionerRole ->
            practitionerRole.fullUrl == authorFullUrl
        }
        // Despite its name, this is the author role's practitioner; observations have no enterer
        // lookup of their own.
        val enterer = practitioners.find { practitioner -> practitioner.fullUrl == authorRole?.practitionerFullUrl }
        ImmunizationObservationData(
            metaData = metaData,
            observation = observation,
            organization = organizations.find { organization -> organization.fullUrl == authorRole?.organizationFullUrl },
            practitioner = enterer
        )
    }
}

/**
 * Concatenates per-file observation entries in list order.
 */
fun List<ImmunizationRecordFile>.getObservationEntries(): List<ImmunizationObservationData> = map { it.getObservationEntries() }.flatten()

fun ImmunizationRecordFile.getConditionEntries(): List<ImmunizationConditionData> {
    return conditions.map { healthCondition ->
        val metaData = MetaData(profile, timestamp)
        // recorderPractitioner is compared with role fullUrl values, not practitioner fullUrl
        // values, and the author's role is the fallback.
        val recorderRole = practitionerRoles.find { practitionerRole ->
            practitionerRole.fullUrl == healthCondition.recorderPractitioner
        } ?: practitionerRoles.find { practitionerRole ->
            // If there is no recorder role, falling back to the PractitionerRole of the author
            practitionerRole.fullUrl == authorFullUrl
        }
        // Provenance is the first one whose conditionList contains this condition's fullUrl. If
        // the role yields no organization or practitioner, each is looked up again directly by
        // authorFullUrl, which is a second fallback after the role fallback.
        ImmunizationConditionData(
            metaData = metaData,
            condition = healthCondition,
            provenance = provenances.find { provenance -> provenance.conditionList.contains(healthCondition.fullUrl) },
            organization = organizations.find { organization ->
                organization.fullUrl == recorderRole?.organizationFullUrl
            } ?: organizations.find { organization ->
                // If no organization matches the role, fetching the organization with the author's fullUrl
                organization.fullUrl == authorFullUrl
            },
            practitioner = practitioners.find { practitioner ->
                practitioner.fullUrl == recorderRole?.practitionerFullUrl
            } ?: practitioners.find { practitioner ->
                // If no practitioner matches the role, fetching the practitioner with the author's fullUrl
                practitioner.fullUrl == authorFullUrl
            }
        )
    }
}

/**
 * Concatenates per-file condition entries in list order.
 */
fun List<ImmunizationRecordFile>.getConditionEntries(): List<ImmunizationConditionData> = map { it.getConditionEntries() }.flatten()

/**
 * Throws on an empty list through getNewestPatient, and returns null when the newest patient has
 * no names.
 */
fun List<ImmunizationRecordFile>.getNewestPatientName(): String? =
    getNewestPatient().names.firstOrNull()?.getNameText()

/**
 * Throws on an empty list. With equal createdDate values, maxWithOrNull keeps the first file in list
 * order.
 */
fun List<ImmunizationRecordFile>.getNewestPatient(): Patient =
    maxWithOrNull(compareBy { it.createdDate })?.patient
        ?: throw NoSuchElementException("There is no patient available")

/**
 * Selects the file the same way as getNewestPatient, so ties do not change the returned date. It
 * throws on an empty list.
 */
fun List<ImmunizationRecordFile>.getNewestEntryDate(): ZonedDateTime =
    maxWithOrNull(compareBy { it.createdDate })?.createdDate
        ?: throw NoSuchElementException("There is no patient available with a latest date")
