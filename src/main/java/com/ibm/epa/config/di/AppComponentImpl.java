/*
 * ComponentBuilder collects the modules, and build fills in a default AppModule but insists on a
 * CoreModule. createFacade then wires a CodeValueLookup from CoreModule's native hook and JSON
 * converter. Because the native hook is assigned directly to a ConfigReader, NativeHook must
 * implement that interface for this to compile.
 */
package com.ibm.epa.config.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.config.ConfigReader;
import com.ibm.epa.di.providers.CoreModule;
import com.ibm.epa.di.providers.JsonConverterFactory;
import com.ibm.epa.document.store.CodeValueLookup;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
  private final CoreModule providerModule;

  private final AppModule appModule;

  private AppComponentImpl(AppModule appModuleParam, CoreModule providerModuleParam) {
    this.providerModule = providerModuleParam;
    this.appModule = appModuleParam;
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Each call constructs a new CodeValueLookup and asks CoreModule for its dependencies again;
   * nothing is cached in this component.
   */
  public CodeValueLookup createFacade() {
    NativeHook nativeHook = Preconditions.checkNotNull(providerModule.nativeHook(), "Cannot return null from a non-@Nullable @Provides method");
    // The native hook itself serves as the config reader
    ConfigReader configReader = Preconditions.checkNotNull(nativeHook, "Cannot return null from a non-@Nullable @Provides method");
    // Goes through the shared static provider, so it gets the same null check as
    // JsonConverterFactory.get().
    JsonConverter jsonConverter = JsonConverterFactory.provideJsonConverter(providerModule);
    return Preconditions.checkNotNull(new CodeValueLookup(configReader, jsonConverter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class ComponentBuilder {
    private AppModule appModule;

    private CoreModule coreModule;

    private ComponentBuilder() {
    }

    /**
     * Both setters reject null at once with NullPointerException, so a null module fails at the
     * call site rather than inside build.
     */
    public ComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public ComponentBuilder setCoreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * An unset AppModule gets a default instance, but a missing CoreModule makes
     * checkBuilderRequirement throw IllegalStateException, because createFacade depends on it.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      return new AppComponentImpl(appModule, coreModule);
    }
  }
}
