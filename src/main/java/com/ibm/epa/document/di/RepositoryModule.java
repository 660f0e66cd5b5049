/*
 * Dagger module with no bindings of its own; any component listing it also gets CoreModule and
 * AppModule.
 */
package com.ibm.epa.document.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(
        includes = {
                CoreModule.class,
                AppModule.class
        }
)
public final class RepositoryModule {

}
