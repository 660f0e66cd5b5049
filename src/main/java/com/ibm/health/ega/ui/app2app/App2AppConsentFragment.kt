/*
 * Shows, inside a bottom sheet, the consent screen for handing data to another app, and acts as
 * the view for App2AppConsentPresenter. The presenter drives the screen through the view
 * callbacks: title, icon, paragraphs, scope bullets, FAB state, navigation and the final redirect.
 * The fragment inflates the generic consent layout, then inserts the app-to-app layout at the top
 * of its container, so views from both layouts can be reached only after onViewCreated. Storage
 * permission results come back through the PermissionHandler hook and go to the presenter, or to a
 * dialog when the permission is refused for good.
 */
package com.ibm.health.ega.ui.app2app

import android.Manifest
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.getSpanned
import kotlinx.android.synthetic.main.ega_app2app_consent_fragment.*
import kotlinx.android.synthetic.main.ega_consent_fragment.*
import java.io.File

class App2AppConsentFragment : BaseConsentFragment(), App2AppConsentView, PermissionHandler {
    /**
     * The presenter property below delegates to this lazy, so the dependencies are resolved only
     * when the presenter is first read.
     */
    private val presenterLazy = lazy {
        App2AppConsentPresenter(
                egaDeps.consentStore(),
                egaDeps.profile.userProfileInteractor(),
                egaDeps.useCases.app2AppConsentUseCase(),
                egaDeps.communication.encryptionInteractor(),
                AppToAppScopeMapper(),
                egaDeps.schedulerProvider,
                egaDeps.legalLinksSetterDelegate())
    }

    /**
     * Bound to this fragment; its results come back through onRequestPermissionsResultHook and
     * onPermissionResponse.
     */
    override val permissionManager: PermissionManager = PermissionManager(this)

    companion object {
        fun newInstance(): App2AppConsentFragment {
            return App2AppConsentFragment()
        }
    }

    override val presenter: App2AppConsentPresenter by presenterLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the consent layout exists; without it the app-to-app views used by
        // later callbacks would not be in the hierarchy.
        addConsentContent()
    }

    /**
     * Cancel state marks that consent cannot be confirmed yet; onBottomSheetFabClicked treats a
     * FAB tap in this state as going back.
     */
    override fun setFabToDisabledConsentButton() {
        setFabState(BottomSheet.BottomBarState.Cancel)
    }

    override fun setFabToEnabledConsentButton() {
        setFabState(BottomSheet.BottomBarState.Ok)
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    /**
     * In Cancel state the tap goes to the presenter like a back press and returns false; every
     * other state falls through to the base handling.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return when (bottomSheet.bottomBarState) {
            is BottomSheet.BottomBarState.Cancel -> {
                presenter.onBottomSheetBackPressed()
                return false
            }
            else -> super.onBottomSheetFabClicked(bottomSheet)
        }
    }


    override fun setDescriptionParagraph(textRes: Int) {
        val body = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet."
        ega_app2app_consent_paragraph_header.text = body.getSpanned()
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        ega_app2app_consent_paragraph_body.text = textRes.getSpanned()
    }

    /**
     * Clears the container first, so calling this again replaces the bullets rather than
     * appending; an empty list leaves the container empty.
     */
    override fun setScopes(values: List<App2AppScopePresentation>) {
        val container = ega_app2app_consent_bullet_container
        container.removeAllViews()
        values.forEach {
            val bullet = HuiListElementBullet(container.context).apply { text = it.title }
            container.addView(bullet, createItemLayoutParams())
        }
    }

    private fun createItemLayoutParams(): LinearLayout.LayoutParams {
        // The dimension is converted to whole pixels by truncation and used for both the left and
        // right margins of each bullet.
        val gridPoint = resources.getDimension(R.dimen.ega_grid_three).toInt()
        return LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = gridPoint
            rightMargin = gridPoint
        }
    }

    /**
     * Uses the other app's label; with no activity or an unknown package the name is an empty
     * string, and the heading is still set.
     */
    override fun setTitle(packageName: String) {
        val title = try {
            activity?.packageManager?.let { pm ->
                pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
            } ?: ""
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
        ega_consent_header.heading = "Übertragung $title App Daten"
    }

    /**
     * An unknown package is only logged and the icon view keeps its current image; with no
     * activity nothing happens.
     */
    override fun setIcon(packageName: String) {
        try {
            activity?.packageManager?.getApplicationIcon(packageName)?.let {
                ega_app2app_consent_icon_third_party.setImageDrawable(it)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Lumber.e(e) { "Cannot add icon for 3rd party app via its package name" }
        }
    }

    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * Goes back in the activity, then dismisses the enclosing bottom sheet if one is found.
     */
    override fun showConsentNotGranted() {
        activity?.onBackPressed()
        bottomSheet(this)?.dismissBottomSheet()
    }

    /**
     * Used only when storage permission is refused without a rationale. The positive action
     * removes the fragment tagged CONSENT_SHEET_TAG synchronously, pops the back stack and presses
     * back; if the activity is not a HealthEngineActivity, it finishes the whole task affinity.
     * The dialog appears only if the activity implements DialogView.
     */
    private fun showPermissionDeniedDialog() {

        val data = EgaDialog.Text(
                titleRes = R.string.ega_error_permission_data_access_title,
                message1Res = R.string.ega_error_permission_data_access_message,
                positiveAction = {
                    (activity as? HealthEngineActivity)?.let { healthActivity ->
                        healthActivity.supportFragmentManager.findFragmentByTag("CONSENT_SHEET_TAG")?.let { consentSheet ->
                            healthActivity.supportFragmentManager.beginTransaction().remove(consentSheet).commitNow()
                        }

                        with(healthActivity) {
                            supportFragmentManager.popBackStackImmediate()
                            onBackPressed()
                        }
                    } ?: activity?.finishAffinity()
                }
        )

        (activity as? DialogView)?.showDialog(data)
    }

    /**
     * getExternalFilesDir returns null when shared storage is not available, hence the nullable
     * result.
     */
    override fun getDocumentsDirectory(): File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)

    /**
     * Joins the heading, the paragraph header's title and text, and the body text in that order,
     * with no separators between them.
     */
    override fun unformattedConsentText(): String {
        val sB = StringBuilder()
        sB.append(ega_consent_header.heading)
        sB.append(ega_app2app_consent_paragraph_header.title)
        sB.append(ega_app2app_consent_paragraph_header.text)
        sB.append(ega_app2app_consent_paragraph_body.text)
        return sB.toString()
    }

    /**
     * The presenter decides whether back asks for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = presenter.shouldShowConfirmationAlertBeforeBackPress()

    /**
     * Always true, so back presses are routed to this fragment.
     */
    override fun shouldFragmentHandleBackPress(): Boolean = true

    private fun addConsentContent() {
        // Inflated with no parent and inserted at index 0, so it sits above whatever the consent
        // container already holds.
        val content = layoutInflater.inflate(R.layout.ega_app2app_consent_fragment, null)
        ega_consent_content_container.addView(content, 0)
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The qualified super call picks PermissionHandler's implementation of this hook from
        // among the supertypes.
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is handled. Granted goes to the presenter. Denied with no
     * rationale to show means it was refused for good, so the dialog opens. Denied with a
     * rationale is only logged.
     */
    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (permissionResponse.isGranted) {
                presenter.onStoragePermissionGranted()
            } else { // Request denied!
                if (!permissionResponse.showPermissionRationale) { // User explicitly denied requested permissions.
                    showPermissionDeniedDialog()
                } else Lumber.d {
                    "Permission denied"
                }
            }
        }
    }

    /**
     * Hands the URL to the named app's handler for ACTION_VIEW, then finishes this activity so the
     * flow does not resume here.
     */
    override fun openRedirectUrl(redirectUrl: String, packageName: String) {
        // setPackage limits the intent to that app, so no chooser appears; startActivity throws
        // ActivityNotFoundException if the app has no handler.
        val intent = Intent(ACTION_VIEW, Uri.parse(redirectUrl)).setPackage(packageName)
        activity?.startActivity(intent)
        activity?.finish()
    }
}
