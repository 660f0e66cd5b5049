/*
 * Shows a medication plan in a landscape WebView that loads a bundled web page and talks to it in
 * both directions. Changes to the plan content reload the page; once loading finishes, the plan is
 * handed to the page's loadXmlPlan function and pageLoaded turns true. A second reactive block
 * waits for pageLoaded and non-null abdaData before calling loadAbdaData, so the page always
 * receives the plan first. Page scripts reach back through the NativeAndroid bridge into the
 * state, and export, permission and activity-result handling go to DocumentExportEventsMixin.
 */
package com.ibm.health.epa.ui.medication.plan

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.FixedOrientation
import com.ibm.health.common.navigation.android.Orientation
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.util.clearAndDestroy
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.util.setTransparentStatusBar
import org.json.JSONObject

public class MedicationPlanFragment :
    CommonBaseFragment(R.layout.epa_medication_plan),
    MedicationPlanEvents,
    FixedOrientation,
    DocumentExportEventsMixin<MedicationPlanEvents> {

    override val orientation: Orientation = Orientation.LANDSCAPE

    /**
     * Built lazily from the navigation args and the activity cache dir, so it must not be read
     * before the fragment is attached to an activity.
     */
    override val state: MedicationPlanState by reactiveState {
        MedicationPlanState(
            scope = scope,
            cacheDir = requireActivity().cacheDir,
            compositionId = args.compositionId,
            medicationPlanContent = args.medicationPlanContent,
            medicationPlanFileName = args.medicationPlanFileName,
        )
    }

    override val consentNavigator: ConsentNavigator by lazy {
        contractDeps.navigators.consentNavigator(findNavigator())
    }

    /**
     * The cast throws if the fragment was opened with a different FragmentNav type.
     */
    private val args: MedicationPlanFragmentNav by lazy { getArgs() as MedicationPlanFragmentNav }

    /**
     * Gates abda data injection: false while the page loads, true only after the plan has been
     * passed in.
     */
    private val pageLoaded = MutableValueFlow(false)

    override val permissionManager = PermissionManager(handler = this)

    override fun onDestroyView() {
        // The WebView is torn down while the view still exists, before the superclass releases it.
        view?.findViewById<WebView>(R.id.epa_medication_plan_webview)?.clearAndDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.setTransparentStatusBar(true)

        view.findViewById<TextView>(R.id.epa_dvh_title).text = args.medicationPlanTitle
        view.findViewById<ImageView>(R.id.epa_dvh_back).setOnClickListener { onBackClicked(it) }
        view.findViewById<ImageView>(R.id.epa_dvh_save)
            .setOnClickListener { state.onExportDocumentClicked(DocumentExportType.EXPORT) }

        // Reruns on every medPlanContent change, and each run reloads the whole page.
        autoRun { showMedicationPlan(get(state.medPlanContent)) }
        // Reads both flows, so it reruns when either changes; abda data that arrives before the
        // page is ready is held back and injected once pageLoaded turns true.
        autoRun {
            if (get(pageLoaded)) {
                loadAbdaData(get(state.abdaData))
            }
        }
    }

    private fun loadAbdaData(abdaData: String?) {
        // Null data is skipped. JSONObject.quote turns the text into a quoted, escaped string
        // literal, so a"b becomes "a\"b" and cannot break the script.
        abdaData?.let {
            view?.findViewById<WebView>(R.id.epa_medication_plan_webview)
                ?.evaluateJavascript("window.NativeBridge.loadAbdaData(${JSONObject.quote(abdaData)});", null)
        }
    }

    private fun showMedicationPlan(medicationPlan: String?) {
        // Reset before the reload so the abda block does not push data into a page that has not
        // finished loading.
        pageLoaded.value = false
        val webViewClient = object : SafeWebViewClient {
            override val javaScriptEnabled = true
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                view.evaluateJavascript("window.NativeBridge.loadXmlPlan(${JSONObject.quote(medicationPlan)});", null)
                // Set only after the plan call, which keeps plan-before-abda ordering.
                pageLoaded.value = true
            }
        }
        requireView().findViewById<WebView>(R.id.epa_medication_plan_webview).apply {
            // Scripts are enabled via javaScriptEnabled in the client, which both bridge calls
            // depend on.
            initSafe(webViewClient)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            isScrollbarFadingEnabled = false
            // Page scripts can call getByAllPzn on NativeAndroid, which goes straight to the
            // state.
            addJavascriptInterface(MedicationPlanJsBridge(state), "NativeAndroid")
            loadUrl(WEB_VIEW_URL)
        }
    }

    private fun onBackClicked(view: View) {
        // The back icon acts like the system back button.
        triggerBackPress()
    }

    private companion object {
        const val WEB_VIEW_URL = "file:///android_asset/webapp/index.html"
    }

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // This hook and the ones below pass straight to the mixin's implementation through the
        // qualified super call.
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)
}
