/*
 * Callbacks for the live bar's record, share and face buttons, each receiving its tapped view.
 */
package cn.ixrolix.hoho.nim.session.moudule.input;

import android.view.View;

/**
 * 按钮回调
 */
public interface LiveInputButtonClickListener {

    void liveRecordOnClick(View view);

    void liveShareOnClick(View view);

    void liveFaceOnClick(View view);
}
