/*
 * Reads the "extra_uuid" value from the source through Dart's finder and stores it as the
 * activity's user id string.
 */
package cn.ixrolix.hoho.ui.user;

import com.f2prateek.dart.Dart;

/**
 * Generated code from Dart. Do not modify!
 */
public class UserCenterActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, cn.ixrolix.hoho.ui.user.UserCenterActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "extra_uuid");
    // A missing extra stops injection here, so onCreate halts before initView or getData can use a
    // null id.
    if (extra == null) {
      throw new IllegalStateException("Required extra with key 'extra_uuid' for field 'mExtraUUID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUUID = (java.lang.String) extra;
  }
}
