/*
 * Wraps ProviderModule.provideMedicalCaseModelTransformer as a Factory. Its only state is the
 * module, and each get calls the module through a static helper that throws on null. Because the
 * component memoizes this factory, the transformer is created at most once per component and
 * shared by every repository it builds.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory implements Factory<MedicalCaseModelTransformer> {
    private final MedicalCaseModule.ProviderModule module;

    public MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory(MedicalCaseModule.ProviderModule module) {
        this.module = module;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory create(MedicalCaseModule.ProviderModule module) {
        return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory(module);
    }

    public static MedicalCaseModelTransformer provideMedicalCaseModelTransformer(MedicalCaseModule.ProviderModule instance) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseModelTransformer());
    }

    @Override
    public MedicalCaseModelTransformer get() {
        return provideMedicalCaseModelTransformer(module);
    }
}
