/*
 * Renders a medication plan in a WebView from JSON given as a fragment argument. On every start it
 * loads the bundled index.html from the assets and, once loading finishes, calls the page's
 * buildTable function with the JSON as its argument, with JavaScript enabled and gesture zoom
 * without on-screen controls.
 */
package com.ibm.health.ega.ui.medication.plan.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import kotlinx.android.synthetic.main.ega_medication_plan_fragment.*

class MedicationPlanDetailFragment : BaseFragment() {

    // Throws if the fragment was not created through newInstance, the only shown place that sets
    // this argument.
    private val detailsJson: String
        get() = arguments?.getString("json_data") ?: throw IllegalStateException("No JSON data was passed in")

    companion object {

        fun newInstance(jsonData: String) =
            MedicationPlanDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("json_data", jsonData)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )= inflater.inflate(
        R.layout.ega_medication_plan_fragment,
        container,
        false
    )


    override fun onStart() {
        super.onStart()
        // Runs on each start, so the page is reloaded and the table rebuilt whenever the fragment
        // returns.
        showMedicationPlan(detailsJson)
    }

    fun showMedicationPlan(detailsJson: String) {
        val webViewClient = object: SafeWebViewClient {

            override val javaScriptEnabled: Boolean
                get() = true


            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                // The JSON is inserted unquoted, so it must be a valid JavaScript expression:
                // {"a":1} becomes buildTable({"a":1});.
                val jsCall = "javascript:buildTable($detailsJson);"


                view.evaluateJavascript(jsCall, null)
            }
        }
        ega_medication_plan_detail_activity_webview.apply {
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            isScrollbarFadingEnabled = false
            initSafe(webViewClient)
        }.loadUrl("file:///android_asset/index.html")
    }

}
