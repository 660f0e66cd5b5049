/*
 * Builds the detail request URL from its parts and hands it, with the practitioner id, to the
 * repository, which answers from cache or network. The url argument is added as one path segment,
 * so any slash in it is percent-encoded instead of starting a new segment.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.HttpUrl

@Singleton
class GetPractitionerDetailsUseCase @Inject constructor(private val repository: PractitionerDetailRepository) :
    EgaGetPractitionerDetailsUseCase {

    override fun get(
        practitionerId: String,
        bsnr: String?,
        lanr: String?,
        url: String,
        scheme: String,
        host: String,
        key: String
    ): Single<PractitionerDetail> {

        val httpUrlBuilder = HttpUrl.Builder().apply {
            scheme(scheme)
            host(host)
            addPathSegment(url)
        }
        // A null lanr or bsnr is left out of the query entirely. Parameters are added in a fixed
        // order: lanr, bsnr, a, then aKey.
        if (lanr != null) httpUrlBuilder.addQueryParameter("lanr", lanr)
        if (bsnr != null) httpUrlBuilder.addQueryParameter("bsnr", bsnr)
        httpUrlBuilder.addQueryParameter("a", "DD")
        httpUrlBuilder.addQueryParameter("aKey", key)
        val url = httpUrlBuilder.build()

        return repository.getDetails(practitionerId, url)
    }
}
