/*
 * Drives the bottom bar of a live or match screen. It looks up the bar's views under a given root,
 * routes the button taps through one shared listener, hides buttons according to the activity
 * type, and tracks the soft keyboard from layout changes. Tapping comment swaps the menu row for
 * the text input and raises the keyboard; when a later layout pass finds the keyboard gone, the
 * input is hidden and the menu comes back. Record, share and face taps go out to a
 * LiveInputButtonClickListener, the camera button opens a popup, and the chat button loads the
 * recent-contacts fragment.
 */
package cn.ixrolix.hoho.nim.session.moudule.input;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.main.fragment.HomeFragment;
import cn.ixrolix.hoho.nim.main.fragment.MainTabFragment;
import cn.ixrolix.hoho.nim.main.model.MainTab;
import cn.ixrolix.hoho.nim.session.activity.LiveCameraPopWindow;

import com.jalnoto.trecore.util.KeyBoardUtil;
import com.netease.nim.uikit.common.activity.TActivity;
import com.netease.nim.uikit.common.fragment.TabFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.module.Container;

/**
 * 输入面板控制模块
 */
public class LiveInputPanel {

    private static final String TAG = LiveInputPanel.class.getSimpleName();
    /**
     * 直播界面底部bar所依附的View
     */
    private View mRootView;
    /**
     * 父容器
     */
    private Container mContainer;
    /**
     * 消息listview的fragment
     */
    protected MessageFragment mMessageFragment;
    /**
     * 消息Fragment
     */
    protected HomeFragment mSessionListFragment;
    /**
     * uiHandler回调值
     */
    private Handler uiHandler;
    /**
     * 摄像头选择弹窗
     */
    private LiveCameraPopWindow mLiveCameraPopWindow;
    /**
     * 摄像头弹窗点击事件回调
     */
    private LiveCameraPopWindow.PopWindowOnClickInterface popWindowOnClickInterface;
    /**
     * 输入框布局区域
     */
    protected FrameLayout mLiveBottomInputLayout;

    /**
     * 底部按钮布局区域
     */
    protected RelativeLayout mLiveBottomMenuLayout;
    /**
     * 内部聊天ListView Fragment
     */
    protected FrameLayout mFramChatSessionMessage;
    /**
     * 聊天界面FrameLayout
     */
    protected FrameLayout mFramChatSessionList;
    /**
     * 聊天界面RelativeLayout
     */
    protected RelativeLayout mRlChatRoomSessionList;
    /**
     * 挂载的直播类型
     */
    private int activityType;

    /**
     * 房间 button layout
     */
    public static final int ACTIVITY_TYPE_LIVE = 0;
    /**
     * 赛事 button layout
     */
    public static final int ACTIVITY_TYPE_PLAY = 1;
    //直播以下按钮
    /**
     * 回复
     */
    protected ImageView mIvLiveComment;
    /**
     * 关闭
     */
    protected ImageView mIvLiveFinish;
    /**
     * 摄像头
     */
    protected ImageView mIvLiveCameraOption;
    /**
     * 聊天
     */
    protected ImageView mIvLiveChatBtn;
    /**
     * 表情
     */
    protected ImageView mIvLiveFace;
    /**
     * 音频
     */
    protected ImageView mIvLiveRecord;
    /**
     * 分享
     */
    protected ImageView mIvLiveShare;
    /**
     * 输入框
     */
    protected EditText mEditTextMessage;
    /**
     * TitleBar中的返回
     */
    protected TextView mTvTabBack;
    /**
     * TitleBar中的关闭
     */
    protected TextView mTvTabClose;
    /**
     * 键盘状态是否弹出
     */
    private boolean mKeyboardIsPopUp = false;
    /**
     * 延迟200ms显示布局
     */
    private static final int SHOW_LAYOUT_DELAY = 200;

    /**
     * Optional receiver of keyboard show and hide events, set after construction; every use checks
     * it for null first.
     */
    private KeyboardStatusInterface keyboardStatusInterface;

    /**
     * 输入相关按钮点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch compares the clicked view by identity with the fields filled in initViews,
            // so a button reacts only if it is both matched here and registered in
            // initInputBarListener.
            if (v == mIvLiveComment) {

                showBottomInput();

            } else if (v == mIvLiveFinish) {

                liveMenuFinish();

            } else if (v == mIvLiveCameraOption) {

                liveCameraOption();

            } else if (v == mIvLiveChatBtn) {

                showSessionList();

            } else if (v == mTvTabBack) {

                sessionListBack();

            } else if (v == mTvTabClose) {

                sessionListClose();

            } else if (v == mIvLiveFace) {

                liveFace();

            } else if (v == mIvLiveRecord) {

                liveRecord();

            } else if (v == mIvLiveShare) {

                liveShare();

            }

        }
    };
    /**
     * 直播样式的按钮回调
     */
    private LiveInputButtonClickListener mLiveInputButtonClickListener;

    /**
     * 监控键盘状态
     */
    public interface KeyboardStatusInterface {
        // 键盘弹出
        void showKeyboard();

        // 键盘收起
        void hideKeyboard();
    }

    /**
     * The root view must contain every id looked up in initViews, because init dereferences each
     * result when attaching listeners. The button listener may be null; record, share and face
     * taps then do nothing.
     */
    public LiveInputPanel(View rootView, Container container, Handler uiHandler, LiveCameraPopWindow.PopWindowOnClickInterface popWindowOnClickInterface, int activityType, LiveInputButtonClickListener liveInputButtonClickListener) {
        this.mRootView = rootView;
        this.mContainer = container;
        this.uiHandler = uiHandler;
        this.popWindowOnClickInterface = popWindowOnClickInterface;
        this.activityType = activityType;
        this.mLiveInputButtonClickListener = liveInputButtonClickListener;
        // Runs after all fields are assigned, because initViews reads mRootView and
        // initActivityType reads activityType.
        init();
    }

    public void setKeyboardStatusListener(KeyboardStatusInterface keyboardStatusListener) {
        this.keyboardStatusInterface = keyboardStatusListener;
    }

    /**
     * 初始化
     */
    private void init() {

        // Views must be found first, since the listener and visibility steps below use them
        // directly.
        initViews();

        initInputBarListener();

        //根据类型加载bottom
        initActivityType();

    }

    /**
     * 找到视图
     */
    private void initViews() {

        mIvLiveComment = (ImageView) mRootView.findViewById(R.id.iv_live_comment);
        mIvLiveFinish = (ImageView) mRootView.findViewById(R.id.iv_live_finish);
        mIvLiveCameraOption = (ImageView) mRootView.findViewById(R.id.iv_live_camera_option);
        mIvLiveChatBtn = (ImageView) mRootView.findViewById(R.id.iv_live_chat_btn);
        mIvLiveShare = (ImageView) mRootView.findViewById(R.id.iv_live_share);
        mIvLiveFace = (ImageView) mRootView.findViewById(R.id.iv_live_face_icon);
        mIvLiveRecord = (ImageView) mRootView.findViewById(R.id.iv_live_record);
        mLiveBottomInputLayout = (FrameLayout) mRootView.findViewById(R.id.textMessageLayout);
        mFramChatSessionMessage = (FrameLayout) mRootView.findViewById(R.id.fl_chat_session_message);
        mFramChatSessionList = (FrameLayout) mRootView.findViewById(R.id.fl_chat_session_list);
        mLiveBottomMenuLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_live_bottom_menu);
        mEditTextMessage = (EditText) mRootView.findViewById(R.id.editTextMessage);
    }


    /**
     * 初始化按钮的点击事件
     */
    private void initInputBarListener() {

        mIvLiveComment.setOnClickListener(clickListener);
        mIvLiveFinish.setOnClickListener(clickListener);
        mIvLiveCameraOption.setOnClickListener(clickListener);
        mIvLiveChatBtn.setOnClickListener(clickListener);
        mIvLiveShare.setOnClickListener(clickListener);
        mIvLiveFace.setOnClickListener(clickListener);
        mIvLiveRecord.setOnClickListener(clickListener);


        // 监听键盘状态
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
    }

    /**
     * 根据类型加载bottom
     */
    private void initActivityType() {


        // Only the two known types change anything, and any other value leaves the layout as
        // inflated. For example, ACTIVITY_TYPE_PLAY hides camera, face and record but leaves
        // comment, chat, share and finish as they were.
        switch (activityType) {

            case ACTIVITY_TYPE_LIVE:

                // 是直播的bottom
                mLiveBottomInputLayout.setVisibility(View.GONE);

                break;

            case ACTIVITY_TYPE_PLAY:

                // 是赛事的bottom
                mIvLiveCameraOption.setVisibility(View.GONE);
                mIvLiveFace.setVisibility(View.GONE);
                mIvLiveRecord.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * 分享
     */
    private void liveShare() {
        // Passes the share button itself as the view argument; with no listener set, the tap is
        // ignored.
        if (mLiveInputButtonClickListener != null){
            mLiveInputButtonClickListener.liveShareOnClick(mIvLiveShare);
        }
    }

    /**
     * 录音
     */
    private void liveRecord() {
        if (mLiveInputButtonClickListener != null){
            mLiveInputButtonClickListener.liveRecordOnClick(mIvLiveRecord);
        }
    }

    /**
     * 表情
     */
    private void liveFace() {
        if (mLiveInputButtonClickListener != null){
            mLiveInputButtonClickListener.liveFaceOnClick(mIvLiveFace);
        }
    }

    /**
     * 关闭SessionList
     */
    private void sessionListClose() {
        mRlChatRoomSessionList.setVisibility(View.GONE);
    }

    /**
     * 回退SessionList
     */
    private void sessionListBack() {

    }


    /**
     * Fragment Title
     */

    private static class MyRecentContactsFragmentTitleCallBack implements RecentContactsFragment.TitleCallback {

        /**
         * Holds the same fragment this callback is attached to in showSessionList. Transient, and
         * the class static, because the callback is saved with the fragment's arguments.
         */
        private transient MainTabFragment mainTabFragment;

        public MyRecentContactsFragmentTitleCallBack(MainTabFragment mainTabFragment) {
            this.mainTabFragment = mainTabFragment;
        }

        /**
         * Hands the fragment it was built with to the activity's switchFragmentContent, with false
         * and 1 where showSessionList passed true and 2.
         */
        @Override
        public void backOnClick(View v) {
            ((TActivity) mainTabFragment.getActivity()).switchFragmentContent(mainTabFragment, false, 1);
        }
    }

    /**
     * 显示列表
     */
    private void showSessionList() {


        // The chat button always loads the RECENT_CONTACTS tab.
        MainTab mainTab = MainTab.RECENT_CONTACTS;

        MainTabFragment fragment = null;
        try {
            // Builds the tab fragment reflectively from its MainTab class. If instantiation fails,
            // the exception is printed and no fragment is shown.
            fragment = mainTab.clazz.newInstance();

            // The supplied state reports this fragment as never current.
            fragment.setState(new TabFragment.State() {
                @Override
                public boolean isCurrent(TabFragment tabFragment) {
                    return false;
                }
            });
            fragment.attachTabData(mainTab);
            // Targets the session-list frame looked up in initViews.
            fragment.setContainerId(R.id.fl_chat_session_list);
            Bundle args = new Bundle();
            // The title callback holds this same fragment, so its back handler can switch that
            // fragment out again.
            args.putSerializable("TitleCallback", new MyRecentContactsFragmentTitleCallBack(fragment));
            fragment.setArguments(args);

            ((TActivity) mContainer.activity).switchFragmentContent(fragment, true, 2);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 摄像头选择
     */
    private void liveCameraOption() {

        // The popup is created on the first tap and reused afterwards; its click interface is set
        // again after every show.
        if (mLiveCameraPopWindow == null) {
            mLiveCameraPopWindow = new LiveCameraPopWindow(mContainer.activity);
        }

        mLiveCameraPopWindow.showPopupWindow(mIvLiveCameraOption);
        mLiveCameraPopWindow.setPopWindowOnClickInterface(popWindowOnClickInterface);
    }

    /**
     * 直播关闭事件
     */
    private void liveMenuFinish() {
        // Closing goes through the activity's back-press handling.
        mContainer.activity.onBackPressed();
    }

    /**
     * 显示输入框
     */
    private void showBottomInput() {
        // Swaps the menu row for the input row, then asks KeyBoardUtil to show the keyboard for
        // the text field. The layout listener reverses the swap once the keyboard closes.
        hideView(mLiveBottomMenuLayout);
        showView(mLiveBottomInputLayout);
        KeyBoardUtil.show(mContainer.activity, mEditTextMessage);
    }

    /**
     * 显示指定的view
     */
    private void showView(View view) {
        // Only GONE turns VISIBLE; an INVISIBLE view is left as it is.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏指定的view
     */
    private void hideView(View view) {
        // Only VISIBLE becomes GONE; an INVISIBLE view is not touched.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 监听键盘事件
     */
    class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            // Runs on each layout pass, so both branches run repeatedly. The hide branch guards
            // itself with mKeyboardIsPopUp, while the show branch does not.
            if (isShowSoftKeyBoard()) {
                showSoftKeyBoard();
            } else {
                hideSoftKeyBoard();
            }
        }
    }

    /**
     * 根据区域的大小判读键盘
     */
    private boolean isShowSoftKeyBoard() {

        Rect r = new Rect();
        /**
         * 窗口可见区域
         */
        mRootView.getWindowVisibleDisplayFrame(r);
        /**
         * 根视图高度
         */
        int screenHeight = mRootView.getRootView().getHeight();

        // Height the window does not show. For example, a 1920 px root with a visible frame from 0
        // to 1100 gives 820.
        int heightDifference = screenHeight - (r.bottom - r.top);

        int softKeyboardHeight = ScreenUtil.dip2px(100);

        // The keyboard counts as shown when the hidden height exceeds the 100 dp threshold. If
        // dip2px(100) gives 300 px, the 820 above returns true, while a 250 px difference returns
        // false.
        return heightDifference > softKeyboardHeight;
    }

    /**
     * 显示软键盘
     */
    private void showSoftKeyBoard() {
        // Set on every pass while the keyboard is up, and showKeyboard is called each time.
        mKeyboardIsPopUp = true;
        if (keyboardStatusInterface != null) {
            keyboardStatusInterface.showKeyboard();
        }
    }

    /**
     * 隐藏软键盘,键盘收起，bar跳回，menu进去
     */
    private void hideSoftKeyBoard() {
        // Only the first pass after the keyboard was up restores the menu and notifies the
        // listener. Later passes without a keyboard just clear the flag again.
        if (mKeyboardIsPopUp) {
            hideView(mLiveBottomInputLayout);
            showView(mLiveBottomMenuLayout);
            if (keyboardStatusInterface != null) {
                keyboardStatusInterface.hideKeyboard();
            }
        }
        mKeyboardIsPopUp = false;
    }
}
