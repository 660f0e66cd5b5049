/*
 * Shows, inside a bottom sheet, the result of posting one care provider request: either a title, a
 * document count and one bullet per response, or a no-data explanation. The presenter is built
 * lazily from egaDeps. It is bound in onStart, after the bar is set to Loading and the sheet to
 * wrap its content, and unbound in onStop. It then calls setLoading, showSummary or showEmptyView.
 * The last two look up views through requireView, so they rely on the layout inflated in
 * onCreateView.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.orHealthConnectText
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.toSpanned
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.ZonedDateTime

class CareProviderSummaryFragment : BaseFragment(), CareProviderSummaryView {

    /**
     * Built on first access in onStart and reused by every later start of the same fragment
     * instance.
     */
    private val presenter by lazy {
        CareProviderSummaryPresenter(
            egaDeps.dataTransfer.store(),
            egaDeps.dataTransfer.careProviderUseCase(),
            egaDeps.profile.userProfileInteractor(),
            egaDeps.dataTransfer.careProviderMapper(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_care_provider_summary_fragment, container, false)
            .apply {
                // Both paragraph texts are set once here, each picked by orHealthConnectText
                // between two string resources; updateVisibility later decides which of the two is
                // shown.
                findViewById<HuiFsParagraph>(R.id.ega_care_provider_summary_paragraph).text = 
                    R.string.ega_datarequest_hospital_tranfered_documents_text.orHealthConnectText(R.string.ega_datarequest_hospital_tranfered_documents_text_2021).getSpanned()
                

                findViewById<HuiFsParagraph>(R.id.ega_care_provider_summary_empty).text = 
                    R.string.ega_datarequest_hospital_nodata_reasons_text.orHealthConnectText(
                        R.string.ega_datarequest_hospital_nodata_reasons_text_2021
                    ).getSpanned()
                
            }
    }

    override fun onStart() {
        super.onStart()
        // The bar shows Loading before the presenter is bound, so there is a loading state until
        // the presenter's first setLoading call.
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)

        bottomSheet()?.let {
            it.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        }

        // Binding comes last, so the bar and content mode are already set when the presenter
        // starts its work.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop, while the view still exists.
        presenter.unbind()
        super.onStop()
    }

    // LoadingView

    override fun setLoading(isLoading: Boolean) {
        // Maps the presenter's flag to a bar state: true gives Loading, false gives Ok.
        bottomSheetBarState(if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok)
    }

    // CareProviderSummaryView

    override fun showSummary(careProviderSummaryPresentation: CareProviderSummaryPresentation) {
        // A null title becomes an empty heading.
        requireView().findViewById<HuiFsHeader>(R.id.ega_care_provider_summary_title).heading = careProviderSummaryPresentation.title.orEmpty()
        setDocumentCount(careProviderSummaryPresentation.careProviderResponses.size)
        // Appends one bullet per response to the container; the container's existing children are
        // kept.
        addBullets(careProviderSummaryPresentation.careProviderResponses)
        updateVisibility(true)
    }

    override fun showEmptyView() {
        updateVisibility(false)
        // The empty path replaces the heading with the no-data title, after switching the
        // paragraphs.
        requireView().findViewById<HuiFsHeader>(R.id.ega_care_provider_summary_title).heading = this.getString(R.string.ega_datarequest_hospital_nodata_header_title)
    }

    /**
     * Exactly one of the no-data paragraph and the transferred-documents paragraph is visible; the
     * count text and bullet container are not touched here.
     */
    private fun updateVisibility(showSummary: Boolean) {
        requireView().findViewById<View>(R.id.ega_care_provider_summary_empty).setVisibility(
            if (showSummary) View.GONE else View.VISIBLE
        )

        requireView().findViewById<View>(R.id.ega_care_provider_summary_paragraph).setVisibility(
            if (showSummary) View.VISIBLE else View.GONE
        )
    }

    private fun addBullets(reponses: List<CareProviderResponse>) {
        // If the fragment has no context, no bullets are added.
        this.context?.let { ctx ->
            reponses.forEach { response ->
                val layoutParams = createBulletParams(ctx)
                val bulletContainer = requireView().findViewById<LinearLayout>(R.id.ega_care_provider_summary_container)
                bulletContainer.addView(
                    HuiListElementBullet(ctx).apply {
                        // Builds "title, date prefix, date"; if the response has no meta or no
                        // creation date, the current time is formatted instead, so the bullet
                        // shows today's date.
                        text = "${response.title} ${getString(R.string.ega_datarequest_hospital_tranfered_documents_date_prefix)} ${(response.meta?.creationDate
                            ?: ZonedDateTime.now()).toStandardDateString()}"
                    },
                    layoutParams
                )
            }
        }
    }

    /**
     * getDimension returns pixels as a float, and toInt truncates it. The margin goes on the left,
     * top and right with 0 at the bottom, so the gap between stacked bullets comes from each one's
     * top margin.
     */
    private fun createBulletParams(ctx: Context): LinearLayout.LayoutParams {
        val spacing = ctx.resources.getDimension(R.dimen.ega_grid_three).toInt()
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(spacing, spacing, spacing, 0)
        return layoutParams
    }

    private fun setDocumentCount(count: Int) {
        // A count above 1 gets a space and the plural string, for example 3 gives "3 " plus that
        // string. A count of 1 or 0 gets the singular string appended with no space added.
        val suffix = if (count > 1) {
            " ${getString(R.string.ega_datarequest_hospital_tranfered_documents_multiple)}"
        } else {
            getString(R.string.ega_datarequest_hospital_tranfered_documents_single)
        }
        requireView().findViewById<HuiFsParagraph>(R.id.ega_care_provider_summary_documents).text = "$count$suffix".toSpanned()
    }

    // Bottom Sheet

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    // Companion

    companion object {
        /**
         * Takes no arguments; the fragment reads all its data through the presenter.
         */
        fun newInstance() = CareProviderSummaryFragment()
    }
}
