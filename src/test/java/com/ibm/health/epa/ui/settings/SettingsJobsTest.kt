/*
 * Checks the notification settings. Changing the e-mail through the SDK leaves the address
 * awaiting activation. A predefined two-week period survives the round trip through
 * NotificationPeriodEntityMapper and EpaConfigurationProvider, and a provider built later still
 * reads the saved setting.
 */
package com.ibm.health.epa.ui.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.notification.NotificationChannelState
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntity
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntityMapper
import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem
import com.ibm.health.epa.ui.settings.usecase.ChangeEmailUseCase
import com.ibm.health.epa.ui.settings.usecase.GetEmailUseCase
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ePA settings: notification e-mail, notification period. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * The session is created with the test instance, so logIn inside the test runs on an SDK that
     * is already initialised.
     */
    private val session = StandInCardSession()

    @Test
    fun changedEmailAwaitsConfirmationAndChosenPeriodIsKept() {
        session.logIn()
        val channels = session.epa.notificationChannelRepository
        session.run { ChangeEmailUseCase(channels).execute("anna@example.org").await() }
        // Exactly one channel is expected, holding the new address in ACTIVATION_PENDING.
        assertEquals(listOf("anna@example.org" to NotificationChannelState.ACTIVATION_PENDING),
            session.run { GetEmailUseCase(channels).execute().await() }.map { it.emailAddress to it.state })

        val app = ApplicationProvider.getApplicationContext<Application>()
        val mapper = NotificationPeriodEntityMapper(object : ResourceProvider {
            override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
            override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
                app.resources.getQuantityString(id, quantity, *formatArgs)
        })
        // A predefined period of 2 WEEKS with no custom range; the round trip below must return
        // this entity unchanged.
        val twoWeeks = NotificationPeriodEntity(TimeRangeListItem.PREDEFINED_PERIOD, null, TimeRangeTypeItem.WEEKS, 2)
        val configuration = EpaConfigurationProvider()
        configuration.notificationPeriod = mapper.entityToPeriod(twoWeeks)
        configuration.notificationsEnabled = false

        // Reading the period back gives an entity equal to the one stored, so entityToPeriod and
        // periodToEntity are inverse for this input.
        assertEquals(twoWeeks, mapper.periodToEntity(configuration.notificationPeriod!!))
        assertTrue(mapper.periodToPresentation(configuration.notificationPeriod!!) != null)
        // A second provider instance reads false, so the flag is stored outside the instance that
        // set it.
        assertEquals(false, EpaConfigurationProvider().notificationsEnabled)
    }
}
