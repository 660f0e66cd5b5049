/*
 * Acts as the GDT profile interactor by passing each call through to GdtProfileRepository. Every
 * method except get returns the repository's stream unchanged.
 */
package com.ibm.ega.android.gdt.interactor

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository
import com.ibm.ega.android.gdt.models.item.GdtProfile

import io.reactivex.Single

import javax.inject.Inject

internal class GdtProfileInteractor @Inject constructor(
    private val repository: GdtProfileRepository
) : EgaGdtProfileInteractor {

    override fun create(): Single<GdtProfile> = repository.create()

    /**
     * get converts the repository result with toSingle(), so a lookup that finds nothing reaches
     * callers as an error rather than as an empty completion.
     */
    override fun get(gdtId: String): Single<GdtProfile> =
        repository.get(gdtId).toSingle()

    override fun save(item: GdtProfile): Single<GdtProfile> = repository.save(item)

    override fun update(item: GdtProfile): Single<GdtProfile> = repository.update(item)

    override fun upload(item: GdtProfile): Single<GdtProfile> = repository.upload(item)

}
