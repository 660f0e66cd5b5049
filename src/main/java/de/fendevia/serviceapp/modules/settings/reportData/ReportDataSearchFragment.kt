/*
 * Lets the user pick an optional from/to date range, then fetches either payment times or report
 * times for the primary insured person, depending on the process enum passed in the arguments.
 * onCreate reads the process, and onViewCreated sets the texts and wires the button. A click runs
 * validate, then the matching load method, whose success callback hands the list to the matching
 * filter method. Filtering keeps only entries that overlap the range, sorts them newest first and
 * opens ReportDataEntryListFragment with the range, process and list. A null result, a failure or
 * an empty filtered list shows the no-data dialog instead.
 */
package de.fendevia.serviceapp.modules.settings.reportData

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.enums.ReportDataProcess
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.settings.SettingsUtil
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsPaymentTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsReportTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsTime
import java.util.Date

class ReportDataSearchFragment : SecureBaseFragment() {

    /**
     * Decides both the screen texts and which request the button starts. It stays null when the
     * argument is absent; then the texts are left as inflated and a button click does nothing.
     */
    var process: ReportDataProcess? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is keyed by the enum class name and holds the constant's name; valueOf
        // throws IllegalArgumentException for a name that matches no constant.
        val processString = arguments?.getString(ReportDataProcess::class.java.name)
        process = processString?.let { ReportDataProcess.valueOf(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.report_data_search_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (process) {
            ReportDataProcess.PAYMENT -> {
                requireView().findViewById<HEKTextView>(R.id.title).text =
                    getString(R.string.report_data_search_payment_title)
                requireView().findViewById<HEKTextView>(R.id.description).text =
                    getString(R.string.report_data_search_payment_subtitle)
                requireView().findViewById<HEKButton>(R.id.showDataAction)
                    .setText(getString(R.string.report_data_search_payment_action))
            }
            ReportDataProcess.REPORT -> {
                requireView().findViewById<HEKTextView>(R.id.title).text =
                    getString(R.string.report_data_search_report_title)
                requireView().findViewById<HEKTextView>(R.id.description).text =
                    getString(R.string.report_data_search_report_subtitle)
                requireView().findViewById<HEKButton>(R.id.showDataAction)
                    .setText(getString(R.string.report_data_search_report_action))
            }
            else -> {}
        }

        val fromEdit = requireView().findViewById<EditText>(R.id.fromDate)
        SettingsUtil.initDateEditText(this, fromEdit, null)

        val toEdit = requireView().findViewById<EditText>(R.id.toDate)
        SettingsUtil.initDateEditText(this, toEdit, null)

        requireView().findViewById<HEKButton>(R.id.showDataAction).setOnClickListener {
            if (validate()) {
                when (process) {
                    ReportDataProcess.PAYMENT -> loadPaymentDataAndShow()
                    ReportDataProcess.REPORT -> loadReportDataAndShow()
                    else -> {}
                }
            }
        }
    }

    private fun validate(): Boolean {
        val fromDate = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.fromDate))
        val toDate = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.toDate))

        // Only checked when both fields hold a date, and equal dates are rejected too: from 1
        // March to 1 March fails, while an empty field always passes.
        if (fromDate != null && toDate != null && toDate.time <= fromDate.time) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.generic_error)
                .setMessage(R.string.report_data_search_error_to_before_from)
                .setPositiveButton(R.string.generic_ok, null)
                .show()

            return false
        }

        return true
    }

    /**
     * The request runs inside NetworkCore.guardNoNetwork. The button's progress state is switched
     * on before the call and switched off again in each of the three callbacks.
     */
    private fun loadPaymentDataAndShow() = NetworkCore.guardNoNetwork(this) {
        requireView().findViewById<HEKButton>(R.id.showDataAction).setProgressShowing(true)

        // checkNotNull throws IllegalStateException when no primary insurance number is set, so
        // this screen needs one to be present.
        checkNotNull(GlobalInsurantRepository.primaryKvNr).let { primaryKvNr ->
            SecureStoreService.getOgsPaymentTimes(
                this,
                primaryKvNr,
                object : SecureStoreCallback<List<OgsPaymentTime>> {
                    override fun onSuccess(result: List<OgsPaymentTime>?) {
                        requireView().findViewById<HEKButton>(R.id.showDataAction)
                            .setProgressShowing(false)

                        // A null result goes straight to the no-data dialog; an empty list reaches
                        // the same dialog through the filter's empty check.
                        if (result == null) {
                            showNoDataDialog()
                        } else {
                            filterPaymentDataAndShow(result)
                        }
                    }

                    override fun onFailure(error: Error) {
                        requireView().findViewById<HEKButton>(R.id.showDataAction)
                            .setProgressShowing(false)

                        showNoDataDialog()
                    }

                    // Cancelling leaves the search screen altogether instead of returning to the
                    // form.
                    override fun onCancel() {
                        requireView().findViewById<HEKButton>(R.id.showDataAction)
                            .setProgressShowing(false)

                        activity?.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Same flow as loadPaymentDataAndShow, but requests report times and passes them to
     * filterReportDataAndShow.
     */
    private fun loadReportDataAndShow() = NetworkCore.guardNoNetwork(this) {
        requireView().findViewById<HEKButton>(R.id.showDataAction).setProgressShowing(true)

        checkNotNull(GlobalInsurantRepository.primaryKvNr).let { primaryKvNr ->
            SecureStoreService.getOgsReportTimes(
                this,
                primaryKvNr,
                object : SecureStoreCallback<List<OgsReportTime>> {
                    override fun onSuccess(result: List<OgsReportTime>?) {
                        requireView().findViewById<HEKButton>(R.id.showDataAction)
                            .setProgressShowing(false)

                        if (result == null) {
                            showNoDataDialog()
                        } else {
                            filterReportDataAndShow(result)
                        }
                    }

                    override fun onFailure(error: Error) {
                        requireView().findViewById<HEKButton>(R.id.showDataAction)
                            .setProgressShowing(false)

                        showNoDataDialog()
                    }

                    override fun onCancel() {
                        requireView().findViewById<HEKButton>(R.id.showDataAction).setProgressShowing(
                            false
                        )
                        activity?.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Reads the date fields again when the result arrives, so edits made while the request ran are
     * the ones applied.
     */
    fun filterPaymentDataAndShow(data: List<OgsPaymentTime>?) {
        val list = ArrayList<OgsPaymentTime>()

        var fromDate: Date? = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.fromDate))
        var toDate: Date? = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.toDate))
        // Empty fields are replaced by the OgsTime open-ended bounds, and these replaced dates,
        // not nulls, are what the entry list fragment receives.
        if (fromDate == null)
            fromDate = OgsTime.getDateStartUndefined()
        if (toDate == null)
            toDate = OgsTime.getDateEndUndefined()

        // An entry is kept when it overlaps the range at any point, boundaries included. With a
        // range of 1–31 January, an entry from 15 December to 10 January is kept. One from 1
        // February to 1 March is dropped, since both range dates lie before its start. One
        // starting exactly on 31 January is kept because before() is false for equal dates.
        data?.forEach { ogsTime ->
            val start = OgsTime.getStart(ogsTime)
            val end = OgsTime.getEnd(ogsTime)

            // skip entries lying completely outside the selected range
            if ((fromDate.before(start) && toDate.before(start)) ||
                (fromDate.after(end) && toDate.after(end))
            ) {
                // return@forEach only ends this lambda call, so it acts as a continue for the
                // current entry.
                return@forEach
            }

            list.add(ogsTime)
        }

        // newest entries first
        list.sortWith { lhs, rhs -> OgsTime.getStart(rhs).compareTo(OgsTime.getStart(lhs)) }

        // When every entry lies outside the range, the no-data dialog appears instead of an empty
        // list screen.
        if (list.isEmpty()) {
            showNoDataDialog()
        } else {
            // checkNotNull(process) throws if process is null; toList() passes a new read-only
            // list built from the sorted entries.
            showFragment(
                ReportDataEntryListFragment.createInstance(fromDate, toDate)
                    .putParameterEnum(checkNotNull(process))
                    .putParameterList(list.toList())
            )
        }
    }

    /**
     * Mirrors filterPaymentDataAndShow for report times. The overlap rule, the substituted bounds
     * and the newest-first order are identical, so changing only one makes the two processes
     * filter differently.
     */
    fun filterReportDataAndShow(data: List<OgsReportTime>?) {
        val list = ArrayList<OgsReportTime>()

        var fromDate: Date? = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.fromDate))
        var toDate: Date? = SettingsUtil.getDateFromEditText(requireView().findViewById(R.id.toDate))
        if (fromDate == null)
            fromDate = OgsTime.getDateStartUndefined()
        if (toDate == null)
            toDate = OgsTime.getDateEndUndefined()

        data?.forEach { ogsTime ->
            val start = OgsTime.getStart(ogsTime)
            val end = OgsTime.getEnd(ogsTime)

            // skip entries lying completely outside the selected range
            if ((fromDate.before(start) && toDate.before(start)) ||
                (fromDate.after(end) && toDate.after(end))
            ) {
                return@forEach
            }

            list.add(ogsTime)
        }

        // newest entries first
        list.sortWith { lhs, rhs -> OgsTime.getStart(rhs).compareTo(OgsTime.getStart(lhs)) }

        if (list.isEmpty()) {
            showNoDataDialog()
        } else {
            showFragment(
                ReportDataEntryListFragment.createInstance(fromDate, toDate)
                    .putParameterEnum(checkNotNull(process))
                    .putParameterList(list.toList())
            )
        }
    }

    /**
     * Used for null results, failures and empty filtered lists of both processes; its button only
     * closes the dialog.
     */
    fun showNoDataDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.generic_note)
            .setMessage(R.string.report_data_search_no_results)
            .setPositiveButton(R.string.generic_ok, null)
            .show()
    }
}
