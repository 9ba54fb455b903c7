package co.prisato.flutter_contact;

/**
 * Build constants of the flutter_contact plugin; nothing here is computed at run time.
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "co.prisato.flutter_contact";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
