/*
 * Predicate for obtainState, checked after the error test: true when a location lacks the
 * substring state.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

internal object MissingStatePredicate : (String) -> Boolean {
    override fun invoke(urlString: String) = lacksState(urlString)

    private fun lacksState(urlString: String) = !KeycloakNetworkDatasource.containsState(urlString)
}
