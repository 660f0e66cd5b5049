/*
 * Predicate for obtainState's error check: true when a redirect location contains the substring
 * error.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

internal object ErrorParamPredicate : (String) -> Boolean{
    override fun invoke(urlString: String) = hasErrorParam(urlString)

    private fun hasErrorParam(urlString: String) = KeycloakNetworkDatasource.containsError(urlString)
}
