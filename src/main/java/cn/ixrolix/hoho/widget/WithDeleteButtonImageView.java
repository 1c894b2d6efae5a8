/*
 * An ImageView that paints a delete icon in its top-right corner on every draw and treats touches
 * over that icon as a delete click. onDraw decodes the icon and keeps it in deleteButtonBitmap.
 * dispatchTouchEvent reads that field for its hit test, so the hit area matches the most recently
 * drawn icon.
 */
package cn.ixrolix.hoho.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.util.LogUtil;

public class WithDeleteButtonImageView extends ImageView {
    private static final String TAG = "WithDeleteButtonImageView";

    private Bitmap deleteButtonBitmap;//删除按钮的bitmap
    private DeleteButtonOnClickListener deleteButtonOnClickListener;

    public WithDeleteButtonImageView(Context context) {
        super(context);
    }

    public WithDeleteButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithDeleteButtonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: width 300 with a 40x40 icon; a touch at x=270, y=10 counts as a delete (270 >
        // 260 and 10 < 40), while x=250 goes to normal dispatch.
        if (event.getX() > (getWidth()-deleteButtonBitmap.getWidth()) //点击x坐标大于关闭按钮开始绘制的x坐标
                && event.getY() < deleteButtonBitmap.getHeight()) {//点击y坐标小于关闭按钮结束绘制的y坐标
            LogUtil.e(TAG, "点击了删除按钮" + "x=" + event.getX() + "y=" + event.getY());
            if (deleteButtonOnClickListener != null) {
                deleteButtonOnClickListener.deleteButtonOnClick(this);
            }
            // Returning false reports the event as unhandled, so ImageView never processes it; on
            // a down event this also stops the rest of that gesture from reaching this view.
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void setDeleteButtonOnClickListener(DeleteButtonOnClickListener deleteButtonOnClickListener) {
        this.deleteButtonOnClickListener = deleteButtonOnClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //加载删除按钮图标，并且对齐
        createDeleteBtnBitmap(canvas);
    }

    private void createDeleteBtnBitmap( Canvas canvas){
        //删除图片按钮
        Bitmap deleteBtn = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_feek_back_img_delete_btn);
        // The left edge is the view width minus the icon width and the top edge is 0, so the icon
        // sits flush with the top-right corner.
        canvas.drawBitmap(deleteBtn, getWidth()-deleteBtn.getWidth(),
                0, null);
        deleteButtonBitmap = deleteBtn;
    }

    /**
     * The callback receives the view that was tapped, so one listener can serve several images.
     */
    public interface DeleteButtonOnClickListener {
        void deleteButtonOnClick(View view);
    }

}
