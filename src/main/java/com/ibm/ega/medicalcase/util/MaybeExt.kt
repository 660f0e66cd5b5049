/*
 * When the source Maybe completes empty, this extension reads the feature toggle config. If the
 * medical-case feature is on, it asks the medical-case interactor to remove the entry with this
 * type and id from all medical cases. Whatever happens, the fallback ends in
 * NoSuchElementException, so callers see an error where they would have seen an empty result.
 * Values from a non-empty source pass through unchanged.
 */
package com.ibm.ega.medicalcase.util

import arrow.core.Either
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import java.util.NoSuchElementException

fun <T> Maybe<T>.ifEmptyDeleteFromMedicalCases(id: String, objectType: ObjectType, toggleInteractor: EgaFeatureToggleInteractor, medicalCaseInteractor: EgaMedicalCaseInteractor): Maybe<T> =
        switchIfEmpty(
                toggleInteractor.getFeatureConfig()
                        .map { config -> isMedicalCaseActive(config) }
                        .flatMapMaybe { isActive -> deleteFromAllMedicalCases(medicalCaseInteractor, objectType, id, isActive) }
        )

private fun isMedicalCaseActive(config: ToggleConfig) = config.isFeatureActive(EgaFeature.MEDICAL_CASE)


/**
 * With the feature off, nothing is deleted, but the same NoSuchElementException is emitted, so
 * downstream code cannot tell the two branches apart.
 */
private fun <T> deleteFromAllMedicalCases(interactor: EgaMedicalCaseInteractor, type: ObjectType, id: String, isActive: Boolean): MaybeSource<T> =
        if (isActive)
            interactor.deleteEntryFromAllMedicalCases(type, id).flatMapMaybe { it.noSuchElementSource() }
        else
            Maybe.error(NoSuchElementException())

// The deletion result is ignored; the source stays empty either way.
private fun <T> Either<*, *>.noSuchElementSource(): MaybeSource<T> =
        Maybe.error(NoSuchElementException())
