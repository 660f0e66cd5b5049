/*
 * Declares no bindings of its own; it only includes AppModule and CoreModule.
 */
package com.ibm.epa.permission.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(includes = {
        AppModule.class,
        CoreModule.class
})
public final class PermissionModule {
}
