package com.ibm.health.epa.ui.permission.usecase

import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.Permission
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Granting a practice access from the directory search, and withdrawing it again (ePA SDK with the stand-in card). */
@RunWith(RobolectricTestRunner::class)
class PermissionUseCasesTest {

    private lateinit var session: StandInCardSession
    private val holder = PermissionEntityHolder()

    @Before
    fun setUp() {
        session = StandInCardSession()
        session.logIn()
    }

    @Test
    fun grantedPracticeIsListedUntilTheAccessIsWithdrawn() {
        val repository = session.epa.permissionRepository
        val practice = session.run {
            GetDirectoryServicesUseCase(repository).execute(DirectoryServiceQuery(name = "Keller")).await()
        }.single()
        val permission = Permission(practice)

        session.run { AddPermissionUseCase(repository, holder).execute(permission, practice) }

        assertEquals(practice, holder.permissions.value.getValue(practice.telematikId).second)
        assertEquals(listOf(practice.telematikId), session.run { repository.get().await() }.map { it.subject?.id })

        session.run { DeletePermissionUseCase(repository, holder).execute(permission) }

        assertTrue(holder.permissions.value.isEmpty())
        assertTrue(session.run { repository.get().await() }.isEmpty())
    }
}
