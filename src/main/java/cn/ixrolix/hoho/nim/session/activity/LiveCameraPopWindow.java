/*
 * Builds a small vertical popup with two tappable text rows, flash and flip camera, and reports
 * each tap to a listener with a toggled boolean. The window keeps its own on/off state for both
 * rows, so the listener learns the new state rather than reading it. showPopupWindow positions the
 * window just above an anchor view and acts as a toggle, and every tap on a row also closes the
 * window.
 */
package cn.ixrolix.hoho.nim.session.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 直播摄像头选项弹窗：闪光灯（开/关）、翻转摄像头，显示在按钮上方
 */
public class LiveCameraPopWindow extends PopupWindow implements View.OnClickListener {

    private final TextView mTvLampeOpen;
    private final TextView mTvCameraTurnout;
    // 闪光灯是否打开 / 摄像头是否已翻转
    private boolean mLampeChecked = false;
    private boolean mCameraChecked = false;

    private PopWindowOnClickInterface popWindowOnClickInterface;

    public interface PopWindowOnClickInterface {
        // 闪光灯
        void tvLampeOpenOnClick(View v, boolean isChecked);

        // 摄像头翻转
        void tvCameraTurnoutOnClick(View v, boolean isChecked);
    }

    /**
     * The content view is built in code, so no layout resource is needed; the two rows are added
     * in order, flash first.
     */
    public LiveCameraPopWindow(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // ARGB colour: black with a high alpha, giving a dark translucent panel.
        layout.setBackgroundColor(0xCC000000);
        mTvLampeOpen = addItem(layout, "闪光灯");
        mTvCameraTurnout = addItem(layout, "翻转摄像头");
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside or
        // the back key dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Creates one row with 10dp padding on all sides, routes its clicks to this window's onClick,
     * and appends it to the layout.
     */
    private TextView addItem(LinearLayout layout, String text) {
        TextView tv = new TextView(layout.getContext());
        int p = ScreenUtil.dip2px(10);
        tv.setPadding(p, p, p, p);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setOnClickListener(this);
        layout.addView(tv);
        return tv;
    }

    public void setPopWindowOnClickInterface(PopWindowOnClickInterface popWindowOnClickInterface) {
        this.popWindowOnClickInterface = popWindowOnClickInterface;
    }

    /**
     * 在anchor上方显示；已显示时再点则关闭
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        View content = getContentView();
        // The window is not on screen yet, so the content is measured here to know its height
        // before choosing the y position.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The window's top is the anchor's top minus the content height, so its bottom edge meets
        // the anchor's top; e.g. anchor at y=800 and content 120px tall gives y=680.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - content.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view identity, not by id, since the rows are created without ids.
        if (v == mTvLampeOpen) {
            mLampeChecked = !mLampeChecked;
            // 选中状态用颜色区分
            mTvLampeOpen.setTextColor(mLampeChecked ? Color.YELLOW : Color.WHITE);
            if (popWindowOnClickInterface != null) {
                popWindowOnClickInterface.tvLampeOpenOnClick(v, mLampeChecked);
            }
        } else if (v == mTvCameraTurnout) {
            // The flip state toggles like flash but the row's colour is not changed.
            mCameraChecked = !mCameraChecked;
            if (popWindowOnClickInterface != null) {
                popWindowOnClickInterface.tvCameraTurnoutOnClick(v, mCameraChecked);
            }
        }
        // Any tap, on either row, closes the window after the listener has been called.
        dismiss();
    }
}
