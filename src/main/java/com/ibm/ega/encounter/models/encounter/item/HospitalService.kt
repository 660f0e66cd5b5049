package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/*
    The different types of hospital services, for example, cardiology, inpatient, radiology, etc.
 */
data class HospitalService(private val codeableConcept: CodeableConcept): CodeableConcept by codeableConcept
