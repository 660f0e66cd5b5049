/*
 * Bottom sheet that shows an alert titled from its navigation args, with an OK action button.
 * Pressing OK pushes the medication extension edit sheet, forwarding the same `entryId`, `title`
 * and `displayHint`.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheetNav
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ExtensionAlertBottomSheet : HuiBottomSheetFragment(),
    HuiBottomSheetDelegate {

    /**
     * Parsed lazily on first access, which is the button click. `onViewCreated` reads the title
     * through its own `getArgs` call instead.
     */
    val args: ExtensionAlertBottomSheetNav by lazy { getArgs<ExtensionAlertBottomSheetNav>() }

    override fun onActionButtonClicked(): Boolean {
        // All three values pass through unchanged, so the edit sheet opens for the same entry this
        // alert was shown for.
        findNavigator().push(MedicationExtensionEditBottomSheetNav(entryId = args.entryId, title = args.title, displayHint = args.displayHint))
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_extension_alert_bottomsheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureTitle(getArgs<ExtensionAlertBottomSheetNav>().title)
        setState(0)
        configureActionButtonText(R.string.ega_ok)
    }
}
