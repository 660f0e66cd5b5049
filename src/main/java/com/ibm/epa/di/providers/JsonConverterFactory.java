/*
 * Provides CoreModule's JsonConverter with a null check. The logic sits in the static
 * provideJsonConverter so AppComponentImpl can call it directly, and get is a thin wrapper over
 * it.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.concurrency.json.JsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonConverterFactory implements Factory<JsonConverter> {
  private final CoreModule module;

  public JsonConverterFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public JsonConverter get() {
    return provideJsonConverter(module);
  }

  public static JsonConverter provideJsonConverter(CoreModule instance) {
    return Preconditions.checkNotNull(instance.jsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
