package com.ibm.ega.medicalcase.models

/**
 * Type of the record object a medical case entry points at; its name is sent as egaObjectType.
 */
enum class ObjectType {
    AMBULANT_ENCOUNTER,
    ANY_ENCOUNTER,
    APPOINTMENT,
    DENTAL_ENCOUNTER,
    DISABILITY,
    DOCUMENT,
    HOSPITAL_ENCOUNTER,
    MEDICATION_DISPENSE,
    MEDICATION_PLAN
}
