/*
 * Shares Document events across the app: publish pushes into one PublishSubject and listen exposes
 * it, so only already attached subscribers receive each document.
 */
package com.ibm.health.epa.ui.common.bus

import com.ibm.epa.client.model.document.Document
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object UploadDocumentBus {
    private val documentSubject = PublishSubject.create<Document>()

    fun listen(): Observable<Document> = documentSubject.ofType(Document::class.java)

    fun publish(event: Document) {
        documentSubject.onNext(event)
    }
}
