/*
 * Copies the required "extra_uuid" extra into AttentionActivity.mExtraUUID, throwing
 * IllegalStateException when it is absent; a non-String value fails the cast.
 */
package cn.ixrolix.hoho.ui.user;

import com.f2prateek.dart.Dart;

public class AttentionActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, AttentionActivity target, Object source) {
        Object object = finder.getExtra(source, "extra_uuid");
        if (object == null) {
            throw new IllegalStateException("Required extra with key 'extra_uuid' for field 'mExtraUUID' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExtraUUID = (String) object;
    }
}
