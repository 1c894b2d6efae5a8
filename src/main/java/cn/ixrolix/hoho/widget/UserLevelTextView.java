/*
 * A TextView whose look is driven by a user level. The constructor reads the level from the
 * userLevel XML attribute, falling back to 1. It stores the level and hands it, with the view and
 * its context, to UserLevel.setUserLevelInfo. A later setUserLevel call passes a new level to that
 * same helper.
 */
package cn.ixrolix.hoho.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixrolix.hoho.R;

import com.netease.nim.uikit.uinfo.UserLevel;

public class UserLevelTextView extends TextView{

    private static final int DEF_USERLEVEL = 1;

    private int mUserLevel = DEF_USERLEVEL;

    public UserLevelTextView(Context context) {
        // Chains to the two-argument constructor, so init still runs once; with null attrs the
        // styled lookup finds no value and the level stays at the default of 1.
        this(context, null);
    }
    public UserLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context ,attrs, 0);
    }
    public UserLevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    private void init(Context context, AttributeSet attrs, int defStyle){
        initData(context, attrs, defStyle);
    }

    private void initData(Context context, AttributeSet attrs, int defStyle){
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.UserLevelTextView, defStyle, 0);
        // If the layout omits userLevel, getInt returns DEF_USERLEVEL, so the field keeps the same
        // value it was initialised with.
        mUserLevel = typedArray.getInt(R.styleable.UserLevelTextView_userLevel, DEF_USERLEVEL);
        // Recycled here because the level has already been copied into mUserLevel and the
        // TypedArray is not read again.
        typedArray.recycle();
        UserLevel.setUserLevelInfo(mUserLevel, this, context);
    }

    public void setUserLevel(int level){
        UserLevel.setUserLevelInfo(level, this, getContext());
    }
}
