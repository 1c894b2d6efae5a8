/*
 * Fills a home-list row holder with its user name, time and title text views, each looked up by id
 * and required. reset nulls all three fields. No click listeners are bound for the row.
 */
package cn.ixrolix.hoho.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

/**
 * Each lookup throws if its id is missing from the row layout.
 */
public class HomeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.home.HomeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(cn.ixrolix.hoho.ui.home.HomeAdapter.ViewHolder target) {
    target.mTvUsername = null;
    target.mTvTime = null;
    target.mTvTitle = null;
  }
}
