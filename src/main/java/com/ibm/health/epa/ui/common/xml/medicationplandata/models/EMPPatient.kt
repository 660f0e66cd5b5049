/*
 * Immutable patient record whose title, preface and name affix default to null, while every other
 * field must be given.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPPatient(
    val firstName: String,
    val lastName: String,
    val title: String? = null,
    val preface: String? = null,
    val nameAffix: String? = null,

    val patientId: String,
    val birthDate: String,
    val gender: String,
    val genderShouldBePrintable: String
)
