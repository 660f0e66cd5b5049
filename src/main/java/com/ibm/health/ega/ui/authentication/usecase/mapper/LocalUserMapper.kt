package com.ibm.health.ega.ui.authentication.usecase.mapper

import com.ibm.ega.android.communication.LocalUser

/**
 * Maps [LocalUser]s
 */
class LocalUserMapper {

    /**
     * Creates a [LocalUser] from [from]
     */
    fun toLocalUser(from: String?): LocalUser {
        // Null and empty both map to DefaultUser, so toString gives null for either and "" is not
        // kept.
        return if (from.isNullOrEmpty()) {
            LocalUser.DefaultUser
        } else {
            LocalUser.Other(from)
        }
    }

    /**
     * Creates a [String] representation from [user]
     */
    fun toString(user: LocalUser): String? {
        return if (user is LocalUser.DefaultUser) {
            null
        } else {
            (user as LocalUser.Other).identifier
        }
    }
}
