/*
 * Supplies default and selectable metadata values for the document upload flow, plus the
 * confidentiality and format codes used elsewhere. Most methods delegate to constants on Metadata
 * or to recommended-value lists and factories on the code types, and the class itself holds no
 * state.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.epa.client.model.document.AuthorRole
import com.ibm.epa.client.model.document.AuthorSpecialty
import com.ibm.epa.client.model.document.ClassCode
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.EventCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.HealthcareFacilityTypeCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.document.TypeCode
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity

/**
 * The suppression covers static-analysis naming rules that these short getter names would
 * otherwise trip.
 */
@Suppress("FunctionMinLength", "FunctionNaming")
class UploadDocumentDefaultEntityProvider {
    /**
     * Source and kind entities come from their own default factories rather than from Metadata
     * constants.
     */
    fun getDefaultUploadDocumentSourceEntity(): UploadDocumentSourceEntity {
        return UploadDocumentSourceEntity.default()
    }

    fun getDefaultUploadDocumentKindEntity(): UploadDocumentKindEntity {
        return UploadDocumentKindEntity.default()
    }

    fun getDefaultClassCode(): ClassCode {
        return Metadata.DEFAULT_CLASS_CODE
    }

    fun getAllClassCode(): List<ClassCode> {
        return ClassCode.recommendedValues
    }

    /**
     * FilterDocumentsUseCase compares each document's first confidentiality code with this value
     * to split PAT from LEI documents, so changing it shifts which documents each source filter
     * shows.
     */
    fun getDefaultConfidentialityCode(): ConfidentialityCode {
        return DefaultConfidentialityCodeProvider.getDefault()
    }

    /**
     * These four named confidentiality codes come from factory calls on ConfidentialityCode and
     * are separate from the default above.
     */
    fun getInsurantConfidentialityCode(): ConfidentialityCode {
        return ConfidentialityCode.insurant()
    }

    fun getInsuranceConfidentialityCode(): ConfidentialityCode {
        return ConfidentialityCode.insurance()
    }

    fun getHcpoConfidentialityCode(): ConfidentialityCode {
        return ConfidentialityCode.hcpo()
    }

    fun getHcpoEquivalentConfidentialityCode(): ConfidentialityCode {
        return ConfidentialityCode.hcpoEquivalent()
    }

    fun getDefaultTypeCode(): TypeCode {
        return Metadata.DEFAULT_TYPE_CODE
    }

    fun getAllTypeCode(): List<TypeCode> {
        return TypeCode.recommendedValues
    }

    fun getDefaultFacilityTypeCode(): HealthcareFacilityTypeCode {
        return Metadata.DEFAULT_HEALTHCARE_FACILITY_TYPE_CODE
    }

    fun getAllHealthFacilityCode(): List<HealthcareFacilityTypeCode> {
        return HealthcareFacilityTypeCode.recommendedValues
    }

    fun getDefaultPracticeCode(): PracticeSettingCode {
        return Metadata.DEFAULT_PRACTICE_SETTING_CODE
    }

    fun getAllPracticeSettingCode(): List<PracticeSettingCode> {
        return PracticeSettingCode.recommendedValues
    }

    fun getDefaultEventCode(): EventCode {
        return Metadata.DEFAULT_EVENT_CODE
    }

    /**
     * Unlike the other lists, event codes come through a getter call rather than a property.
     */
    fun getAllEventCode(): List<EventCode> {
        return EventCode.getRecommendedValues()
    }

    /**
     * Builds a new AuthorRole from a fixed code on each call instead of reading a Metadata
     * constant.
     */
    fun getDefaultAuthorRole(): AuthorRole {
        return AuthorRole("11")
    }

    fun getAllAuthorRole(): List<AuthorRole> {
        return AuthorRole.recommendedValues
    }

    /**
     * Author specialty has only this list and no default getter.
     */
    fun getAllAuthorSpeciality(): List<AuthorSpecialty> {
        return AuthorSpecialty.recommendedValues
    }

    /**
     * Format codes have no default or list here; callers pick one of these four getters directly.
     */
    fun getFormatCodePersonalStatements(): FormatCode {
        return FormatCode.personalStatements()
    }

    fun getFormatCodeMedicalId(): FormatCode {
        return FormatCode.medicalID()
    }

    fun getFormatCodeMedicationPlan(): FormatCode {
        return FormatCode.medicationPlan()
    }

    fun getFormatCodeMedicalReport(): FormatCode {
        return FormatCode.medicalReport()
    }
}
