/*
 * Supplies KvConnectAttachmentConverter objects that need no dependencies. create therefore hands
 * out one shared factory, and get constructs a new converter on each call.
 */
package com.ibm.ega.document.converter;

import dagger.internal.Factory;

public final class KvConnectAttachmentConverter_Factory implements Factory<KvConnectAttachmentConverter> {
  @Override
  public KvConnectAttachmentConverter get() {
    return newInstance();
  }

  public static KvConnectAttachmentConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KvConnectAttachmentConverter newInstance() {
    return new KvConnectAttachmentConverter();
  }

  /**
   * The JVM initializes this holder class only when create first reads INSTANCE, so the shared
   * factory is built once and only when first needed.
   */
  private static final class InstanceHolder {
    private static final KvConnectAttachmentConverter_Factory INSTANCE = new KvConnectAttachmentConverter_Factory();
  }
}
