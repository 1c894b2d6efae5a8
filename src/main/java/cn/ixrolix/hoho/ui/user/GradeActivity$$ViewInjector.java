/*
 * Binds GradeActivity's six text labels and its progress bar to its fields by looking up each
 * required id in the source and casting it; reset nulls the same seven fields.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class GradeActivity$$ViewInjector {
  /**
   * Each lookup fails with its field description if the id is missing, so every one of these views
   * must exist in the layout the activity inflates.
   */
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.user.GradeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade_a, "field 'mTvGradeA'");
    target.mTvGradeA = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade_b, "field 'mTvGradeB'");
    target.mTvGradeB = (TextView) view;
    // The view under pb_grade is cast to ProgressBar, so it must be one, or the cast throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.pb_grade, "field 'mPbGrade'");
    target.mPbGrade = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_grade_c, "field 'mTvGradeC'");
    target.mTvGradeC = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade_d, "field 'mTvGradeD'");
    target.mTvGradeD = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade_tag, "field 'mTvGradeTag'");
    target.mTvGradeTag = (TextView) view;
  }

  /**
   * After this the fields stay null until inject runs again.
   */
  public static void reset(cn.ixrolix.hoho.ui.user.GradeActivity target) {
    target.mTvGrade = null;
    target.mTvGradeA = null;
    target.mTvGradeB = null;
    target.mPbGrade = null;
    target.mTvGradeC = null;
    target.mTvGradeD = null;
    target.mTvGradeTag = null;
  }
}
