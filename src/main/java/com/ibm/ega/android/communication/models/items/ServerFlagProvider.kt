package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.ServerFlag

/** An item that carries its state on the server. */
interface ServerFlagProvider {
    val serverFlag: ServerFlag
}
