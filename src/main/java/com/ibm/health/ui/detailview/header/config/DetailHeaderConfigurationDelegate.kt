/*
 * Implements DetailHeaderConfigurer with no state of its own. It forwards each argument unchanged
 * to EgaDetailViewHeader.configure, which fills the header's text, arrow icon, menu and back
 * action.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu

class DetailHeaderConfigurationDelegate : DetailHeaderConfigurer {
    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (item: EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        header.configure(configuration, menuItems, menuItemActions, activity, listener)
    }
}
