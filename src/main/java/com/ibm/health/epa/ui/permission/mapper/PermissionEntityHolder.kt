/*
 * Caches permissions together with their matched directory entries in an observable map keyed by
 * subject id. setPermissions replaces the whole map and records the refresh time. The add, update
 * and remove methods change single entries without touching that time. isOutdated uses the time to
 * signal when a reload is due.
 */
package com.ibm.health.epa.ui.permission.mapper

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDateTime

/**
 * Holds permissions together with their corresponding directory service entries
 */
class PermissionEntityHolder {
    private val permissionsFlow = MutableValueFlow(
        mutableMapOf<String, Pair<Permission, DirectoryServiceEntry?>>()
    )

    /**
     * Only setPermissions assigns this, so partial edits never extend the freshness window.
     */
    private var lastUpdated: LocalDateTime? = null

    val permissions: StateFlow<Map<String, Pair<Permission, DirectoryServiceEntry?>>> = permissionsFlow

    /**
     * Entries go in by subject id and overwrite any existing entry with the same id. The matched
     * entry is null when no telematikId fits. A null subject or id throws.
     */
    fun addPermissions(permissionList: List<Permission>, hcpoList: List<DirectoryServiceEntry>) {
        permissionsFlow.updateThis {
            permissionList.forEach {
                // associate each permission with the HCPO that belongs to this telematikId
                val hcpo = hcpoList.find { hcpo -> it.subject?.id == hcpo.telematikId }
                put(it.subject!!.id!!, (it to hcpo))
            }
        }
    }

    fun getPermission(id: String): Permission? {
        return permissionsFlow.value[id]?.first
    }

    fun isOutdated(): Boolean {
        // True when the cache was never set or was last set more than 30 minutes ago. For example,
        // a set at 10:00 counts as outdated from just after 10:30.
        return lastUpdated?.isBefore(LocalDateTime.now().minusMinutes(30)) ?: true
    }

    fun removePermission(id: String) {
        permissionsFlow.updateThis { remove(id) }
    }

    fun setPermissions(permissionList: List<Permission>, hcpoList: List<DirectoryServiceEntry>) {
        permissionsFlow.updateThis { clear() }
        addPermissions(permissionList, hcpoList)
        lastUpdated = LocalDateTime.now()
    }

    /**
     * Keeps the previously matched directory entry. An unknown id is added with a null entry.
     */
    fun updatePermission(id: String, permission: Permission) {
        permissionsFlow.updateThis {
            val hcpo = this[id]?.second
            this[id] = permission to hcpo
        }
    }
}
