/*
 * Routes protocol screens. Most actions push a fragment destination onto the shared navigator,
 * while protocol selection starts a separate activity through an ActivityNavigator. Detail and
 * multi-document screens carry their event or document list in the destination they build.
 */
package com.ibm.health.epa.ui.navigator

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.protocol.detail.ProtocolDetailFragmentNav
import com.ibm.health.epa.ui.protocol.detail.documents.ProtocolDocumentsFragmentNav
import com.ibm.health.epa.ui.protocol.info.ProtocolInfoFragmentNav
import com.ibm.health.epa.ui.protocol.list.action.ProtocolListFragmentNav
import com.ibm.health.epa.ui.protocol.list.dataexport.ProtocolDataExportFragmentNav
import com.ibm.health.epa.ui.protocol.list.statistics.ProtocolStatisticsFragmentNav
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.epa.ui.protocol.selection.ProtocolSelectionFragmentNav
import com.ibm.health.ui.FragmentWrapperActivityNav

/**
 * The internal constructor restricts creation to this module, and the class is open so its
 * navigation actions can be overridden. When no ActivityNavigator is passed, a new default
 * instance is created.
 */
open class DefaultProtocolNavigator internal constructor(
	private val navigator: Navigator,
	private val activityNavigator: ActivityNavigator = ActivityNavigator(),
) : ProtocolNavigator {

    override fun openProtocolList() {
        navigator.push(ProtocolListFragmentNav())
    }

    override fun openProtocolInfo() {
        navigator.push(ProtocolInfoFragmentNav())
    }

    override fun openProtocolStatistics() {
        navigator.push(ProtocolStatisticsFragmentNav())
    }

    /**
     * Only this action leaves the current navigator stack. It launches the selection fragment
     * inside its own wrapper activity.
     */
    override fun openProtocolSelection() {
        activityNavigator.startActivity(FragmentWrapperActivityNav(ProtocolSelectionFragmentNav()))
    }

    override fun openProtocolDataExport() {
        navigator.push(ProtocolDataExportFragmentNav())
	}

	override fun openProtocolDetail(event: EventDataEntity) {
		navigator.push(ProtocolDetailFragmentNav(event))
	}

	/**
	 * The given list is passed unchanged to the documents screen, so its order is the order the
	 * screen receives.
	 */
	override fun openMultipleDocuments(documents: List<EpaDocumentPresentation.EpaDocument>) {
		navigator.push(ProtocolDocumentsFragmentNav(documents))
	}
}
