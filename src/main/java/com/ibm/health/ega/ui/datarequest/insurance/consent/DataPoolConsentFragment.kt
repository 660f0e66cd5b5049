/*
 * Shows a consent screen for a data request over chosen data pools inside a bottom sheet.
 * newInstance stores the selected and deselected pool titles in the fragment arguments, and the
 * argument delegates read them back. onCreateView inflates the outer layout, and onViewCreated
 * puts the consent content in front of it. The view callbacks fill in the texts and a bullet list
 * without duplicates, and they pass data pool lookup, confirmation, back-press checks and
 * dismissal to a lazily built presenter. The view getters search the root view on every access and
 * throw when no view exists, so call them only while the view is alive.
 */
package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.argument
import com.ibm.health.ui.util.getSpanned

class DataPoolConsentFragment : BaseConsentFragment(), DataPoolConsentView {

    companion object {
        /**
         * Both lists are copied into ArrayList because putSerializable needs a Serializable value,
         * and the List interface does not promise one.
         */
        fun newInstance(
            selectedDataPools: List<String>,
            deselectedDataPools: List<String>
        ): DataPoolConsentFragment {
            return DataPoolConsentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(SELECTED_DATA_POOL_LIST, ArrayList<String>(selectedDataPools))
                    putSerializable(DESELECTED_POOL_LIST, ArrayList<String>(deselectedDataPools))
                }
            }
        }

        private const val SELECTED_DATA_POOL_LIST = "SELECTED_DATA_POOL_LIST"
        private const val DESELECTED_POOL_LIST = "DESELECTED_POOL_LIST"
    }

    /**
     * The presenter is created on first access, and it gets the fragment's lifecycleScope, so its
     * coroutines are tied to this fragment's lifecycle.
     */
    override val presenter by lazy {
        DataPoolConsentPresenter(
            getEgaDeps().dataTransfer.dataPoolProvider(),
            getEgaDeps().profile.userProfileInteractor(),
            getEgaDeps().dataTransfer.interactor(),
            getEgaDeps().consentStore(),
            getEgaDeps().dataTransfer.dataPoolSubscriptionInteractor(),
            getEgaDeps().schedulerProvider,
            getEgaDeps().insuranceChecker(),
            getEgaDeps().legalLinksSetterDelegate(),
            lifecycleScope
        )
    }

    override val selectedDataPools: ArrayList<String> by argument<ArrayList<String>>(SELECTED_DATA_POOL_LIST)
    override val deselectedDataPools: ArrayList<String> by argument<ArrayList<String>>(DESELECTED_POOL_LIST)

    // Views are looked up in the fragment's root view on every access
    private val consentContainer: LinearLayout
        get() = view?.findViewById<LinearLayout>(R.id.ega_consent_content_container) as LinearLayout

    private val consentBulletContainer: LinearLayout
        get() = view?.findViewById<LinearLayout>(R.id.ega_datarequest_consent_bullet_container) as LinearLayout

    private val consentHeading: HuiFsHeader
        get() = view?.findViewById<HuiFsHeader>(R.id.ega_consent_header) as HuiFsHeader

    private val dataRequestAgreement: HuiFsParagraph
        get() = view?.findViewById<HuiFsParagraph>(R.id.ega_data_request_agreement) as HuiFsParagraph

    private val serviceAgreementCancellationClause: HuiFsParagraph
        get() = view?.findViewById<HuiFsParagraph>(
            R.id.ega_datarequest_consent_service_agreement_cancellation_clause
        ) as HuiFsParagraph

    override fun getDataPoolsByTitle(titleList: List<String>): List<DataPoolPresentation> {
        return presenter.getDataPoolsByTitle(ArrayList(titleList))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateConsentContent()
    }

    private fun inflateConsentContent() {
        val consentContentLayout =
            layoutInflater.inflate(R.layout.ega_datarequest_datapool_consent, null)

        // Index 0 puts the consent content before any children the container already has.
        consentContainer.addView(consentContentLayout, 0)
    }

    /**
     * Titles that already appear in the container are skipped, so calling this twice with the same
     * title adds only one bullet.
     */
    override fun addEntryToBulletListContainer(
        layoutParams: LinearLayout.LayoutParams,
        title: String
    ) {
        if (isBulletTextNew(title)) {
            val bullet = context?.let { HuiListElementBullet(it) }?.apply {
                setTextOrHide(title)
                styleTextBold()
            }

            consentBulletContainer.addView(bullet, layoutParams)
        }
    }

    /**
     * Compares the title with the text of each existing bullet. Example: with bullets "A" and "B",
     * the title "B" gives false after two checks, and "C" gives true.
     */
    private fun isBulletTextNew(bulletText: String): Boolean {
        var numberOfBullets = consentBulletContainer.childCount
        if (numberOfBullets > 0) {
            for (i in 0 until numberOfBullets) {
                if (bulletTextAt(i) == bulletText)
                    return false
            }
        }
        return true
    }

    private fun bulletTextAt(position: Int): String {
        // This cast assumes that every child of the bullet container is a HuiListElementBullet.
        return (consentBulletContainer.getChildAt(position) as HuiListElementBullet).text.toString()
    }

    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * The dimension resource is in pixels, and toInt truncates it. For example, 12.75 becomes 12.
     */
    override val bulletLayoutDimens: Int get() {
        return resources.getDimension(R.dimen.ega_grid_three).toInt()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress() =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun showConfirmation(selectedPools: List<DataPoolPresentation>) {
        // Only the type of each selected presentation goes to the presenter.
        presenter.onRequestConfirmed(selectedPools.map { it.type })
    }

    override fun setDataProtectionLink(link: String) {
        // The link is formatted into the cancellation clause string before the base class handles
        // it.
        serviceAgreementCancellationClause.text = getSpanned(
            R.string.ega_datarequest_service_agreement_cancellation_clause,
            link
        )
        super.setDataProtectionLink(link)
    }

    /**
     * This method and setDataExchangeParagraph both write the same paragraph, so whichever is
     * called last decides the text.
     */
    override fun setDescriptionParagraph(textRes: Int) {
        dataRequestAgreement.text = getSpanned(textRes)
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        dataRequestAgreement.text = getSpanned(textRes)
    }

    /**
     * The parts are joined with no separators, so a heading "X" and a title "Y" start the result
     * as "XY".
     */
    override fun unformattedConsentText(): String {
        val consentStringBuilder = StringBuilder()
        consentStringBuilder.append(consentHeading.heading)
        consentStringBuilder.append(dataRequestAgreement.title)
        consentStringBuilder.append(dataRequestAgreement.text)
        consentStringBuilder.append(serviceAgreementCancellationClause.text)
        return consentStringBuilder.toString()
    }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()
}
