/*
 * Collects employer details for an employer certificate request and sends them, together with the
 * insurant number, through RequestCertificateLoader. A single RequestCertificateEmployerDetails
 * object is the shared state. onViewCreated reads it via getParameter and copies it into the
 * inputs with dataToUi. dataFromUi copies the inputs back before a request and in onDestroyView,
 * where putParameter stores the object. The request button is enabled only while employer, postal
 * code, city and start date are all non-empty, and a start date outside a fixed window is rejected
 * and cleared.
 */
package de.fendevia.serviceapp.modules.service.requestCertificate.requestCertificateEmployer

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.service.requestCertificate.RequestCertificateLoader
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import de.fendevia.serviceapp.modules.settings.SettingsUtil
import de.fendevia.serviceapp.network.service.secureStore.dto.RequestCertificateEmployerDetails
import java.util.Calendar
import java.util.Date

class RequestCertificateEmployerDetailsFragment : BaseFragment() {
    /**
     * Set in onViewCreated before any other method reads it. Each input field maps to one of its
     * properties, and the start date is kept as a Date rather than as text.
     */
    private lateinit var details: RequestCertificateEmployerDetails

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.service_automatic_request_certificate_employer_details_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no stored parameter exists, an empty details object is used, so dataToUi and
        // dataFromUi always have a target.
        details = getParameter(RequestCertificateEmployerDetails::class.java)
            ?: RequestCertificateEmployerDetails()

        // Runs before the text watchers are added, so setting the restored texts here does not
        // reach updateButtonState.
        dataToUi()

        // Only the callback registered here calls evaluateDateSet. The text watchers below check
        // the fields for emptiness and nothing else.
        SettingsUtil.initDateEditText(
            this,
            requireView().findViewById<HEKTextInput>(R.id.since).inputEditText,
            object : SettingsUtil.DateSetCallback {
                override fun dateSet() {
                    evaluateDateSet()
                }
            })

        // Starts from the restored entries. Text changes made after the watchers are attached re-evaluate it.
        updateButtonState()
        requireView().findViewById<HEKTextInput>(R.id.since).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            }
        )
        requireView().findViewById<HEKTextInput>(R.id.employer).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            }
        )
        requireView().findViewById<HEKTextInput>(R.id.plz).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            }
        )
        requireView().findViewById<HEKTextInput>(R.id.city).inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            }
        )

        requireView().findViewById<HEKButton>(R.id.requestCertificate)
            .setOnClickListener { requestCertificate() }
    }

    /**
     * Street is not part of this check, so it may stay empty. A whitespace-only entry counts as
     * filled, because each getText() is only tested with isEmpty.
     */
    private fun updateButtonState() {
        requireView().findViewById<HEKButton>(R.id.requestCertificate).isEnabled =
            !requireView().findViewById<HEKTextInput>(R.id.employer).getText().isEmpty()
                    && !requireView().findViewById<HEKTextInput>(R.id.plz).getText().isEmpty()
                    && !requireView().findViewById<HEKTextInput>(R.id.city).getText().isEmpty()
                    && !requireView().findViewById<HEKTextInput>(R.id.since).getText().isEmpty()
    }

    /**
     * Compares the parsed date against minDate and maxDate, which are both recomputed from the
     * current time on each call. Both bounds are inclusive, because only before and after are
     * tested. Example: on 10 March of year Y the window runs from 1 January of Y-4 to 5 May of Y
     * (10 March plus 56 days). An empty or unparsable field gives null and is left unchanged.
     */
    private fun evaluateDateSet() {
        val date = SettingsUtil.getDateFromEditText(
            requireView().findViewById<HEKTextInput>(R.id.since)
                .inputEditText
        )
        if (date != null) {
            if (date.before(minDate) || date.after(maxDate)) {
                val ad = AlertDialog.Builder(context)
                ad.setMessage(R.string.service_item_automatic_request_certificate_employer_details_since_error_wrong_date)
                ad.setPositiveButton(R.string.generic_ok, null)
                ad.show()
                // Clearing the text fires the since watcher, which disables the request button
                // again.
                requireView().findViewById<HEKTextInput>(R.id.since).inputEditText.setText(null)
            }
        }
    }

    /**
     * Today minus four years, then moved to 1 January of that year. For example, any day in year Y
     * gives 1 January of Y-4. The time of day is set to midnight.
     */
    private val minDate: Date
        get() {
            val now = Calendar.getInstance()
            now.setTime(Date())
            now.add(Calendar.YEAR, -4) // four years back is allowed
            now.set(Calendar.DAY_OF_YEAR, 1) // use first day of year
            now.set(Calendar.HOUR_OF_DAY, 0)
            now.set(Calendar.MINUTE, 0)
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)
            return now.getTime()
        }

    /**
     * Today plus 56 days. Unlike minDate, it keeps the current time of day.
     */
    private val maxDate: Date
        get() {
            val now = Calendar.getInstance()
            now.setTime(Date())
            now.add(Calendar.DAY_OF_YEAR, 8 * 7) // 8 weeks
            return now.getTime()
        }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reads the inputs back before storing, so edits made on this screen reach details before
        // it is passed to putParameter.
        dataFromUi()
        putParameter(details)
    }

    private fun requestCertificate() {
        // Only a postal code accepted by validatePLZGermany leads to a request. Any other value
        // shows the postal code error dialog instead.
        if (requireView().findViewById<HEKTextInput>(R.id.plz).validatePLZGermany()) {
            // Copies the current inputs into details first, because the loader receives that same
            // details object.
            dataFromUi()
            val type: DocumentType = FixedDocumentTypes.CERTIFICATE_REQUEST_EMPLOYER
            // The clicked request button itself is cast and handed to the loader as its
            // Progressable.
            val progressable = requireView().findViewById<View>(R.id.requestCertificate) as Progressable
            val insurant = GlobalInsurantRepository.primaryInsurant
            // Null when there is no primary insurant, and the null is passed on to the loader
            // unchanged.
            val insurantNumber = insurant?.insurantNumber
            val loader = RequestCertificateLoader(
                this,
                requireActivity(),
                type,
                progressable,
                insurantNumber,
                details
            )
            loader.downloadAndShowCertificate()
        } else {
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.service_item_automatic_request_certificate_employer_details_plz_error_empty)
                .setPositiveButton(R.string.generic_ok, null)
                .show()
        }
    }

    private fun showErrorMessage(error: Int) {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setMessage(error)
            .setPositiveButton(R.string.generic_ok, null)
            .show()
    }

    private fun dataFromUi() {
        details.arbeitgeberName = requireView().findViewById<HEKTextInput>(R.id.employer).getText()
        details.arbeitgeberStrasse = requireView().findViewById<HEKTextInput>(R.id.street).getText()
        details.arbeitgeberPlz = requireView().findViewById<HEKTextInput>(R.id.plz).getText()
        details.arbeitgeberOrt = requireView().findViewById<HEKTextInput>(R.id.city).getText()
        // Stores whatever getDateFromEditText returns, including null.
        details.beschaeftigungBeginn = SettingsUtil.getDateFromEditText(
            requireView().findViewById<HEKTextInput>(R.id.since)
                .inputEditText
        )
    }

    private fun dataToUi() {
        requireView().findViewById<HEKTextInput>(R.id.employer).setText(details.arbeitgeberName)
        requireView().findViewById<HEKTextInput>(R.id.street).setText(details.arbeitgeberStrasse)
        requireView().findViewById<HEKTextInput>(R.id.plz).setText(details.arbeitgeberPlz)
        requireView().findViewById<HEKTextInput>(R.id.city).setText(details.arbeitgeberOrt)
        // The stored Date is turned back into text with stringFromDate, the reverse direction of
        // getDateFromEditText in dataFromUi.
        requireView().findViewById<HEKTextInput>(R.id.since)
            .setText(SettingsUtil.stringFromDate(details.beschaeftigungBeginn))
    }

    override val isBackNavigationVisible: Boolean
        get() = true

    companion object {
        const val ASTERISK = "*"
    }
}
