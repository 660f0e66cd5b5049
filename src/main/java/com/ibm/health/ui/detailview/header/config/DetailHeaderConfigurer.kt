/*
 * Declares how an EgaDetailViewHeader is filled from a DetailHeaderConfiguration. The defaults let
 * callers omit menu items, item actions and the listener, and the header's configure treats a null
 * listener as finishing the activity.
 */
package com.ibm.health.ui.detailview.header.config

import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface DetailHeaderConfigurer {
    fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item> = emptyList(),
        menuItemActions: (item: EgaPopupMenu.Item) -> Unit = {},
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener? = null
    )
}
