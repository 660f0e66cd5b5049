/*
 * Wraps and unwraps the single coded concept of a qualification, handing that concept to the
 * injected CodeableConcept converter in each direction.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.QualificationCodeDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.QualificationCode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The dependency is the ModelConverter interface, so whichever CodeableConcept converter the
 * injection graph binds is the one used here.
 */
@Singleton
class QualificationCodeConverter @Inject constructor(private val codeableConceptConverter:
                                                ModelConverter<CodeableConceptDTO, CodeableConcept>)
    : ModelConverter<QualificationCodeDTO, QualificationCode> {

    /**
     * A null code still yields a DTO, with a null code inside, rather than no DTO at all.
     */
    override fun from(objOf: QualificationCode): QualificationCodeDTO =
            QualificationCodeDTO(objOf.code?.let { codeableConceptConverter.from(it) })

    /**
     * The reverse direction follows the same rule, so a DTO without a code gives a
     * QualificationCode whose code is null.
     */
    override fun to(objFrom: QualificationCodeDTO): QualificationCode =
            QualificationCode(objFrom.code?.let { codeableConceptConverter.to(it) })

}
