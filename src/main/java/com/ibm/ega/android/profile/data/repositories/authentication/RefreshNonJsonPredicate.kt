/*
 * Response test for refreshToken, the same check as the exchange predicate: true when
 * isSuccessfulContentType does not accept application/json, which the call pairs with
 * handleResponseError.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.communication.http.isSuccessfulContentType
import okhttp3.Response

internal object RefreshNonJsonPredicate : (Response) -> Boolean {
    override fun invoke(response: Response) = isNotJsonResponse(response)

    private fun isNotJsonResponse(response: Response) =
        !response.isSuccessfulContentType("application/json")
}
