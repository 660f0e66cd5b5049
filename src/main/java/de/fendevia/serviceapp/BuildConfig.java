/**
 * Build configuration of the DEBUG build type (what the Android build would generate for it).
 */
package de.fendevia.serviceapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "de.fendevia.serviceapp";
  public static final String BUILD_TYPE = "debug";
  // Field from build type: debug
  public static final de.fendevia.serviceapp.build.BuildType BUILD = de.fendevia.serviceapp.build.BuildType.DEBUG;
  // Field from build type: debug (anti-tampering checks are set up only in the tampering-protected builds)
  public static final boolean atEnabled = false;
}
