/*
 * Lets page scripts call getByAllPzn, passing the pznList string unchanged to the state.
 */
package com.ibm.health.epa.ui.medication.plan

import android.webkit.JavascriptInterface

@Suppress("unused")
public class MedicationPlanJsBridge(private val state: MedicationPlanState) {

    @JavascriptInterface
    public fun getByAllPzn(pznList: String) {
        state.getAbdaByAllPzn(pznList)
    }
}
