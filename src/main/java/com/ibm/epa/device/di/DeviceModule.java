/*
 * Empty Dagger module whose only role is to include the CoreModule and AppModule bindings.
 */
package com.ibm.epa.device.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;

import dagger.Module;

@Module(includes = { CoreModule.class, AppModule.class })
public final class DeviceModule { }
