/*
 * Shows the signed-in user's profile screen and links from it to the user's other screens.
 * onCreateView inflates the layout, binds the views through ButterKnife and registers for EventBus
 * events; onViewCreated then fills the toolbar. On each resume, or on a login event, a user-info
 * request is sent. A valid reply reaching callback goes to refreshViewByLogin, which fills the
 * views, rebuilds a text dump of the user's fields and may schedule the profile-completion screen.
 * Clicks on bound views go to onClicks and toolbar icons go to onMenuSelected, each opening
 * another screen.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.UserGetUserInfoResponse;
import cn.ixrolix.hoho.ui.BaseFragment;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.ui.test.DebugActivity;
import com.jalnoto.trecore.util.ConvertUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.PageUtil;
import com.jalnoto.trecore.util.ResponseUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class UserFragment extends BaseFragment {

    /**
     * These menu ids are handed to the toolbar in onViewCreated and matched in onMenuSelected, so
     * the two values must stay distinct.
     */
    private static final int MENU_MESSAGE = 102;
    private static final int MENU_EDIT = 103;

    /**
     * These fields are filled by ButterKnife.inject in onCreateView and must not be used before
     * that call. They are package-private because the view injector assigns them directly.
     */
    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.tv_account)
    TextView mTvAccount;
    @InjectView(R.id.tv_nickname)
    TextView mTvNickname;
    @InjectView(R.id.iv_sex)
    ImageView mIvSex;
    @InjectView(R.id.tv_grade)
    TextView mTvGrade;
    @InjectView(R.id.tv_attention_number)
    TextView mTvAttentionNumber;
    @InjectView(R.id.tv_fans_number)
    TextView mTvFansNumber;
    @InjectView(R.id.tv_signature)
    TextView mTvSignature;
    @InjectView(R.id.tv_video_num)
    TextView mTvVideoNum;
    @InjectView(R.id.tv_grade_no)
    TextView mTvGradeNo;
    @InjectView(R.id.tv_income)
    TextView mTvIncome;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.layout_video_num)
    LinearLayout mLayoutVideoNum;
    @InjectView(R.id.layout_grade_no)
    LinearLayout mLayoutGradeNo;
    @InjectView(R.id.layout_income)
    LinearLayout mLayoutIncome;
    @InjectView(R.id.layout_money)
    LinearLayout mLayoutMoney;
    @InjectView(R.id.layout_contribution)
    LinearLayout mLayoutContribution;
    @InjectView(R.id.layout_setting)
    LinearLayout mLayoutSetting;
    @InjectView(R.id.tv_show)
    TextView mTvShow;
    @InjectView(R.id.btn_debug)
    Button mBtnVideoDebug;
    @InjectView(R.id.btn_video_list)
    Button mBtnVideoList;
    @InjectView(R.id.btn_user_video_list)
    Button mBtnUserVideoList;
    @InjectView(R.id.btn_im_test)
    Button mBtnIMTest;
    @InjectView(R.id.btn_im_message_test)
    Button mBtnIMMessageTest;

    /**
     * Set when the delayed runnable is scheduled and never cleared here. Once true, no further
     * completion prompts are scheduled.
     */
    private boolean mIsCompleting = false;
    /**
     * Becomes true only once a server reply passes ResponseUtil.checkResponseError. Until then,
     * the completion check in refreshViewByLogin ignores the cached user shown on resume. Nothing
     * here sets it back to false.
     */
    private boolean mIsGetUserInfo = false;

    /**
     * Every id listed here also needs a listener in the view injector and a case in the switch
     * below; a click whose id has no case is ignored.
     */
    @OnClick({
            R.id.layout_contribution
            , R.id.layout_money
            , R.id.layout_video_num
            , R.id.layout_grade_no
            , R.id.layout_income
            , R.id.layout_setting
            , R.id.btn_debug
            , R.id.btn_video_list
            , R.id.btn_user_video_list
            , R.id.btn_im_test
            , R.id.btn_im_message_test
            , R.id.tv_attention_number
            , R.id.tv_fans_number
    })
    void onClicks(View v) {
        // layout_video_num and btn_user_video_list open the same user video list. The attention
        // and fans cases pass the current user's UUID taken from UserUtil.
        switch (v.getId()) {
            case R.id.layout_contribution:
                // 我的贡献
                Router.openContributionActivity(mContext);
                break;
            case R.id.layout_money:
                // 我的足币
                Router.openUserMoneyActivity(mContext);
                break;
            case R.id.layout_video_num:
                // 我的作品
                Router.openUserVideoListActivity(mContext);
                break;
            case R.id.layout_grade_no:
                // 等级
                GradeActivity.start(mContext);
                break;
            case R.id.layout_income:
                // 我的收益
                Router.openUserIncomeActivity(mContext);
                break;
            case R.id.layout_setting:
                // 设置
                Router.openUserSettingActivity(mContext);
                break;
            case R.id.btn_debug:
                DebugActivity.open(mContext);
                break;
            case R.id.btn_video_list:
                Router.openVideoListActivity(mContext);
                break;
            case R.id.btn_user_video_list:
                Router.openUserVideoListActivity(mContext);
                break;
            case R.id.btn_im_test:
                Router.openChatRoomListActivity(mContext);
                break;
            case R.id.btn_im_message_test:
                Router.openMessageMainActivity(mContext);
                break;
            case R.id.tv_attention_number:
                // 我的关注
                Router.openAttentionActivity(mContext, UserUtil.getUUID());
                break;
            case R.id.tv_fans_number:
                // 粉丝列表
                Router.openFansActivity(mContext, UserUtil.getUUID());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's layout attributes from XML are not applied
        // against container.
        View view = inflater.inflate(R.layout.fragment_user, null);

        findViewForToolbar(view);
        ButterKnife.inject(this, view);
        // Registration lasts only as long as the view. Login events that arrive while the view is
        // destroyed are not received, and onResume re-reads the login state to cover that gap.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers again when the view is made anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 标题
        setTitle("送出-1个砖石");
        // 左上角
        clearLeftContainer();
        // The id passed with each icon is the value onMenuSelected later switches on.
        addLeftImageView(R.drawable.ic_main_menu_edit, MENU_EDIT);

        // 右上角
        clearRightContainer();
        addRightImageView(R.drawable.ic_main_menu_message, MENU_MESSAGE);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cached user from UserUtil.getUserInfo is drawn first so the screen is filled before
        // the request returns. The page value from PageUtil.pageReset is ignored by getData.
        if (UserUtil.checkLoginStatus(mContext)) {
            refreshViewByLogin(UserUtil.getUserInfo()); // 先用本地缓存的用户信息填充
            getData(PageUtil.pageReset());
        } else {
            refreshViewByLogout();
        }
    }

    @Override
    protected void onMenuSelected(int menuId) {
        super.onMenuSelected(menuId);
        switch (menuId) {
            // This case opens its screen from getActivity(), while the edit case uses mContext.
            case MENU_MESSAGE:
                // 消息
                Router.openSessionListActivity(getActivity());
                break;
            case MENU_EDIT:
                // 编辑
                Router.openUserInfoActivity(mContext);
                break;
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and its event type. A login only sends the
     * request, without the cached refresh that onResume does first, and a logout only replaces the
     * dump text.
     */
    public void onEvent(UserLoginStatusEvent event) {
        if (event.isLogin()) {
            getData(PageUtil.pageReset());
        } else {
            refreshViewByLogout();
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void getData(int page) {
        // The page argument is unused. Every call sends a new, empty TCRequestBody, so each resume
        // and each login event sends the same request again.
        getRequestAdapter().userGetUserInfo(new TCRequestBody());
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // Only code 417 is handled, and msg.obj is cast to UserGetUserInfoResponse, so any other
        // object under that code throws ClassCastException. A reply that fails checkResponseError
        // leaves both the views and mIsGetUserInfo unchanged.
        switch (msg.what) {
            case 417: // 获取用户信息
                UserGetUserInfoResponse getUserInfoResponse = (UserGetUserInfoResponse) msg.obj;
                if (!ResponseUtil.checkResponseError(mContext, getUserInfoResponse)) {
                    mIsGetUserInfo = true;
                    refreshViewByLogin(getUserInfoResponse.getBody());
                }
                break;
        }
    }

    private void refreshViewByLogin(TCUser user) {
        // A null user changes nothing, not even the dump text; onResume passes the cached user
        // here, which may be null.
        if (null == user) {
            return;
        }

        // The user goes to UserUtil before any view is touched, both for the cached user and for a
        // fresh reply.
        UserUtil.doGetUserInfo(user); // 更新数据

        // Each non-empty field adds one line of the form name -> value. For example, a user with
        // only uuid 7 and nickname Ann yields two lines, "uuid -> 7" and then "nickname -> Ann".
        // An empty field skips both its line and its view update, so that view keeps whatever it
        // showed before.
        StringBuilder sbShow = new StringBuilder();

        // 头像
        if (!TextUtils.isEmpty(user.getPhoto())) {
            sbShow.append("photo -> ").append(user.getPhoto()).append("\n");
            ImageViewUtil.display(mContext, user.getPhoto(), mIvAvatar, R.drawable.ic_default_avatar);
        }

        // 账号
        if (!TextUtils.isEmpty(user.getUuid())) {
            sbShow.append("uuid -> ").append(user.getUuid()).append("\n");
            mTvAccount.setText("账号：" + user.getUuid());
        }

        // 昵称
        if (!TextUtils.isEmpty(user.getNickname())) {
            sbShow.append("nickname -> ").append(user.getNickname()).append("\n");
            mTvNickname.setText(user.getNickname());
        }

        // 性别
        if (!TextUtils.isEmpty(user.getSex())) {
            sbShow.append("sex -> ").append(user.getSex()).append("\n");
            mIvSex.setImageResource(ConvertUtil.getSexImageResource(user.getSex()));
        }

        // 用户等级
        if (!TextUtils.isEmpty(user.getGradeNo())) {
            sbShow.append("gradeNo -> ").append(user.getGradeNo()).append("\n");
            mTvGrade.setText(ConvertUtil.getGradeStr(user.getGradeNo()));
        }

        // 关注人数
        if (!TextUtils.isEmpty(user.getAttentionNum())) {
            sbShow.append("attentionNum -> ").append(user.getAttentionNum()).append("\n");
            mTvAttentionNumber.setText("关注  " + user.getAttentionNum());
        }

        // 粉丝人数
        if (!TextUtils.isEmpty(user.getFansNumber())) {
            sbShow.append("fansNumber -> ").append(user.getFansNumber()).append("\n");
            mTvFansNumber.setText("粉丝  " + user.getFansNumber());
        }

        // 签名
        if (!TextUtils.isEmpty(user.getPersonalSignature())) {
            sbShow.append("personalSignature -> ").append(user.getPersonalSignature()).append("\n");
            mTvSignature.setText(user.getPersonalSignature());
        } else {
            // Unlike the other fields, an empty signature overwrites the view with fixed text
            // instead of keeping the old value.
            mTvSignature.setText("这家伙很懒，什么都没留下~");
        }

        // 作品个数
        if (!TextUtils.isEmpty(user.getDemand_num())) {
            sbShow.append("demand_num -> ").append(user.getDemand_num()).append("\n");
            mTvVideoNum.setText(user.getDemand_num());
        }

        // 等级数字
        if (!TextUtils.isEmpty(user.getGradeNo())) {
            // gradeNo is appended a second time here, so a set grade shows up twice in the dump.
            sbShow.append("gradeNo -> ").append(user.getGradeNo()).append("\n");
            mTvGradeNo.setText(user.getGradeNo());
        }

        // 我的收益
        if (!TextUtils.isEmpty(user.getCurrentAmt())) {
            sbShow.append("currentAmt -> ").append(user.getCurrentAmt()).append("\n");
            mTvIncome.setText(user.getCurrentAmt());
        }

        // 我的足币
        if (!TextUtils.isEmpty(user.getMoneyNum())) {
            sbShow.append("moneyNum -> ").append(user.getMoneyNum()).append("\n");
            mTvMoney.setText(user.getMoneyNum());
        }

        // The fields from here on only go into the dump; no view shows them.
        if (!TextUtils.isEmpty(user.getUserId())) {
            sbShow.append("userId -> ").append(user.getUserId()).append("\n");
        }

        if (!TextUtils.isEmpty(user.getAccountName())) {
            sbShow.append("accountName -> ").append(user.getAccountName()).append("\n");
        }

        if (!TextUtils.isEmpty(user.getIntegral())) {
            sbShow.append("integral -> ").append(user.getIntegral()).append("\n");
        }

        if (!TextUtils.isEmpty(user.getLike())) {
            sbShow.append("like -> ").append(user.getLike()).append("\n");
        }

        if (!TextUtils.isEmpty(user.getTopicNum())) {
            sbShow.append("topicNum -> ").append(user.getTopicNum()).append("\n");
        }

        mTvShow.setText(sbShow.toString());

        // 检查是否需要完善个人信息, 延迟 800ms 打开
        if (mIsGetUserInfo && !mIsCompleting &&
                (TextUtils.isEmpty(user.getPhoto()) || TextUtils.isEmpty(user.getNickname()) || user.getNickname().equals("null258")
                        || TextUtils.isEmpty(user.getSex()) || TextUtils.isEmpty(user.getPersonalSignature()) || TextUtils.isEmpty(user.getLike()))) {
            // Scheduled only after server data has arrived, while no prompt is pending, and when
            // photo, nickname, sex, signature or like is empty or the nickname equals the literal
            // above. mIsCompleting turns true as it is scheduled, so a reply within the 800 ms
            // schedules no second one.
            mIsCompleting = true;
            // HandlerUtil runs the runnable after 800 milliseconds, and it opens the completion
            // screen from mContext.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Router.openUserCompleteActivity(mContext);
                }
            }, 800L);
        }
    }

    private void refreshViewByLogout() {
        // Only the dump text changes on logout; every other view keeps the last user's values.
        mTvShow.setText("未登录状态");
    }
}
