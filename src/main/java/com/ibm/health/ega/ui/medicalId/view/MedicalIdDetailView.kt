/*
 * Declares the screen operations that MedicalIdDetailPresenter calls: error and stage toggling,
 * one setter per medical ID field, lists of emergency contacts and documents, and PDF sharing.
 * These come on top of the loading, dialog, stage and refresh contracts it extends.
 */
package com.ibm.health.ega.ui.medicalId.view

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import java.io.File

interface MedicalIdDetailView : BaseEvents, LoadingView, Refreshable, DialogView, StageView {
    fun toggleErrorScreen(errorScreenVisible: Boolean)
    fun setViewStageLayout(hasMedicalId: Boolean)
    /**
     * The presenter passes true when the entity has details and false otherwise.
     */
    fun hideDetailsSection(visible: Boolean)
    fun setNameValue(value: String?)
    fun setBloodTypeValue(value: String?)
    fun setAllergiesValue(value: String?)
    fun setChronicDiseasesValue(value: String?)
    fun setRemarksValue(value: String?)
    fun setAdditionalInformationValue(value: String?)
    fun displayEmergencyContacts(emergencyContacts: List<DetailViewPresentation>)
    fun sharePdf(file: File)
    /**
     * Receives one slim attachment per document, in the order of the document list.
     */
    fun populateMedicalIdDocuments(documents: List<HuiAttachment.SlimAttachment>)
    fun navigateToDocumentDetail(documentIdentifier: String)
}
