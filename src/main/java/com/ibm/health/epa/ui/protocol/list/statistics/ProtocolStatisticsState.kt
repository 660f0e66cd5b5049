/*
 * On creation, requests an insurance token for "alvi" on the IO dispatcher. A Direct result loads
 * statistics at once with its code. A Navigation result emits a requestToken event instead, and
 * statistics load only when onTokenFetched is later called with the code. Both paths end in
 * loadStatistics, which replaces statisticsProtocol.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import com.ensody.reactivestate.dispatchers
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.AlviError
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.protocol.usecase.GetStatisticsListUseCase
import com.ibm.health.ui.util.toZoneDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class ProtocolStatisticsState(
    scope: CoroutineScope,
    private val useCase: GetStatisticsListUseCase = baseEpaDeps.protocol.getStatisticsListUseCase(),
    private val authService: AuthService = contractDeps.healthEngine.authService,
) : BaseEpaState<ProtocolStatisticsEvents>(scope) {
    /**
     * Starts empty and is replaced as a whole on each load, never appended to.
     */
    val statisticsProtocol = MutableStateFlow(emptyList<StatisticsProtocol>())

    init {
        // Any failure in this block, whether from the token request or from loading, notifies
        // onError and also reports AlviConfigurationAuth.
        launch(onError = { error ->
            eventNotifier { onError(error) }
            EpaAuthenticationHandler.instance.onAlviAuthenticationError(
                AlviError.AlviConfigurationAuth
            )
        }) {
            when (
                val authResult = withContext(dispatchers.io) {
                    authService.requestInsuranceTokenIntent("alvi").await()
                }
            ) {
                is AuthService.AuthResult.Direct -> loadStatistics(authResult.code)
                is AuthService.AuthResult.Navigation -> eventNotifier {
                    // The Navigation path stops here. The list stays empty until onTokenFetched
                    // delivers the code.
                    requestToken(authResult.intent)
                }
            }
        }
    }

    private suspend fun loadStatistics(code: String) {
        statisticsProtocol.value = withContext(dispatchers.io) {
            // A null timestamp throws here. Example: seven entries become the newest five, newest
            // first.
            useCase.execute(code)
                .await()
                .map { statisticProtocol -> StatisticsProtocol(statisticProtocol.timestamp!!.toZoneDateTime()) }
                // Only the five most recent entries are kept.
                .sortedByDescending { statisticProtocol -> statisticProtocol.date }
                .take(5)
        }
    }

    /**
     * Finishes the Navigation path by loading statistics with the code obtained after the
     * requestToken event.
     */
    fun onTokenFetched(code: String) {
        launch {
            loadStatistics(code)
        }
    }

    companion object
}
