package com.ibm.health.contract.components

/**
 * The cancel callback receives Unit, so it carries no detail beyond the click.
 */
interface LoadingViewCancelable {

    /**
     * Show loading view with a [Cancel] button
     * @param cancelClickedCallback Callback will be invoked when [Cancel] button is clicked
     */
    fun showCancelableLoading(cancelClickedCallback: (Unit) -> Unit)

    /**
     * Hide shown loading view with a [Cancel] button
     */
    fun hideCancelableLoading()
}
