/*
 * Builds the checkups presenter from proxy fakes that log each call as a prefix plus the method
 * name and answer with fixed data. The fake view keeps the shown list and the last dialog. The
 * real CheckupExaminationGroupUseCase groups three procedures against three definitions, so the
 * expected list follows from the data below: p1 and p2 are checkups, while p3 lacks the checkup
 * category. The status and profile fakes throw on any call, and onError fails the test, so the tab
 * must work without them on this path. The hint switch is then checked in two steps: the click
 * alone must not touch the consent, and only the dialog's positive action revokes it and refreshes
 * the view.
 */
package com.ibm.health.ega.ui.checkup

import arrow.core.Either
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.list.CheckupPresentation
import com.ibm.health.ega.ui.checkup.list.CheckupsPresenter
import com.ibm.health.ega.ui.checkup.list.CheckupsView
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/**
 * The checkups tab. Without the reminder consent the procedures are grouped by their checkup
 * definition (recommended ones first, then the further ones), other procedures stay out; turning
 * the checkup hints off asks first, revokes the consent and reloads the tab.
 */
@RunWith(RobolectricTestRunner::class)
class CheckupsPresenterTest {

    /**
     * Shared log of all fakes in call order, e.g. "consent.revokeConsent" or "view.refresh".
     */
    private val calls = mutableListOf<String>()
    private var shown: List<CheckupPresentation>? = null
    private var dialog: EgaDialog? = null

    /**
     * Calls declared by Any, such as equals, hashCode and toString, are sent to the test object
     * instead of being logged, so the log holds only interface calls.
     */
    private inline fun <reified T> fake(prefix: String, noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
            calls += prefix + method.name
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The recommended-checkup extension's boolean decides the group: true places the checkup under
     * the first header, false under the hints header.
     */
    private fun definition(url: String, title: String, code: String, recommended: Boolean) = ActivityDefinition.createEmpty().copy(
        url = url,
        title = title,
        code = com.ibm.ega.android.communication.models.items.ActivityDefinitionCode(CodeableConceptItem(listOf(Coding("kbv", code, display = title)), title)),
        extension = listOf(Extension(ActivityDefinition.URL_RECOMMENDED_CHECKUP, valueBoolean = recommended))
    )

    /**
     * A procedure counts as a checkup through this CHECKUP category; p3 below has none and stays
     * out of the list.
     */
    private val checkupCategory = Category(CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/v2/0276", "CHECKUP", display = "checkup")), "Vorsorge"))
    private val healthCheck = definition("ad/1", "Gesundheits-Check-up", "GU", recommended = true)
    private val skinScreening = definition("ad/2", "Hautkrebs-Screening", "HKS", recommended = false)
    /**
     * Recommended but matched by no procedure, so it must not appear in the expected list.
     */
    private val childCheck = definition("ad/3", "U9", "U9", recommended = true)
    /**
     * A fixed UTC time makes toLocalDateTime give the same expected value in every time zone.
     */
    private val march = ZonedDateTime.of(2021, 3, 1, 9, 0, 0, 0, ZoneOffset.UTC)
    /**
     * Each procedure is wrapped in Either.Right because the procedures source delivers one result
     * per item.
     */
    private val procedures = listOf(
        Procedure.create("p1").copy(identifier = "p1", category = checkupCategory, definition = listOf(healthCheck), date = march),
        Procedure.create("p2").copy(identifier = "p2", category = checkupCategory, definition = listOf(skinScreening), date = march.plusMonths(2)),
        // an operation, not a checkup
        Procedure.create("p3").copy(identifier = "p3", definition = listOf(skinScreening), date = march)
    ).map { Either.Right(it) }

    /**
     * getConsent reports REVOKED, the "without consent" case; every other consent call,
     * revokeConsent included, completes at once.
     */
    private val consent = fake<com.ibm.ega.android.procedure.EgaProcedureConsentInteractor>("consent.") { name, _ ->
        when (name) {
            "getConsent" -> Single.just(ConsentStatus.REVOKED)
            else -> Completable.complete()
        }
    }

    /**
     * The status and profile fakes throw on every call, so any use of them on this path would
     * surface as an error.
     */
    private val presenter = CheckupsPresenter(
        CheckupExaminationGroupUseCase(
            fake("procedures.") { _, _ -> Single.just(procedures) },
            fake("definitions.") { _, _ -> Single.just(listOf(healthCheck, skinScreening, childCheck)) }
        ),
        fake("status.") { name, _ -> throw UnsupportedOperationException(name) },
        consent,
        fake("profile.") { name, _ -> throw UnsupportedOperationException(name) },
        TestSchedulers,
        fake("insurance.") { _, _ -> false }
    )

    /**
     * onError throws AssertionError, so any error the presenter reports fails the test with its
     * cause attached.
     */
    private val view: CheckupsView = fake("view.") { name, args ->
        when (name) {
            "displayCheckups" -> shown = (args[0] as List<*>).map { it as CheckupPresentation }
            "showDialog" -> dialog = args[0] as EgaDialog
            "onError" -> throw AssertionError("unexpected error", args[0] as Throwable)
        }
        null
    }

    @Test
    fun withoutConsentTheTabListsCheckupsByDefinitionAndHintsCanBeTurnedOff() {
        // the insurer's feature toggles, checkup recommendations off
        EgaFeatureConfigProvider.config.toggleConfig = ToggleConfig(Insurance.TK, emptyList(), pkv = false, dataPoolSubscription = false)
        presenter.bind(view)

        // Recommended group first, with p1 dated March, then the further group with p2 two months
        // later; U9, which no procedure uses, and p3 are absent.
        assertEquals(
            listOf(
                CheckupPresentation.GroupHeader(R.string.ega_procedure_list_section_title_1),
                CheckupPresentation.Checkup("Gesundheits-Check-up", "GU", march.toLocalDateTime(), null),
                CheckupPresentation.GroupHeader(R.string.ega_procedure_list_hints_section_title_2),
                CheckupPresentation.Checkup("Hautkrebs-Screening", "HKS", march.plusMonths(2).toLocalDateTime(), null)
            ),
            shown
        )

        // Cleared so that only the calls caused by the click and the dialog are checked.
        calls.clear()
        presenter.onDeactivateHintsButtonClick()
        // The click only shows a confirmation dialog; no consent call may happen before the user
        // agrees.
        assertEquals(emptyList<String>(), calls.filter { it.startsWith("consent.") })
        // Runs the dialog's positive action as a confirmation would, with the application as
        // context.
        dialog!!.positiveAction!!(RuntimeEnvironment.getApplication())
        // The filter keeps just these two calls in order: the revocation first, then the view
        // refresh.
        assertEquals(listOf("consent.revokeConsent", "view.refresh"), calls.filter { it == "consent.revokeConsent" || it == "view.refresh" })
    }
}
