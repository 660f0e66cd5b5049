/*
 * Declares the medical-case operations on top of the generic Interactor keyed by String ids. They
 * cover the entries inside a case and lookups by a referenced object. Results come back as RxJava
 * Single or Completable, and two of the calls carry an EgaError inside Either instead of a plain
 * value.
 */
package com.ibm.ega.medicalcase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

import io.reactivex.Completable
import io.reactivex.Single

interface EgaMedicalCaseInteractor : Interactor<String, MedicalCase, EgaError> {

    fun addMedicalCaseEntry(medicalCaseId: String, metaObject: Meta, medicalCaseEntry: MedicalCaseEntry): Single<Either<EgaError, Unit>>

    fun updateMedicalCaseEntry(metaObject: Meta?, newEntry: MedicalCaseEntry): Completable

    fun removeEntryFromMedicalCase(medicalCase: MedicalCase,
                                   objectId: String,
                                   objectType: ObjectType): Single<MedicalCase>

    fun deleteEntryFromAllMedicalCases(objType: ObjectType, objId: String): Single<Either<EgaError, Unit>>

    /**
     * Takes an id together with an ObjectType, the same pair that deleteEntryFromAllMedicalCases
     * uses.
     */
    fun listForId(id: String, objType: ObjectType): Single<List<MedicalCase>>
}
