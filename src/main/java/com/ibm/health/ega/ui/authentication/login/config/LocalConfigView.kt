/*
 * Lets the presenter push config options to the fragment and close it after saving.
 */
package com.ibm.health.ega.ui.authentication.login.config

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface LocalConfigView : BaseEvents, BottomSheetDelegate{

    fun showConfigOptions(options: List<Pair<String, Boolean>>)
    fun finish()
}
