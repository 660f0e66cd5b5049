/*
 * Defines hooks for entities that are not final: id checks, state checks, stashing,
 * pending-create, update and delete marks, and merging uploaded values with local ones. Each
 * default is inert, returning false or an UnsupportedOperationException error, so an implementer
 * must override every hook it relies on.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

/**
 * Generelles Konzept der Verarbeitung bei nicht finalen Entities:
 * Anhand eines lokalen Stashs fuer eine Entity wird deren Status ermittelt
 */
interface ModelTransformer<K, V> {

    /**
     * Both id checks default to false, so a transformer that does not override them treats every
     * id as neither local nor valid.
     */
    fun isLocalId(id: K): Boolean {
        return false
    }

    fun isValidId(id: K): Boolean {
        return false
    }

    fun stash(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }


    fun markAsPendingCreate(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun markPendingDelete(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun markAsPendingUpdate(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun markAsEditing(item: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * Both upload hooks receive the local value together with the value returned after upload, and
     * by default fail with UnsupportedOperationException.
     */
    fun processUploadedExisting(oldValue: V, uploadedValue: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    fun processUploadedNew(oldValue: V, uploadedValue: V): Single<V> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * The state checks default to false, so without overrides no item counts as new, editing or
     * complete.
     */
    fun itemIsNew(item: V): Boolean {
        return false
    }

    fun itemIsEditing(item: V): Boolean {
        return false
    }

    fun itemIsComplete(item: V): Boolean {
        return false
    }
}
