/*
 * Copies the four launch extras a LiveActivity needs from the source into its fields, after the
 * BaseStreamActivity injector has filled the inherited ones. Each extra is required: the first one
 * found missing throws IllegalStateException, and the extras after it are not read.
 */
package cn.ixrolix.hoho.ui.home;

import cn.ixrolix.hoho.ui.BaseStreamActivity$$ExtraInjector;

import com.f2prateek.dart.Dart;

public class LiveActivity$$ExtraInjector {

    public static void inject(Dart.Finder finder, LiveActivity target, Object source) {
        // Base fields go first, so a failure there stops before any field of this class is set.
        BaseStreamActivity$$ExtraInjector.inject(finder, target, source);

        Object object;
        object = finder.getExtra(source, "extra_stream_id");
        if (null == object) {
            throw new IllegalStateException("Required extra with key 'extra_stream_id' for field 'mExtraStreamId' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExtraStreamId = (java.lang.String) object;
        object = finder.getExtra(source, "extra_stream");
        if (null == object) {
            throw new IllegalStateException("Required extra with key 'extra_stream' for field 'mExtraStream' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExtraStream = (java.lang.String) object;
        object = finder.getExtra(source, "extra_orientation");
        if (null == object) {
            throw new IllegalStateException("Required extra with key 'extra_orientation' for field 'mExtraOrientation' was not found. If this extra is optional add '@Optional' annotation.");
        }
        // The orientation and quality values are read as Integer objects and unboxed into the int
        // fields; an extra of another type fails this cast with ClassCastException.
        target.mExtraOrientation = (java.lang.Integer) object;
        object = finder.getExtra(source, "extra_quality");
        if (null == object) {
            throw new IllegalStateException("Required extra with key 'extra_quality' for field 'mExtraQuality' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExtraQuality = (java.lang.Integer) object;
    }
}
