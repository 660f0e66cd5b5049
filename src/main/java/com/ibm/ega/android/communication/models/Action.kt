/*
 * Closed set of three singleton actions. The boolean properties are shorthand type checks on the
 * receiver.
 */
package com.ibm.ega.android.communication.models

/**
 * Defines the available actions
 */
sealed class Action {
    object Upload : Action()
    object Delete : Action()
    object Get : Action()

    val isDelete: Boolean
        get() = this is Delete

    val isGet: Boolean
        get() = this is Get

    val isUpload: Boolean
        get() = this is Upload
}
