/*
 * Binds the three profile text views of UserCenterHomeFragment from the view passed as source;
 * findRequiredView throws if an id is missing, and reset nulls the same three fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class UserCenterHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UserCenterHomeFragment target, Object source) {
    View view;
    // source is the fragment's inflated root, so ids are searched within it.
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_emotion, "field 'mTvEmotion'");
    target.mTvEmotion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'mTvHobby'");
    target.mTvHobby = (TextView) view;
  }

  public static void reset(UserCenterHomeFragment target) {
    target.mTvAge = null;
    target.mTvEmotion = null;
    target.mTvHobby = null;
  }
}
