package com.ibm.health.epa.ui.protocol.usecase

import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.StandInCardSession.Companion.ALVI_HOST
import com.ibm.health.epa.ui.StandInCardSession.Companion.ALVI_PORT
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Access statistics (I17): each login through the signature service (ALVI) is counted, the card login is not. */
@RunWith(RobolectricTestRunner::class)
class GetStatisticsListUseCaseTest {

    @Test
    fun alviLoginIsCountedAsSignatureServiceAccess() {
        val session = StandInCardSession()
        session.logIn()
        session.withCard(session.epa.authentication.logOut())
        session.alviToken = TOKEN
        session.logIn()

        val accesses = session.run { GetStatisticsListUseCase(session.epa.eventRepository, ALVI_HOST, ALVI_PORT).execute(TOKEN).await() }

        assertEquals(1, accesses.size)
        assertEquals(true, accesses.single().timestamp != null)
    }

    private companion object {
        const val TOKEN = "alvi-token"
    }
}
