/*
 * Binds one TCUser to a push-management list row: avatar, nickname, gender icon, level badge and a
 * push switch. inflate looks up the row's child views once. refresh then re-binds them for
 * whichever user the recycled row now shows. On every refresh the switch gets a new listener that
 * captures the current user. That listener forwards changes to the owning adapter's
 * pushManagementListener.
 */
package cn.ixrolix.hoho.nim.contact.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.home.PushManagementAdapter;
import cn.ixrolix.hoho.widget.UserLevelTextView;

import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.LogUtil;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class PushManagementListViewViewHolder extends TViewHolder{

	private HeadImageView mHeadImageView;
	private TextView mNikeName;
	private UserLevelTextView mUserLevelTextView;
	private SwitchButton mPushToggleSwitchButton;
	private ImageView mGenderImageView;

	@Override
	protected int getResId() {
		return R.layout.push_management_list_item;
	}

	@Override
	protected void inflate() {
		mHeadImageView = (HeadImageView) findView(R.id.head_img_view);
		mUserLevelTextView = (UserLevelTextView) findView(R.id.tv_user_level);
		mGenderImageView = (ImageView) findView(R.id.iv_gender_icon);
		mNikeName = (TextView) findView(R.id.tv_nick_name);
		mPushToggleSwitchButton = (SwitchButton) findView(R.id.sb_push_toggle);
	}

	@Override
	protected void refresh(Object item) {
		TCUser user = (TCUser) item;
		updateNikeName(user);
		updateHeadView(user);
		updateGender(user);
		updateUserLevel(user);
		updatePushToggle(user);
	}

    /**
     * A fresh listener on each refresh ties the switch to the row's current user. The switch shows
     * checked only when the ban flag is exactly "0"; a null, empty or any other value shows
     * unchecked.
     */
    private void updatePushToggle(TCUser user) {
        mPushToggleSwitchButton.setOnChangedListener(new OnChangedListener(user));
        mPushToggleSwitchButton.setCheck(!TextUtils.isEmpty(user.getBanLiveFlag())&&user.getBanLiveFlag().equals("0"));
    }
    /**
     * Holds the user captured at bind time, so a toggle reports the user that the row showed when
     * it was bound.
     */
    private class OnChangedListener implements SwitchButton.OnChangedListener {
        private TCUser user;
        public OnChangedListener(TCUser user) {
            this.user=user;
        }
        @Override
        public void OnChanged(View v, boolean checkState) {
            // After logging, forwards the change to the listener field of the adapter that owns
            // this holder, cast to PushManagementAdapter.
            LogUtil.v("点击了开关按钮 状态:" + checkState);
            ((PushManagementAdapter)getAdapter()).
                    pushManagementListener.OnChanged(v, checkState,user);
        }
    }
	private void updateUserLevel(TCUser user) {
		
		// gradeNo must be a decimal integer string, because parseInt throws NumberFormatException
		// on null or non-numeric text.
		mUserLevelTextView.setUserLevel(Integer.parseInt(user.getGradeNo()));
	}

	private void updateNikeName(TCUser user) {
		mNikeName.setText(user.getNickname());
	}

	private void updateHeadView(TCUser user) {
		mHeadImageView.loadBuddyAvatar(user.getUuid());
	}

	private void updateGender(TCUser user) {
		// Sex "0" shows the icon unselected and "1" shows it selected, while any other value such
		// as "2" hides it. getSex() must not return null.
		if (user.getSex().equals("0")) {
			mGenderImageView.setSelected(false);
			mGenderImageView.setVisibility(View.VISIBLE);
		} else if (user.getSex().equals("1")) {
			mGenderImageView.setSelected(true);
			mGenderImageView.setVisibility(View.VISIBLE);
		} else {
			mGenderImageView.setVisibility(View.GONE);
		}

	}
}
