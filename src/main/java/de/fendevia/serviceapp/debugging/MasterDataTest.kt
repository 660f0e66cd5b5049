/*
 * Builds one fixed MasterData record from literal values, most of them null, and exposes it
 * through a single object property so debug code can read ready-made address, banking and
 * communication data without any network call.
 */
package de.fendevia.serviceapp.debugging

import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication

object MasterDataTest {
    /**
     * Evaluated once, when the object is first accessed, so every read returns the same MasterData
     * instance rather than building a new one.
     */
    val data = getTestData()

    private fun getTestData(): MasterData {
        // All arguments are positional, so their order must follow the constructor parameter order
        // of each DTO; with this many nulls, dropping or adding one null silently moves every
        // later value into the neighbouring field. Banking is passed as a list holding a single
        // entry.
        return MasterData(
            MasterDataAppCommunicationOnly("X123456789", null, null, null, null),
            MasterDataAddress(
                null,
                null,
                null,
                "Hamburg",
                null,
                "20000",
                null,
                "Musterstraße",
                "1",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "Deutschland",
                null,
                "Max",
                "Mustermann",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            listOf(
                MasterDataBanking(
                    null,
                    null,
                    null,
                    null,
                    null,
                    "MusterCard",
                    "XX12345678901234567890",
                    "Max Mustermann",
                    true,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            ),
            MasterDataCommunication(
                null,
                null,
                "+490987654321",
                null,
                null,
                "+491234567890",
                null,
                "max@muster.mann",
            )
        )
    }
}
