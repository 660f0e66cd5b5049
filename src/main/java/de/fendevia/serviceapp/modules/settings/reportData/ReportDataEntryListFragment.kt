/*
 * Builds one navigation row per entry in the fragment's parameter list, choosing payment or report
 * entries by the process parameter; the title follows the same choice, and each row opens a
 * details fragment that gets that very entry as its parameter. createInstance stores only the
 * optional date bounds as millisecond longs; it sets neither the process nor the entries.
 */
package de.fendevia.serviceapp.modules.settings.reportData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.enums.ReportDataProcess
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsPaymentTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsReportTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsTime
import java.util.Date

/**
 * The entries a report data search found (report or payment periods, given as parameter list and
 * process enum), one row each; a row opens the entry's details.
 */
class ReportDataEntryListFragment : SecureBaseFragment() {

    companion object {
        private const val FROM_DATE = "FROM_DATE"
        private const val TO_DATE = "TO_DATE"

        fun createInstance(fromDate: Date?, toDate: Date?): BaseFragment {
            val fragment = ReportDataEntryListFragment()
            fragment.arguments = Bundle().apply {
                // A null date is left out instead of stored; with fromDate null and toDate set,
                // the bundle holds only TO_DATE.
                fromDate?.let { putLong(FROM_DATE, it.time) }
                toDate?.let { putLong(TO_DATE, it.time) }
            }
            return fragment
        }
    }

    /**
     * Read from the parameters anew on each access; title and onViewCreated each call it.
     */
    private val process: ReportDataProcess?
        get() = getParameterEnum(ReportDataProcess::class.java)

    override val title: String?
        get() = getString(if (process == ReportDataProcess.PAYMENT) R.string.report_data_search_payment_title else R.string.report_data_search_report_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.report_data_entry_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entries = view.findViewById<LinearLayout>(R.id.entries)
        // Any value other than PAYMENT, null included, lists OgsReportTime entries.
        if (process == ReportDataProcess.PAYMENT) {
            getParameterList(OgsPaymentTime::class.java).forEach { entry ->
                entries.addView(row(OgsTime.getPeriodPayment(entry, requireContext())) {
                    // Passing the entry itself lets the details screen show the period this row
                    // names.
                    showFragment(ReportDataOgsPaymentTimeFragment().putParameter(entry))
                })
            }
        } else {
            getParameterList(OgsReportTime::class.java).forEach { entry ->
                entries.addView(row(OgsTime.getPeriodReport(entry, requireContext())) {
                    showFragment(ReportDataOgsReportTimeFragment().putParameter(entry))
                })
            }
        }
    }

    private fun row(title: String, onClick: () -> Unit): View {
        // A bare navigation button: badge and subtitle removed, only the formatted period as
        // title, and the click runs the given action.
        val button = HEKNavigationButton(context)
        button.removeBadge()
        button.removeSubtitle()
        button.setTitle(title)
        button.setOnClickListener { onClick() }
        return button
    }
}
