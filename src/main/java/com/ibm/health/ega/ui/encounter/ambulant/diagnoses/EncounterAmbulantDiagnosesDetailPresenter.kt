/*
 * Loads the ambulant claims of one quarter and turns them into a header and a list of detail
 * presentations for the view. On bind, it loads the claims, folds the result into an observable
 * and passes loadingSubject to wrapWithDelayedLoading. It then renders each emission on the main
 * thread. A second subscription relays loadingSubject values to view.setLoading. In renderClaims,
 * each builder returns null when there is nothing to show, and a single filterNotNull removes
 * those entries at the end.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import androidx.annotation.StringRes
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.Diagnosis
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

internal class EncounterAmbulantDiagnosesDetailPresenter(
    private val quarter: Int,
    private val year: Int,
    private val egaAmbulantClaimInteractor: EgaAmbulantClaimInteractor,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterAmbulantDiagnosesView>() {

    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: EncounterAmbulantDiagnosesView) {

        // The request runs on every bind, so each bind starts a new load.
        val loadData = egaAmbulantClaimInteractor.getByQuarter(Quarter(quarter, year))
        //when loadData is resolved
        addDisposable(loadData
            .fold()
            .toObservable()
            .wrapWithDelayedLoading(loadingSubject, scheduler, true)
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = { view.onError(it) },
                onNext = { renderClaims(it.sequence(), view) }))

        // Forwards loading state, presumably emitted through the subject passed to
        // wrapWithDelayedLoading, to the view on the main thread.
        addDisposable(loadingSubject
            .observeOn(scheduler.main)
            .subscribeBy(onNext = { view.setLoading(it) }))
    }

    private fun renderClaims(data: List<AmbulantClaim>, view: EncounterAmbulantDiagnosesView) {
        view.configureHeader(buildHeaderConfiguration(view))
        val result = mutableListOf<DetailViewPresentation?>()

        @StringRes val visitTimePeriodRes = R.string.ega_datarequest_doctor_visit_time_period
        // The visit period comes from the first claim only. With no claims, or no billablePeriod,
        // both this item and the next spacer are null.
        result.add(buildTextItem(data.firstOrNull()?.billablePeriod?.toTimespan(), visitTimePeriodRes))
        result.add(buildEmptySpace(data.firstOrNull()?.billablePeriod))
        data.forEach { claim ->
            val provider = claim.provider?.name?.text ?: claim.organizationName
            // Qualification is appended only if non-blank. Provider "P" with qualification "Q"
            // gives "P\nQ", otherwise just "P".
            val visitProvider = if (claim.provider?.qualification?.code?.text?.takeIfNotBlank() != null) {
                "$provider\n${claim.provider?.qualification?.code?.text}"
            } else {
                provider
            }
            // Null when the claim has no diagnoses.
            result.add(buildDiagnosisItem(visitProvider, claim.diagnosis))
            // The argument is non-null, so a spacer follows every claim even when its diagnosis
            // item was dropped.
            result.add(buildEmptySpace(""))
        }
        // Drops every null produced by the builders above.
        view.configureList(result.filterNotNull())
    }

    private fun buildTextItem(
        value: String?,
        @StringRes title: Int
    ): DetailViewPresentation.TextViewDetailPresentation? {
        // A null value yields no item.
        return value?.let {
            DetailViewPresentation.TextViewDetailPresentation(
                title,
                value
            )
        }
    }

    private fun buildDiagnosisItem(title : String?, diagnoses: List<Diagnosis>): DetailViewPresentation? {
        // Each diagnosis renders as "code - text" when its first coding has a code, else as text
        // alone. Entries are separated by a blank line and prefixed with a newline. For example,
        // two coded entries give "\nc1 - t1\n\nc2 - t2".
        return diagnoses.takeIfNotEmpty()
            ?.let { DetailViewPresentation.TextViewWithSubtitlesPresentation(title, it.joinToString(separator = "\n\n", prefix = "\n", postfix = "", transform = { (it.coding.firstOrNull()?.code?.let { "$it - " } ?: "") + it.text })) }
    }

    private fun buildHeaderConfiguration(view: EncounterAmbulantDiagnosesView): DetailHeaderConfiguration {
        val title = view.getString(R.string.ega_datarequest_doctor_visit_header_title_1)
        val subtitle = buildSubtitle(view)
        @StringRes val subtitle2 = R.string.ega_entry_source_imported_subtitle
        // The header shows no actions on this screen.
        val showActions = false
        return DetailHeaderConfiguration(
            title,
            subtitle,
            subtitle2,
            showActions
        )
    }

    /**
     * Quarter 2 and year 2021 give "2. " followed by the resource text, then " 2021".
     */
    private fun buildSubtitle(view: EncounterAmbulantDiagnosesView) =
        "$quarter. ${view.getString(R.string.ega_datarequest_doctor_visit_time_period_2)} $year"

    /**
     * The value is only null-checked and never displayed; the spacer is always one grid unit.
     */
    private fun buildEmptySpace(value: Any?): DetailViewPresentation.EmptySpaceViewPresentation? {
        return value?.let { DetailViewPresentation.EmptySpaceViewPresentation(R.dimen.ega_grid_one) }
    }
}
