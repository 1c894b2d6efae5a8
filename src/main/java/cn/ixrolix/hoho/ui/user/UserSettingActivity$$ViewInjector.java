/*
 * Wires the seven rows of the settings screen (account, blacklist, push, cache, feedback, about
 * and exit) to fields of a UserSettingActivity and makes each one call its onClick. Each row is
 * found, cast to LinearLayout and given its own listener that forwards the tapped view, so the
 * activity picks the action by view id. reset nulls the seven fields again.
 */
package cn.ixrolix.hoho.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

public class UserSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserSettingActivity target, Object source) {
    // One local is reused for every lookup; each anonymous listener captures only target, which is
    // why target is final.
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so the
    // layout and the field list must match.
    view = finder.findRequiredView(source, R.id.layout_account, "field 'mLayoutAccount' and method 'onClick'");
    target.mLayoutAccount = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_blacklist, "field 'mLayoutBlacklist' and method 'onClick'");
    target.mLayoutBlacklist = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_push, "field 'mLayoutPush' and method 'onClick'");
    target.mLayoutPush = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_cache, "field 'mLayoutCache' and method 'onClick'");
    target.mLayoutCache = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedback' and method 'onClick'");
    target.mLayoutFeedback = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_about, "field 'mLayoutAbout' and method 'onClick'");
    target.mLayoutAbout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The exit row is bound like the others; its confirmation dialog is built in the activity's
    // onClick.
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'mLayoutExit' and method 'onClick'");
    target.mLayoutExit = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears fields only; the listeners attached in inject remain on the views.
   */
  public static void reset(UserSettingActivity target) {
    target.mLayoutAccount = null;
    target.mLayoutBlacklist = null;
    target.mLayoutPush = null;
    target.mLayoutCache = null;
    target.mLayoutFeedback = null;
    target.mLayoutAbout = null;
    target.mLayoutExit = null;
  }
}
