/*
 * Handles reading, granting and revoking GDT consent by passing each call straight to the injected
 * GdtRepository. The repository's streams are returned as they are, with no extra logic or error
 * handling.
 */
package com.ibm.ega.android.gdt.interactor

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as singleton, so there is one instance per component.
 */
@Singleton
class GdtConsentInteractor @Inject constructor(private val repository: GdtRepository) :
    EgaGDTConsentInteractor {

    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()

    override fun grantConsent(): Completable = repository.grantConsent()

    override fun revokeConsent(): Completable = repository.revokeConsent()
}
