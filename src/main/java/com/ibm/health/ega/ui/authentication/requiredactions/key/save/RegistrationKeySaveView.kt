package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.ExportedKeyTypePresentation
import com.ibm.health.ui.links.CommonLinksView

/**
 * The key save step of the registration: shows the new key, lets the user export it and confirm
 * that it is stored safely.
 */
interface RegistrationKeySaveView : SecurityKeyExportView, CommonLinksView {
    fun finishWithCancel()
    fun finishWithOk()
    fun isCheckboxChecked(): Boolean
    fun onItemSelected(exportedKeyType: ExportedKeyTypePresentation.ExportedKeyType?)
    fun openLink(title: Int, url: String)
    fun scrollToTheBottom()
    fun selectTab(tab: String?)
    fun showBottomSheet()
    fun toggleConfirmButton(isEnabled: Boolean)
}
