/*
 * Reads PlayActivity's four required extras (URL, title, orientation and video type) after the
 * base stream activity's extras. It throws IllegalStateException naming the key and field when any
 * of them is missing.
 */
package cn.ixrolix.hoho.ui.home;

import cn.ixrolix.hoho.ui.BaseStreamActivity$$ExtraInjector;

import com.f2prateek.dart.Dart;

public class PlayActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, PlayActivity target, Object source) {
    // Base-class extras are read first, so a missing base extra fails before any of these fields
    // is set.
    BaseStreamActivity$$ExtraInjector.inject(finder, target, source);
    Object obj;
    obj = finder.getExtra(source, "extra_url");
    if (obj == null) {
      throw new IllegalStateException("Required extra with key 'extra_url' for field 'mExtraUrl' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraUrl = (java.lang.String) obj;
    obj = finder.getExtra(source, "extra_title");
    if (obj == null) {
      throw new IllegalStateException("Required extra with key 'extra_title' for field 'mExtraTitle' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraTitle = (java.lang.String) obj;
    obj = finder.getExtra(source, "extra_orientation");
    if (obj == null) {
      throw new IllegalStateException("Required extra with key 'extra_orientation' for field 'mExtraOrientation' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The extra is cast to Integer and unboxed into an int field; an extra of another type throws
    // ClassCastException.
    target.mExtraOrientation = (Integer) obj;
    obj = finder.getExtra(source, "extra_video_type");
    if (obj == null) {
      throw new IllegalStateException("Required extra with key 'extra_video_type' for field 'mExtraVideoType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraVideoType = (Integer) obj;
  }
}
