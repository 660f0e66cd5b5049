/*
 * Callbacks the profile presenter drives. Setters fill in the name, the insurance number, the
 * client number, the age with gender and the learn-more link. Show and hide calls toggle the
 * sign-in and personal data containers. Key export, loading, dialog and bottom-sheet selection
 * behaviour come from the inherited interfaces.
 */
package com.ibm.health.ega.ui.settings.profile

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.SecurityKeyExportView
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyFragment
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface ProfileView : SecurityKeyExportView, LoadingView, DialogView, BottomSheetSaveKeyFragment.OnItemSelectedListener {
    fun setFullname(fullName: String)
    fun setInsuranceNumber(insuranceNumber: String)
    fun setClientNumber(clientNumber: String)
    fun setThirdPartyConsent(activeApps: String)
    fun setAgeAndGender(age: Int, gender: Gender)
    fun setLearnMoreLink(link: String)
    fun showSignInDataContainer()
    fun showPersonalDataContainer()
    fun hidePersonalDataContainer()
    fun hideAgeAndGender()
    fun showBottomSheet()
}
