/*
 * Decides the confirmation screen's content from the view's flow, flag and list, calling back into
 * the view for every visible change.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.document.mapper.HCPOPresentationMapper

internal class DoctorsListConfirmationPresenter(
    private val mapper: HCPOPresentationMapper,
    private val epaConfigurationProvider: EpaConfigurationProvider
) :
    BasePresenter<DoctorsListConfirmationView>() {
    /**
     * The title follows isSelfAccess. An empty list gives the empty state; otherwise each entity
     * is mapped to one presentation, so two entities give two rows.
     */
    private fun renderView(view: DoctorsListConfirmationView) {
        if (view.isSelfAccess()) {
            view.setSelfAccessTitle()
        } else {
            view.setDoctorsAccessTitle()
        }
        val list = view.getList()
        if (list.isNotEmpty()) {
            view.setListState(
                list.map(mapper::toHCPOPresentation)
            )
        } else {
            view.setEmptyListState()
        }
    }

    override fun afterBind(view: DoctorsListConfirmationView) {
        when (view.getFlowOwn()) {
            FlowOwn.DOCUMENT_UPLOAD_FLOW -> {
                view.showBackButton()
                // With showPermissionsOnUpload off, the upload flow shows the denied state and
                // never reads the list or sets a self-access or doctors title.
                if (epaConfigurationProvider.showPermissionsOnUpload) {
                    renderView(view)
                } else {
                    view.setPermissionDeniedState()
                }
            }
            FlowOwn.DOCUMENT_DETAILS_FLOW -> {
                view.hideBackButton()
                renderView(view)
            }
        }
    }
}
