/*
 * Copies the required "extra_mode" extra into HobbyActivity.mExtraMode and throws
 * IllegalStateException when it is absent.
 */
package cn.ixrolix.hoho.ui.user;

import com.f2prateek.dart.Dart;

public class HobbyActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HobbyActivity target, Object source) {
    Object value = finder.getExtra(source, "extra_mode");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'extra_mode' for field 'mExtraMode' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // This unboxing cast throws ClassCastException if the extra is not an Integer.
    target.mExtraMode = (Integer) value;
  }
}
