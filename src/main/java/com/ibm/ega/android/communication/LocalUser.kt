/*
 * Models a local user as either the one default user or another user that carries a non-empty
 * identifier; both forms are serializable.
 */
package com.ibm.ega.android.communication

import java.io.Serializable

sealed class LocalUser : Serializable {

    object DefaultUser : LocalUser() {
        override fun equals(other: Any?): Boolean = other is DefaultUser

        override fun hashCode(): Int = 1230951820
    }

    data class Other(val identifier: String) : LocalUser() {
        init {
            // An empty identifier throws IllegalArgumentException, but a whitespace-only one
            // passes.
            require(identifier.isNotEmpty()) { "Identifier should not be empty." }
        }
    }

    companion object
}
