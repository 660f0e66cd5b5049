/*
 * Checks the documents and lists the insurer issues for a logged-in insurant. Before every test,
 * logIn registers and logs in a fresh user and keeps its activity. Each test reaches its screen
 * through open(), which navigates and settles. The tests then read the resulting fragment:
 * certificate and pass PDFs are searched as raw text for the user's name or kvnr. The pass test
 * moves the backend between refusing and issuing to walk the request screens in order.
 */
package de.fendevia.serviceapp.modules.service

import android.widget.EditText
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassFailedFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassInProgressFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassSmartFragment
import de.fendevia.serviceapp.modules.service.requestCertificate.RequestCertificateFragment
import de.fendevia.serviceapp.modules.settings.reportData.ReportDataEntryListFragment
import de.fendevia.serviceapp.modules.settings.reportData.ReportDataSearchFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * What a registered insurant has the insurer issue from the stored data: a membership certificate,
 * the digital insurance pass (requested, refused and reset, requested again, pending, made and shown) and
 * the reported insurance periods.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class InsurantServicesTest : AppScreensTest() {

    /**
     * Assigned in logIn before each test; the tests read its kvnr for the PDF checks.
     */
    private lateinit var user: RegisteredUser

    @Before
    fun logIn() {
        user = RegisteredUser(standIns)
        // registerAndLogIn returns a controller; get() yields the activity that navigation and the
        // screen helpers work on.
        activity = user.registerAndLogIn().get()
        settle()
    }

    @Test
    fun certificateIsIssuedAndShown() {
        open(NavigationTarget.OPEN_INSURANCE_CERTIFICATE)
        assertEquals(RequestCertificateFragment::class.java, screen?.javaClass)
        tapId(R.id.general)

        waitFor { screen is DocumentViewerFragment }
        // ISO-8859-1 maps every byte to one char, so the raw PDF bytes become searchable text
        // without decoding failures.
        val pdf = (screen as DocumentViewerFragment).document!!.readText(Charsets.ISO_8859_1)
        // The PDF text is the failure message, so a miss shows what was actually rendered.
        assertTrue(pdf, pdf.contains("Erika Muster") && pdf.contains(user.kvnr))
    }

    @Test
    fun insurancePassIsRequestedThenShown() {
        // a request the card service refuses is reported and reset, and can be made again
        requestInsurancePass()
        // The refusal is set after the request and before reopening, so the next visit finds the
        // failed state.
        standIns.backend.refuseInsurancePass(user.kvnr)
        open(NavigationTarget.OPEN_DIGITAL_HEALTH_PASS)
        waitFor { screen is RequestInsurancePassFailedFragment }
        assertTrue(shows(app.getString(R.string.request_insurance_pass_failed_text)))
        // Confirming resets the request, so requestInsurancePass finds the request screen again.
        tap(app.getString(R.string.generic_ok))
        requestInsurancePass()

        // pending until the card service has made it
        open(NavigationTarget.OPEN_DIGITAL_HEALTH_PASS)
        waitFor { screen is RequestInsurancePassInProgressFragment }
        // Issued only now, so the earlier visit stays on the in-progress screen; the reopen after
        // it shows the document.
        standIns.backend.issueInsurancePass(user.kvnr)
        open(NavigationTarget.OPEN_DIGITAL_HEALTH_PASS)
        waitFor { screen is DocumentViewerFragment }
        val pdf = (screen as DocumentViewerFragment).document!!.readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.contains("Versichertennummer ${user.kvnr}"))
    }

    @Test
    fun insurancePeriodsAreListed() {
        open(NavigationTarget.OPEN_INSURANCE_TIMES)
        assertEquals(ReportDataSearchFragment::class.java, screen?.javaClass)
        // "to" before "from" is refused
        screen!!.requireView().findViewById<EditText>(R.id.fromDate).setText("01.01.2021")
        screen!!.requireView().findViewById<EditText>(R.id.toDate).setText("01.01.2020")
        tapButton(R.id.showDataAction)
        assertEquals(app.getString(R.string.report_data_search_error_to_before_from), lastDialogMessage())

        // With the to date cleared, only the from date is sent and the list opens.
        screen!!.requireView().findViewById<EditText>(R.id.toDate).setText("")
        tapButton(R.id.showDataAction)
        waitFor { screen is ReportDataEntryListFragment }
        // the employment the insurer has reported since the start of the year before last
        val since = "1.1.${java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2}"
        assertTrue(texts().toString(), texts().any { it.startsWith(since) })
    }

    /**
     * Expects the request screen on entry and leaves the pass in progress; the failed state must
     * already be reset.
     */
    private fun requestInsurancePass() {
        open(NavigationTarget.OPEN_DIGITAL_HEALTH_PASS)
        waitFor { screen is RequestInsurancePassSmartFragment }
        tap(app.getString(R.string.request_insurance_pass_request_button))
        waitFor { screen is RequestInsurancePassInProgressFragment }
    }

    private fun open(target: NavigationTarget) {
        // The three trailing arguments are left null for these targets.
        activity.navigator.navigateTo(target, null, null, null)
        settle()
    }
}
