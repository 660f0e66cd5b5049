/*
 * Holds a doctor's display name and address text, both built by PersonalDataMapper.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

data class DoctorPresentation(
    val doctorName: String,
    val doctorAddress: String
)
