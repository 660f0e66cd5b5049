package com.ibm.ega.android.communication.models.items

/** An item that carries the decrypted [Meta] of its resource, if any. */
interface MetaProvider {
    val meta: Meta?
}
