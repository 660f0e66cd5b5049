package com.ibm.health.ega.ui.common.detailview

import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

/**
 * View for creating the detail view activities, including header and info part (optional).
 *
 * Notice: Default implementation of onDialogAction calls "close". Will close the activity on a dialog action.
 *
 */
interface DetailView : DialogView, LoadingView, DialogListener {

    /**
     * Configures the list in the detail view.
     *
     * @param list List of [DetailViewPresentation]
     */
    fun configureList(list: List<DetailViewPresentation>)

    /**
     * Closes the current detail view.
     */
    fun close()

    /**
     * Configures the header.
     *
     * @param configuration The configuration to use
     */
    fun configureHeader(configuration: DetailHeaderConfiguration)

    /**
     * Close the detail view in all dialog interactions
     *
     * @param dialogId The id of the dialog for which the action was taken as provided using [DialogView.showDialog]
     * @param dialogTag The tag of the selected dialog action
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Every dialog action closes the detail view, whatever the dialog id or tag, so a cancel
        // button closes it too. Implementers that show dialogs which should leave the view open
        // must override this.
        close()
    }
}
