package de.eltavan.empathy.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.eltavan.empathy.sdk";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "de.eltavan.empathy.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HEK";
  public static final int VERSION_CODE = 100504;
  public static final String VERSION_NAME = "1.5.4";
}
