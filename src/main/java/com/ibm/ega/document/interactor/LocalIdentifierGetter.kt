package com.ibm.ega.document.interactor

import com.ibm.ega.document.models.document.Document
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reads localIdentifier from an untyped receiver; any non-Document receiver throws
 * ClassCastException.
 */
private object LocalIdentifierGetter : PropertyReference1Impl(Document::class.java, "localIdentifier", "getLocalIdentifier()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Document).localIdentifier
    }
}
