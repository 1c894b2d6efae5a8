/*
 * Copies the room screen's launch extras from the source, through Dart's finder, into
 * BaseStreamActivity fields. The publish and room ids are required and throw IllegalStateException
 * when absent. The anchor uuid and photo are set only when present, so otherwise those fields keep
 * their prior values.
 */
package cn.ixrolix.hoho.ui;

import com.f2prateek.dart.Dart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BaseStreamActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final cn.ixrolix.hoho.ui.BaseStreamActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "extra_publish_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_publish_id' for field 'mExtraPublishID' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraPublishID = (java.lang.String) object;
    object = finder.getExtra(source, "extra_room_id");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'extra_room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mExtraRoomId = (java.lang.String) object;
    object = finder.getExtra(source, "extra_anchor_uuid");
    // A missing optional extra leaves the field untouched, and initView then treats it as empty
    // and fills it from UserUtil.
    if (object != null) {
      target.mExtraAnchorUUID = (java.lang.String) object;
    }
    object = finder.getExtra(source, "extra_anchor_photo");
    if (object != null) {
      target.mExtraAnchorPhoto = (java.lang.String) object;
    }
  }
}
