/*
 * Exposes ProviderModule.provideMedicalCaseCache as a Factory whose only input is the module. get
 * delegates to a static helper that calls the module and rejects a null cache. The component wraps
 * it in DoubleCheck, so all repositories in one component share one cache.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory implements Factory<Cache<? super String, MedicalCase>> {
    private final MedicalCaseModule.ProviderModule module;

    public MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory(MedicalCaseModule.ProviderModule module) {
        this.module = module;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory create(MedicalCaseModule.ProviderModule module) {
        return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory(module);
    }

    public static Cache<? super String, MedicalCase> provideMedicalCaseCache(MedicalCaseModule.ProviderModule instance) {
        // A null cache from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseCache());
    }

    @Override
    public Cache<? super String, MedicalCase> get() {
        return provideMedicalCaseCache(module);
    }
}
