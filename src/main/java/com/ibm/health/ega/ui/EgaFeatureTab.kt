/*
 * Names the tabs of the feature area as FeatureTab values, ALL among them.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.tabs.FeatureTab

enum class EgaFeatureTab : FeatureTab {
    ALL,
    MEDICAL_CASE,
    APPOINTMENT,
    PRACTITIONER_LIST,
    MEDICATION,
    IMMUNIZATION,
    CHECKUP,
    DOCUMENT,
    MEDICAL_ID,
}
