/*
 * Binds the header views of BaseStreamActivity by resource id through ButterKnife's finder, and
 * clears them again. inject casts each found view to its field's widget type, and each lookup
 * carries a field description string. reset sets the same seven fields back to null, so code that
 * touches them must not run until inject is called again.
 */
package cn.ixrolix.hoho.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixrolix.hoho.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BaseStreamActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.ixrolix.hoho.ui.BaseStreamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mLayoutHeader = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (com.jalnoto.trecore.widget.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.tv_visitor_count, "field 'mTvVisitorCount'");
    target.mTvVisitorCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_visitor, "field 'mLvVisitor'");
    target.mLvVisitor = (com.jalnoto.trecore.widget.HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket_count, "field 'mTvTicketCount'");
    target.mTvTicketCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'mTvRoomNumber'");
    target.mTvRoomNumber = (android.widget.TextView) view;
  }

  /**
   * Clears the same seven fields that inject fills, dropping the activity's references to those
   * views.
   */
  public static void reset(cn.ixrolix.hoho.ui.BaseStreamActivity target) {
    target.mTvStatus = null;
    target.mLayoutHeader = null;
    target.mIvAvatar = null;
    target.mTvVisitorCount = null;
    target.mLvVisitor = null;
    target.mTvTicketCount = null;
    target.mTvRoomNumber = null;
  }
}
