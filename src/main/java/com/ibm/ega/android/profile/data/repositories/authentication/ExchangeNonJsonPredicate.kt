/*
 * Response test for exchangeCodeForToken: true when isSuccessfulContentType does not accept
 * application/json, and the call pairs it with handleResponseError before JSON parsing.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.communication.http.isSuccessfulContentType
import okhttp3.Response

internal object ExchangeNonJsonPredicate : (Response) -> Boolean {
    override fun invoke(response: Response) = isNotJsonResponse(response)

    private fun isNotJsonResponse(response: Response) =
        !response.isSuccessfulContentType("application/json")
}
