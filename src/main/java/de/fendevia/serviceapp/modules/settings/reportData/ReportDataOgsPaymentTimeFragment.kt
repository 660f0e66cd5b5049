/*
 * Shows one OgsPaymentTime record read-only: onCreate takes the record from getParameter,
 * onCreateView inflates the layout, and onViewCreated writes the period, the payment sum and the
 * communicating text into three value cells. The record must therefore be set by onCreate before
 * the view is built, because onViewCreated dereferences it with !!.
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
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsPaymentTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsTime

class ReportDataOgsPaymentTimeFragment : SecureBaseFragment() {

    var ogsPaymentTime: OgsPaymentTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getParameter yields null, nothing fails here, but each !! in onViewCreated then
        // throws a NullPointerException.
        ogsPaymentTime = getParameter(OgsPaymentTime::class.java)
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.report_data_ogs_payment_time_fragment, container, false)
    }

    override val title: String get() {
        return getString(R.string.report_data_search_payment_title)
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val periodCell: HEKVerticalValueCell = requireView().findViewById(R.id.period)
        // The period text comes from OgsTime.getPeriodPayment, which is passed the activity along
        // with the record.
        periodCell.setValue(OgsTime.getPeriodPayment(ogsPaymentTime!!, requireActivity()))

        val paymentSumCell: HEKVerticalValueCell = requireView().findViewById(R.id.paymentSum)
        paymentSumCell.setValue(ogsPaymentTime!!.paymentReadable)

        val communicatedBy: HEKVerticalValueCell = requireView().findViewById(R.id.communicatedBy)
        // trim strips surrounding whitespace. A null mGrundText passes null to setValue and the
        // cell stays visible, whereas the report-time fragment hides its communicatedBy cell.
        communicatedBy.setValue(ogsPaymentTime!!.mGrundText?.trim())
    }
}
