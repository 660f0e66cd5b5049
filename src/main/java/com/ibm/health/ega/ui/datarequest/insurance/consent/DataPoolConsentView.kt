/*
 * Declares what the data pool consent screen must provide to its presenter: the chosen and
 * rejected pool titles, a title-to-presentation lookup, a bullet margin, and hooks to add bullets
 * and show the confirmation of selected pools.
 */
package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.widget.LinearLayout
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation

interface DataPoolConsentView : BaseConsentView {

    val bulletLayoutDimens: Int

    fun addEntryToBulletListContainer(layoutParams: LinearLayout.LayoutParams, title: String)

    fun getDataPoolsByTitle(titleList: List<String>): List<DataPoolPresentation>

    val selectedDataPools: ArrayList<String>

    val deselectedDataPools: ArrayList<String>

    fun showConfirmation(selectedPools: List<DataPoolPresentation>)
}
