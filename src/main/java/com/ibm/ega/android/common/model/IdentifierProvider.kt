package com.ibm.ega.android.common.model

/**
 * An item known by the server's [identifier] once synchronised, and by its [localIdentifier] before.
 */
interface IdentifierProvider<K> {
    val identifier: K
    val localIdentifier: K
}
