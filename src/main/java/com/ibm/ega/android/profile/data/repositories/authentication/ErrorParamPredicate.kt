package com.ibm.ega.android.profile.data.repositories.authentication

/**
 * True when "error" appears anywhere in the Location. obtainState checks it before
 * MissingStatePredicate.
 */
internal object ErrorParamPredicate : (String) -> Boolean{
    override fun invoke(it: String) = hasErrorParam(it)

    private fun hasErrorParam(urlString: String) = KeycloakNetworkDatasource.containsError(urlString)
}
