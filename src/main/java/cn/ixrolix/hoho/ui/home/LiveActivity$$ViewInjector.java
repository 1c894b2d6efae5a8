/*
 * Binds LiveActivity's layout views to its fields and wires click handling, on top of the bindings
 * BaseStreamActivity's injector makes. inject looks up each view by id as required and casts it to
 * the field's declared type. For the five buttons and the avatar image it sets a listener that
 * passes the clicked view to onClicks, which switches on the view id. reset undoes the field
 * bindings after the base reset, so the activity no longer holds its views.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseStreamActivity$$ViewInjector;

public class LiveActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final LiveActivity target, Object source) {
        // Base bindings run first, so the views declared on BaseStreamActivity are bound before
        // this class's own ones.
        BaseStreamActivity$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error. A view of a different class than the field makes the cast below
        // throw ClassCastException.
        view = finder.findRequiredView(source, R.id.content, "field 'mLayoutContent'");
        target.mLayoutContent = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.layout_live, "field 'mLayoutLive'");
        target.mLayoutLive = (com.pili.pldroid.streaming.widget.AspectFrameLayout) view;
        view = finder.findRequiredView(source, R.id.view_live, "field 'mViewLive'");
        target.mViewLive = (android.opengl.GLSurfaceView) view;
        view = finder.findRequiredView(source, R.id.tv_loading, "field 'mTvLoading'");
        target.mTvLoading = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.layout_face, "field 'mLayoutFace'");
        target.mLayoutFace = (android.widget.LinearLayout) view;
        // Each of these buttons both fills a field and gets a listener. Every listener calls the
        // same onClicks, so a button added here needs a matching case in that switch.
        view = finder.findRequiredView(source, R.id.btn_camera, "field 'mBtnCamera' and method 'onClicks'");
        target.mBtnCamera = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_flash, "field 'mBtnFlash' and method 'onClicks'");
        target.mBtnFlash = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_capture, "field 'mBtnCapture' and method 'onClicks'");
        target.mBtnCapture = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onClicks'");
        target.mBtnRecord = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClicks'");
        target.mBtnExit = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
        // The three seek bars are only bound here; their change listeners are attached later in
        // LiveActivity.startLive, once the streaming manager exists.
        view = finder.findRequiredView(source, R.id.sb_beauty_level, "field 'mSbBeautyLevel'");
        target.mSbBeautyLevel = (android.widget.SeekBar) view;
        view = finder.findRequiredView(source, R.id.sb_beauty_whiten, "field 'mSbBeautyWhiten'");
        target.mSbBeautyWhiten = (android.widget.SeekBar) view;
        view = finder.findRequiredView(source, R.id.sb_beauty_redden, "field 'mSbBeautyRedden'");
        target.mSbBeautyRedden = (android.widget.SeekBar) view;
        // The avatar image has no field, only a click listener, so reset below has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_avatar, "method 'onClicks'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClicks(p0);
                    }
                });
    }

    /**
     * Clears every field inject set, base fields first; the click listeners set in inject are not
     * removed here.
     */
    public static void reset(LiveActivity target) {
        BaseStreamActivity$$ViewInjector.reset(target);

        target.mLayoutContent = null;
        target.mLayoutLive = null;
        target.mViewLive = null;
        target.mTvLoading = null;
        target.mLayoutFace = null;
        target.mBtnCamera = null;
        target.mBtnFlash = null;
        target.mBtnCapture = null;
        target.mBtnRecord = null;
        target.mBtnExit = null;
        target.mSbBeautyLevel = null;
        target.mSbBeautyWhiten = null;
        target.mSbBeautyRedden = null;
    }
}
