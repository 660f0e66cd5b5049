/*
 * Supplies the inbox message cache by calling InboxModule.provideInboxCache() on every get() and
 * turning a null result into a NullPointerException. Keeping a single cache instance is left to
 * DaggerInboxComponent, which wraps this factory in DoubleCheck.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.inbox.models.item.InboxMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxModule_ProvideInboxCacheFactory implements Factory<Cache<? super String, InboxMessage>> {
  private final InboxModule module;

  public InboxModule_ProvideInboxCacheFactory(InboxModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, InboxMessage> get() {
    return provideInboxCache(module);
  }

  public static InboxModule_ProvideInboxCacheFactory create(InboxModule module) {
    return new InboxModule_ProvideInboxCacheFactory(module);
  }

  public static Cache<? super String, InboxMessage> provideInboxCache(InboxModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideInboxCache());
  }
}
