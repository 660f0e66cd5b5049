package de.fendevia.serviceapp

import com.elvatra.CkCrypt2
import org.junit.After
import standin.backend.StandIns

/** Base of the screen tests that start as a RegisteredUser: stand-ins and user for each test, ended after it. */
abstract class RegisteredUserTest {

    protected val standIns: StandIns = StandIns.start()
    protected val user = RegisteredUser(standIns)

    @After
    fun closeStandIns() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }
}
