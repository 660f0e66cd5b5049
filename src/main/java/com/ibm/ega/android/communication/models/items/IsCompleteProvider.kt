package com.ibm.ega.android.communication.models.items

/** An item that tells whether it holds all data it needs to be shown or sent. */
interface IsCompleteProvider {
    val isComplete: Boolean
}
