/* Stand-in for the NetEase IM UI kit (stubs/nim): an on/off switch drawn in code. setCheck is silent; a tap toggles
   and tells the listener. The state shows as content description "on"/"off". */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class SwitchButton extends View {
    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnChangedListener listener;
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setCheck(false);
    }

    public void setOnChangedListener(OnChangedListener l) {
        listener = l;
    }

    public void setCheck(boolean on) {
        checked = on;
        setContentDescription(on ? "on" : "off");
        invalidate();
    }

    @Override
    public boolean performClick() {
        setCheck(!checked);
        if (listener != null) {
            listener.OnChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(resolveSize(ScreenUtil.dip2px(50), w), resolveSize(ScreenUtil.dip2px(30), h));
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
        c.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        c.drawCircle(checked ? w - r : r, r, r - ScreenUtil.dip2px(2), paint);
    }
}
