package com.ibm.health.ui.dialog

/**
 * A view that shows [EgaDialog]s, including the loading dialog.
 */
interface DialogView : LoadingView {

    fun showDialog(model: EgaDialog)
}
