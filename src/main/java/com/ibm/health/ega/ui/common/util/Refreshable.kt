package com.ibm.health.ega.ui.common.util

/**
 * A screen that reloads its content on request.
 */
interface Refreshable {
    fun refresh()
}
