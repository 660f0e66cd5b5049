package com.ibm.health.ui.dialog

import android.content.Context

/**
 * A dialog button action. It receives the context of the dialog that ran it.
 */
typealias SimpleFunction = (Context) -> Unit
