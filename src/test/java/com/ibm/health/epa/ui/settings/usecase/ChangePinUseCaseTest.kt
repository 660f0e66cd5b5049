package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.error.smartCard.IncorrectCodeException
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.StandInCardSession.Companion.CAN
import com.ibm.health.epa.ui.StandInCardSession.Companion.PIN
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing the health card's PIN from the ePA settings (stand-in card over NFC). */
@RunWith(RobolectricTestRunner::class)
class ChangePinUseCaseTest {

    @Test
    fun newPinReplacesTheOldOne() {
        val session = StandInCardSession()
        val changePin = ChangePinUseCase(session.epa.smartCard)

        session.run { changePin.execute(session.card.isoDep(), CAN, PIN, NEW_PIN) {}.await() }

        val withOldPin = runCatching {
            session.run { changePin.execute(session.card.isoDep(), CAN, PIN, "975318") {}.await() }
        }.exceptionOrNull()
        assertTrue(withOldPin is IncorrectCodeException)
        session.run { changePin.execute(session.card.isoDep(), CAN, NEW_PIN, PIN) {}.await() }
    }

    private companion object {
        const val NEW_PIN = "864297"
    }
}
