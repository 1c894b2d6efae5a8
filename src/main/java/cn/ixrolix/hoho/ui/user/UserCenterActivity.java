/*
 * Shows a user's profile. The user id arrives as an intent extra, is shown at once, and is sent in
 * a profile request whose reply is handled in callback and fills the header through refreshView.
 * refreshView also creates the two-page ViewPager, so pages are built only after the profile
 * arrives and the first page receives the loaded user. Follow state lives in mAttentioned, set
 * from the profile's flag and flipped only after a successful follow or unfollow reply, with
 * updateAttention redrawing the button each time. Tab clicks and page changes share the tab view
 * lists so the highlight stays in step with the page.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.RelatedAddRequestBody;
import cn.ixrolix.hoho.bean.UserGetClientUserInfoRequestBody;
import cn.ixrolix.hoho.bean.UserGetClientUserInfoResponse;
import cn.ixrolix.hoho.nim.session.SessionHelper;
import cn.ixrolix.hoho.ui.BaseActivity;
import cn.ixrolix.hoho.ui.BaseFragment;
import cn.ixrolix.hoho.widget.Router;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;

import java.util.List;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity {


    // 跳转key
    public static final String EXTRA_UUID = "extra_uuid";

    // 跳转获取到的参数
    @InjectExtra(EXTRA_UUID)
    String mExtraUUID;

    // 标签栏
    @InjectViews({R.id.layout_tab_a, R.id.layout_tab_b}) List<LinearLayout> mLayoutTabs;
    @InjectViews({R.id.tv_tab_a, R.id.tv_tab_b}) List<TextView> mTvTabs;
    @InjectViews({R.id.iv_tab_a, R.id.iv_tab_b}) List<ImageView> mIvTabs;

    // 用户信息
    @InjectView(R.id.iv_avatar) CircleImageView mIvAvatar;

    @InjectView(R.id.tv_account) TextView mTvAccount;
    @InjectView(R.id.tv_nickname) TextView mTvNickname;
    @InjectView(R.id.iv_sex) ImageView mIvSex;
    @InjectView(R.id.tv_grade) TextView mTvGrade;
    @InjectView(R.id.tv_attention_number) TextView mTvAttentionNumber;
    @InjectView(R.id.tv_fans_number) TextView mTvFansNumber;
    @InjectView(R.id.tv_signature) TextView mTvSignature;

    // 关注 私信 拉黑
    @InjectView(R.id.layout_menu) LinearLayout mLayoutMenu;
    @InjectView(R.id.tv_attention) TextView mTvAttention;
    @InjectView(R.id.tv_message) TextView mTvMessage;
    @InjectView(R.id.tv_blacklist) TextView mTvBlacklist;

    // 分页
    @InjectView(R.id.viewpager) ViewPager mViewPager;

    /**
     * Profile from the last non-null reply; copied into the first page's arguments, so it must be
     * set before the adapter is created.
     */
    private TCUser mUser;

    /**
     * Page count and page indexes; the indexes also select entries in the tab view lists, ordered
     * tab a then tab b.
     */
    private final int FRAGMENT_ALL_COUNT = 2;
    private final int FRAGMENT_TAB_A = 0;
    private final int FRAGMENT_TAB_B = 1;

    // 是否已经关注该用户
    private boolean mAttentioned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);

        // 很重要
        ButterKnife.inject(this);
        // Both injections must precede initView and getData, which read mTvAccount and mExtraUUID;
        // Dart throws if the extra is missing.
        Dart.inject(this);

        findViewForToolbar();
        setTitle("送出-1个砖石");
        initView();
        // Starts the profile request; the reply is handled in callback, which fills the rest of
        // the screen.
        getData(0);
    }

    /**
     * 默认隐藏toolbar
     *
     * @return
     */
    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();

        // 设置显示的id
        if (!TextUtils.isEmpty(mExtraUUID)) {
            // Shows the id from the intent before any reply; refreshView overwrites it with the
            // server's uuid when that is non-empty.
            mTvAccount.setText("账号：" + mExtraUUID);
        }
    }

    @Override
    public void getData(int id) {
        // Requests the profile for mExtraUUID with the default page size as num_no; the matching
        // response type is handled in callback.
        UserGetClientUserInfoRequestBody request = new UserGetClientUserInfoRequestBody();
        request.setUuid(mExtraUUID);
        request.setNum_no(String.valueOf(PageUtil.defaultCount()));
        getRequestAdapter().userGetClientUserInfo(request);
    }

    @OnClick({R.id.tv_attention, R.id.tv_message, R.id.tv_blacklist, R.id.tv_attention_number, R.id.tv_fans_number})
    void onClicks(View v) {
        // Every action here uses the uuid from the intent, not the loaded user's uuid.
        switch (v.getId()) {
            case R.id.tv_attention:
                // The flag sent depends on the current state; mAttentioned itself changes only
                // after a successful reply in callback, so a failed request leaves the button
                // unchanged.
                RelatedAddRequestBody body = new RelatedAddRequestBody();
                body.setUser_uuid(UserUtil.getUUID());
                body.setAttention_uuid(mExtraUUID);

                // 是否关注
                if (mAttentioned) {
                    body.setRelatedFlag("1");  //0:添加关注  1:取消关注
                } else {
                    body.setRelatedFlag("0");  //0:添加关注  1:取消关注
                }
                getRequestAdapter().relatedAdd(body);
                break;
            case R.id.tv_message:
                SessionHelper.startLiveP2PSession(mContext, mExtraUUID, 1);
                break;
            case R.id.tv_blacklist:
                ToastUtil.show(mContext, "拉黑操作");
                break;
            case R.id.tv_attention_number:
                Router.openAttentionActivity(mContext, mExtraUUID);
                break;
            case R.id.tv_fans_number:
                Router.openFansActivity(mContext, mExtraUUID);
                break;
            default:
                break;
        }
    }

    /**
     * Tab点击
     */
    @OnClick({R.id.layout_tab_a, R.id.layout_tab_b, R.id.tv_tab_a, R.id.tv_tab_b, R.id.iv_tab_a, R.id.iv_tab_b})
    public void onClickTabs(View v) {
        // Labels and icons re-enter this method with their container, so only the container case
        // moves the pager. Example: tapping tv_tab_b calls onClickTabs(mLayoutTabs.get(1)), whose
        // id is layout_tab_b; indexOf returns 1 and page 1 is shown with animation.
        switch (v.getId()) {
            case R.id.layout_tab_a:
            case R.id.layout_tab_b:
                // The instanceof check ensures indexOf searches with a container view; a resulting
                // page change reaches TabPageChangeListener, which updates the highlight.
                if (v instanceof LinearLayout) {
                    int index = mLayoutTabs.indexOf(v);
                    mViewPager.setCurrentItem(index, true);
                }
                break;
            case R.id.tv_tab_a:
                onClickTabs(mLayoutTabs.get(FRAGMENT_TAB_A));
                break;
            case R.id.tv_tab_b:
                onClickTabs(mLayoutTabs.get(FRAGMENT_TAB_B));
                break;
            case R.id.iv_tab_a:
                onClickTabs(mLayoutTabs.get(FRAGMENT_TAB_A));
                break;
            case R.id.iv_tab_b:
                onClickTabs(mLayoutTabs.get(FRAGMENT_TAB_B));
                break;
            default:
                break;
        }
    }



    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // msg.what selects the reply type; other values are left to the base class call above.
        switch (msg.what) {
            // 用户信息 获取
            case 418: {
                // Only a reply that passes ResponseUtil's error check reaches refreshView, which
                // ignores a null body.
                UserGetClientUserInfoResponse response = (UserGetClientUserInfoResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    refreshView(response.getBody());
                }
            }
            break;

            // 关注
            case 4117:
                ToastUtil.show(mContext, "RequestAdapter.RELATED_ADD");
                TCResponse response = (TCResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, response)) {
                    // A successful reply flips the state relative to what onClicks sent, then
                    // redraws the button.
                    if (mAttentioned) {
                        ToastUtil.show(mContext, "取消关注成功");
                        mAttentioned = false;
                    } else {
                        ToastUtil.show(mContext, "关注成功");
                        mAttentioned = true;
                    }
                    updateAttention();
                }
                break;
            default:
                break;
        }
    }

    public void refreshView(TCUser user) {
        // A null user leaves the screen, pager and follow state untouched.
        if (user != null) {
            mUser = user;

            // The adapter is created only here, after mUser is set, because the first page copies
            // mUser into its arguments. With an offscreen limit of 2, both pages are created and
            // kept; the listener built with index 0 marks tab a selected at once.
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            mViewPager.addOnPageChangeListener(new TabPageChangeListener(0));
            mViewPager.setOffscreenPageLimit(FRAGMENT_ALL_COUNT);
            mViewPager.setCurrentItem(0, true);

            // 用户信息
            if (!TextUtils.isEmpty(user.getPhoto())) {
                // Each field replaces its view's content only when non-empty, so earlier or layout
                // values otherwise remain; the signature alone falls back to a default text.
                ImageViewUtil.display(mContext, user.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
            }
            if (!TextUtils.isEmpty(user.getUuid())) {
                mTvAccount.setText("账号：" + user.getUuid());
            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                mTvNickname.setText(user.getNickname());
            }
            if (!TextUtils.isEmpty(user.getSex())) {
                mIvSex.setImageResource(ConvertUtil.getSexImageResource(user.getSex()));
            }
            if (!TextUtils.isEmpty(user.getGradeNo())) {
                mTvGrade.setText(ConvertUtil.getGradeStr(user.getGradeNo()));
            }
            if (!TextUtils.isEmpty(user.getAttentionNum())) {
                mTvAttentionNumber.setText("关注  " + user.getAttentionNum());
            }
            if (!TextUtils.isEmpty(user.getFansNumber())) {
                mTvFansNumber.setText("粉丝  " + user.getFansNumber());
            }
            if (!TextUtils.isEmpty(user.getPersonalSignature())) {
                mTvSignature.setText(user.getPersonalSignature());
            } else {
                mTvSignature.setText("这家伙很懒，什么都没留下~");
            }
            //关注标示
            if (!TextUtils.isEmpty(user.getAttentionFlag())) {
                // Here "0" means already followed, the reverse of relatedFlag's "0", which asks to
                // follow; any other non-empty value means not followed, and an empty flag keeps
                // the current state and button.
                if (user.getAttentionFlag().equals("0")) {
                    mAttentioned = true;
                } else {
                    mAttentioned = false;
                }
                updateAttention();
            }
        }
    }

    public void updateAttention() {
        // Every change to mAttentioned in this class is followed by this call, so the button text
        // and color track the flag.
        if (mAttentioned) {
            mTvAttention.setText("已关注");
            mTvAttention.setTextColor(mContext.getResources().getColor(R.color.tc_gray_dark));
        } else {
            mTvAttention.setText("关注");
            mTvAttention.setTextColor(mContext.getResources().getColor(R.color.tc_theme));
        }
    }

    // 标签栏
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        public TabPageChangeListener(int index) {
            // Calling onPageSelected from the constructor applies the initial highlight before any
            // swipe; mTvTabs and mIvTabs must already be injected.
            onPageSelected(index);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the label and icon at the page's index are selected; both lists hold two
            // entries, matching the page count.
            for (int j = 0; j < mTvTabs.size(); j++) {
                mTvTabs.get(j).setSelected(j == position);
                mIvTabs.get(j).setSelected(j == position);
            }
            switch (position) {
                case FRAGMENT_TAB_A:
                    break;
                case FRAGMENT_TAB_B:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Fragment页
     */
    public class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns
         * null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gets the video page with only the uuid; any other position, here 0, gets
            // the home page with the uuid and the loaded user.
            BaseFragment fragment = null;
            switch (position) {
                default:
                    Bundle bundleA = new Bundle();
                    bundleA.putString(UserCenterHomeFragment.EXTRA_UUID, mExtraUUID);//传递用户ID
                    bundleA.putSerializable(UserCenterHomeFragment.EXTRA_USER, mUser);//传递用户信息
                    fragment = new UserCenterHomeFragment();
                    fragment.setArguments(bundleA);
                    break;
                case FRAGMENT_TAB_B:
                    Bundle bundleB = new Bundle();
                    bundleB.putString("extra_uuid", mExtraUUID);//传递用户ID
                    fragment = new UserCenterVideoFragment();
                    fragment.setArguments(bundleB);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two tab entries and the offscreen limit.
            return FRAGMENT_ALL_COUNT;
        }
    }
}
