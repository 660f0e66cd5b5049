/*
 * Combines BaseEvents and DocumentExportEvents for the permission list without adding members of
 * its own.
 */
package com.ibm.health.epa.ui.permission.list

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface PermissionListEvents : BaseEvents, DocumentExportEvents {
}
