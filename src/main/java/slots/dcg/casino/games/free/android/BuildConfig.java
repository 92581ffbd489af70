package slots.dcg.casino.games.free.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "slots.dcg.casino.games.free.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 802201;
  public static final String VERSION_NAME = "6.0.220";
}
