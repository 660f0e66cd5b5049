/*
 * Contract a presenter uses to drive the patient-details form: it reads and writes birth date and
 * gender, sets the FAB check state, and triggers navigation to consent, while also taking
 * bottom-sheet, loading and event callbacks.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView
import org.threeten.bp.LocalDate

interface BaseConsentPrerequisitesView : BaseEvents, BottomSheetDelegate, LoadingView {

    fun dismissCancelWithConfirmation()

    fun getBirthDate(): LocalDate?

    fun getFabButtonState(): BottomBarState?

    fun getGender(): Gender?

    fun navigateToConsent()

    fun setBirthDate(value: LocalDate?)

    /**
     * Checked corresponds to the Ok bar state and unchecked to Cancel in the fragment
     * implementation.
     */
    fun setFabChecked(checked: Boolean)

    fun setGender(value: Gender?)
}
