package de.fendevia.serviceapp.data.repository.insurants

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import io.realm.Realm
import io.realm.kotlin.where
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Family members of an unregistered ("Basic") user live in the app's Realm database. */
@RunWith(RobolectricTestRunner::class)
class GlobalInsurantRepositoryTest {

    private val ui = object : CoreUi {
        override fun isUiActive() = true
        override val uiContext: Context get() = ApplicationProvider.getApplicationContext()
        override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) = onActive()
    }

    @Test
    fun familyMemberIsWrittenReadBackFromANewRealmAndDeleted() = runBlocking {
        // The Application's start initialised the database with an empty primary insurant.
        assertTrue(DatabaseRealm.primaryInsurant.isPrimaryInsurant)
        assertTrue(GlobalInsurantRepository.familyMembers.isEmpty())

        val kvnr = validKvnr("B98765432")
        val member = Insurant().apply { insurantNumber = kvnr; firstName = " Mia "; lastName = "Muster" }
        assertTrue(GlobalInsurantRepository.updateOrAddFamilyMember(ui, member))

        val read = GlobalInsurantRepository.familyMembers.single()
        assertEquals(kvnr, read.insurantNumber)
        val realm = Realm.getDefaultInstance()
        assertEquals("Mia", realm.where<Insurant>().equalTo("id", read.id).findFirst()!!.firstName)
        realm.close()
        assertEquals(read.id, GlobalInsurantRepository.getInsurantByKvnr(kvnr)!!.id)

        assertTrue(GlobalInsurantRepository.deleteFamilyMember(ui, read.id))
        assertTrue(GlobalInsurantRepository.familyMembers.isEmpty())
    }

    @Test
    fun anInvalidInsuranceNumberIsNotStored() = runBlocking {
        val member = Insurant().apply { insurantNumber = "B12345"; firstName = "Tom"; lastName = "Muster" }
        assertTrue(GlobalInsurantRepository.updateOrAddFamilyMember(ui, member))
        assertNull(GlobalInsurantRepository.familyMembers.single().insurantNumber)
    }

    /** The prefix with the check digit that makes it a valid insurance number. */
    private fun validKvnr(prefix: String) = (0..9).map { prefix + it }
        .first { InsuranceNumberCheckLogic.getInsuranceNumberFormatError(it, false) == null }
}
