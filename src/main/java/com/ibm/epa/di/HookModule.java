/*
 * Dagger module with an empty body that only pulls in CoreModule and AppModule.
 */
package com.ibm.epa.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(includes = {CoreModule.class, AppModule.class})
public final class HookModule {
}
