package com.ibm.health.ui.dialog

/**
 * A view that can show that work is in progress.
 */
interface LoadingView {

    fun setLoading(isLoading: Boolean)
}
