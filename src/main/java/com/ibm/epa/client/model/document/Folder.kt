/*
 * Describes a folder by its codes, comments, identifiers, last update time, title and contained
 * document metadata. The init block throws ClientErrorException, so every call to the constructor
 * ends in that exception. Copy, equals and hashCode throw it as well.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable

import org.threeten.bp.Instant

class Folder @Throws(ClientErrorException::class) constructor(
    val codeList: List<FolderCode>?,
    val comments: String?,
    val entryUUID: String?,
    val lastUpdateTime: Instant?,
    val title: String?,
    val uniqueId: String?,
    documents: List<Metadata>?
) :
    Serializable {
    /**
     * This runs after the constructor-declared properties are set but before the documents
     * initializer below, so documents is never assigned.
     */
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    /**
     * The setter is internal, so code outside this module can read documents but cannot replace
     * the list.
     */
    var documents: List<Metadata>? = documents
        internal set

    @Throws(ClientErrorException::class)
    fun copy(
        codeList: List<FolderCode>? = this.codeList,
        comments: String? = this.comments,
        entryUUID: String? = this.entryUUID,
        lastUpdateTime: Instant? = this.lastUpdateTime,
        title: String? = this.title,
        uniqueId: String? = this.uniqueId,
        documents: List<Metadata>? = this.documents
    ): Folder {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    override fun equals(other: Any?): Boolean {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    override fun hashCode(): Int {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
