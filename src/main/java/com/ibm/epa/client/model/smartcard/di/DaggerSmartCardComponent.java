/*
 * Supplies a SmartCard taken from the service field of a held AppModule. The Builder takes that
 * module through authenticationModule or, if none was given, creates a default AppModule in build.
 */
package com.ibm.epa.client.model.smartcard.di;

import com.ibm.epa.b.a.di.AppModule;
import com.ibm.epa.di.providers.CoreModule;
import com.ibm.epa.events.di.EventModule;
import com.ibm.epa.client.model.smartcard.SmartCard;

import dagger.internal.Preconditions;

public final class DaggerSmartCardComponent implements SmartCardComponent {
  private final AppModule module;

  private DaggerSmartCardComponent(AppModule module) {
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SmartCardComponent create() {
    return new Builder().build();
  }

  @Override
  public SmartCard provideSmartCard() {
    // A null service field fails here with a NullPointerException carrying this message, rather
    // than returning null.
    return Preconditions.checkNotNull(
        module.service,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }


    @Deprecated
    public Builder commonModule(CoreModule commonModule) {
      // The argument is only null-checked and then dropped, so passing a module here changes
      // nothing.
      Preconditions.checkNotNull(commonModule);
      return this;
    }

    @Deprecated
    public Builder eventRepositoryModule(EventModule eventRepositoryModule) {
      Preconditions.checkNotNull(eventRepositoryModule);
      return this;
    }

    public Builder authenticationModule(AppModule authenticationModule) {
      this.module = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public SmartCardComponent build() {
      // Defaulting here lets create() work when no module was supplied.
      if (module == null) {
        this.module = new AppModule();
      }
      return new DaggerSmartCardComponent(module);
    }
  }
}
