package com.ibm.health.contract

import com.ibm.health.contract.components.ModuleConsentEntry
import io.reactivex.Single

/**
 * This interface provides a list of [ModuleConsentEntry] to be shown in the consent list for all modules that
 * implement it.
 */
public interface ConsentHistoryListModule {

    /**
     * Provides a list of the module's consent entries.
     * @return [Single] that will emit a list of [ModuleConsentEntry]s.
     */
    public fun provideConsentList(): Single<List<ModuleConsentEntry>>
}
