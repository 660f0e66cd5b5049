/*
 * Wires the product dependency graph with Dagger and exposes ProductInformation built from open
 * source license data. initialize connects the providers in dependency order: the native hook
 * feeds the card source, which feeds the dependency source together with the JSON converter. Only
 * the dependency source is cached; productInformation builds new licenses and product information
 * on each call. The Builder requires a CoreModule and creates a ProductModule when none is given.
 */
package com.ibm.epa.di.product;

import android.content.Context;
import android.content.res.AssetManager;

import com.ibm.epa.di.providers.ContextFactory;
import com.ibm.epa.di.providers.CoreModule;
import com.ibm.epa.di.providers.ResourceStringProviderFactory;
import com.ibm.epa.di.providers.NativeHookFactory;
import com.ibm.epa.di.providers.JsonConverterFactory;
import com.ibm.epa.card.session.CardSource;
import com.ibm.epa.dependency.DependencySource;
import com.ibm.epa.dependency.OpenSourceLicenses;
import com.ibm.epa.client.model.ProductInformation;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductComponent implements ProductComponent {
  private final ProductModule productModule;

  /**
   * Supplies the Context, JSON converter and string provider used in productInformation.
   */
  private final CoreModule contextModule;

  private Provider<NativeHook> nativeHookProvider;

  private Provider<CardSource> cardSourceProvider;

  private Provider<JsonConverter> converterProvider;

  private Provider<DependencySource> dependencySourceProvider;

  private DaggerProductComponent(ProductModule productModuleParam,
      CoreModule contextModuleParam) {
    this.contextModule = contextModuleParam;
    this.productModule = productModuleParam;
    initialize(productModuleParam, contextModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ProductModule productModuleParam,
      final CoreModule contextModuleParam) {
    // Order matters: each provider is passed to the next factory, so it must exist before that
    // factory is built.
    this.nativeHookProvider = new NativeHookFactory(contextModuleParam);
    this.cardSourceProvider = new CardSourceFactory(productModuleParam, nativeHookProvider);
    this.converterProvider = new JsonConverterFactory(contextModuleParam);
    // DoubleCheck memoizes the first result, so this component creates one DependencyRepository
    // and, through it, asks the card source provider only once.
    this.dependencySourceProvider = DoubleCheck.provider(new DependencySourceFactory(productModuleParam, cardSourceProvider, converterProvider));
  }

  public ProductInformation productInformation() {
    DependencySource dependencySource = dependencySourceProvider.get();
    Context context = ContextFactory.provideContext(contextModule);
    // A null AssetManager throws a NullPointerException before OpenSourceLicenses is built.
    AssetManager assetManager = Preconditions.checkNotNull(context.getAssets(), "Cannot return null from a non-@Nullable @Provides method");
    OpenSourceLicenses licenses = Preconditions.checkNotNull(new OpenSourceLicenses(dependencySource, assetManager, JsonConverterFactory.provideJsonConverter(contextModule), ResourceStringProviderFactory.provideResourceStringProvider(contextModule)), "Cannot return null from a non-@Nullable @Provides method");
    // Reads the licenses once per call and wraps them in a new ProductInformation.
    return Preconditions.checkNotNull(new ProductInformation(licenses.getLicenses()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private ProductModule productModule;

    private CoreModule contextModule;

    private Builder() {
    }

    public Builder productModule(ProductModule productModule) {
      this.productModule = Preconditions.checkNotNull(productModule);
      return this;
    }

    public Builder contextModule(CoreModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Setting productModule is optional; a missing CoreModule makes checkBuilderRequirement throw
     * IllegalStateException.
     */
    public ProductComponent build() {
      if (productModule == null) {
        this.productModule = new ProductModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, CoreModule.class);
      return new DaggerProductComponent(productModule, contextModule);
    }
  }
}
