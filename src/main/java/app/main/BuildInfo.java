/*
 * Fixed constants for a release build of the lite application: debug off, version code 2, version
 * name 1.1.
 */
package app.main;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldelin.instavideodownloder.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
