/*
 * Supplies Kotlin's PlatformImplementations hook for attaching a suppressed exception. It calls
 * Throwable.addSuppressed directly when the SDK level, read once into SdkVersion.sdkInt, is KITKAT
 * or higher or is unknown, and otherwise defers to the superclass.
 */
package abcde.known.unknown.who;

import android.os.Build;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionStrategy extends PlatformImplementations {
  private final boolean isSdkAtLeast(int apiLevel) {
    Integer sdkInt = SdkVersion.sdkInt;
    // A null level counts as new enough, so the direct call is used when reflection failed; sdkInt
    // 18 against apiLevel 19 gives false.
    return sdkInt == null || sdkInt.intValue() >= apiLevel;
  }

  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    Intrinsics.checkNotNullParameter(exception, "exception");
    if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
      cause.addSuppressed(exception);
    } else {
      super.addSuppressed(cause, exception);
    }
  }

  public static final class SdkVersion {
    public static final SdkVersion INSTANCE = new SdkVersion();
    public static final Integer sdkInt;

    // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive.
    static {
      Integer fallback = null;
      Integer sdkVersion;
      try {
        Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        if (value instanceof Integer) {
          sdkVersion = (Integer) value;
        } else {
          sdkVersion = null;
        }
      } catch (Throwable e) {
        sdkVersion = null;
      }
      sdkInt = sdkVersion != null && sdkVersion.intValue() > 0 ? sdkVersion : fallback;
    }
  }
}
