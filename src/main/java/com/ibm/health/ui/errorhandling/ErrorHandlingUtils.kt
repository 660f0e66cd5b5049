/*
 * Adapts optional action lambdas to dialog button parameters: wraps each into a callback that
 * takes a Context, returns Cancel text only when an action exists, and makes the dialog cancelable
 * only when both actions are absent.
 */
package com.ibm.health.ui.errorhandling

import android.content.Context
import com.ibm.health.ui.R

internal fun (() -> Unit)?.getButtonAction() = this?.let {
    { _: Context -> it() }
}

internal fun (() -> Unit)?.getNegativeButtonText() = if (this == null) null else R.string.ega_cancel

internal fun dialogShouldBeCancelable(positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?) = !(positiveAction != null || negativeAction != null)
