/*
 * Shows one OgsReportTime record read-only, following the same create, inflate and fill order as
 * the payment fragment. onCreate reads the record through getParameter, and onViewCreated fills
 * the period and insurance-type cells. The communicatedBy cell is shown only when the record
 * carries a non-empty nameOrg1. A missing record makes the !! dereferences in onViewCreated throw.
 */
package de.fendevia.serviceapp.modules.settings.reportData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKVerticalValueCell
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsReportTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsTime

class ReportDataOgsReportTimeFragment : SecureBaseFragment() {

    var ogsReportTime: OgsReportTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The record may be null here. Only the later !! accesses would fail.
        ogsReportTime = getParameter(OgsReportTime::class.java)
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.report_data_ogs_report_time_fragment, container, false)
    }

    override val title: String get() {
        return getString(R.string.report_data_entry_insurance_time_period)
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val periodCell: HEKVerticalValueCell = requireView().findViewById(R.id.period)
        // The period text is built by OgsTime.getPeriodReport from the record and the activity.
        periodCell.setValue(OgsTime.getPeriodReport(ogsReportTime!!, requireActivity()))

        val insuranceTypeCell: HEKVerticalValueCell = requireView().findViewById(R.id.insuranceType)
        insuranceTypeCell.setValue(ogsReportTime!!.tbtext)

        // Both null and empty names take the else branch. For example, nameOrg1 = "" has length 0,
        // so the cell is hidden, while "AOK" has length 3, so it is filled and shown.
        if(ogsReportTime!!.nameOrg1 != null && ogsReportTime!!.nameOrg1!!.length > 0) {
            val nameOrg1Cell: HEKVerticalValueCell = requireView().findViewById(R.id.communicatedBy)
            nameOrg1Cell.setValue(ogsReportTime!!.nameOrg1)

            // Visibility is set in both branches, so the result never depends on the layout's
            // default for this cell.
            requireView().findViewById<HEKVerticalValueCell>(R.id.communicatedBy).visibility = View.VISIBLE
        } else {
            requireView().findViewById<HEKVerticalValueCell>(R.id.communicatedBy).visibility = View.GONE
        }
    }
}
