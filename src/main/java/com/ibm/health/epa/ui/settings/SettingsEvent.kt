/*
 * Event the activity receives once a representative has been removed.
 */
package com.ibm.health.epa.ui.settings

import com.ibm.health.common.android.utils.BaseEvents

interface SettingsEvent : BaseEvents {
    fun onRepresentativeRemoved()
}
