package com.ibm.health.epa.ui.permission

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.Permission
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.usecase.GetDirectoryServicesUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Who may access my record (I13): the permission list, read from the record and the directory. */
@RunWith(RobolectricTestRunner::class)
class PermissionListTest {

    @Test
    fun grantedPracticeIsListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val session = StandInCardSession()
        session.logIn()
        val repository = session.epa.permissionRepository
        val directory = GetDirectoryServicesUseCase(repository)
        val practice = session.run { directory.execute(DirectoryServiceQuery(name = "Keller")).await() }.single()
        session.run { repository.add(Permission(practice)).await() }

        val list = GetPermissionsUseCase(repository, PermissionEntityHolder(), directory)
        session.run { list.refresh(force = true) }
        val mapper = PermissionEntityMapper(object : ResourceProvider {
            override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
            override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
                app.resources.getQuantityString(id, quantity, *formatArgs)
        })
        val entities = list.permissions.value.values.map { (permission, entry) -> mapper.permissionToEntity(permission, entry) }

        assertEquals(listOf(practice.displayName.orEmpty()), entities.map { it.subjectName })
    }
}
