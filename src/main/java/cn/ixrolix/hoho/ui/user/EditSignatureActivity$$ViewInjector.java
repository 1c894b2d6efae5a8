/*
 * Binds the signature screen's two views into the activity: inject looks up each required id in
 * the source and casts the view, and reset nulls both fields again.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class EditSignatureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.user.EditSignatureActivity target, Object source) {
    View view;
    // The field name mEtSignture must match the activity's field exactly, since it is assigned
    // directly below.
    view = finder.findRequiredView(source, R.id.et_signature, "field 'mEtSignture'");
    target.mEtSignture = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = (TextView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.user.EditSignatureActivity target) {
    target.mEtSignture = null;
    target.mTvHint = null;
  }
}
