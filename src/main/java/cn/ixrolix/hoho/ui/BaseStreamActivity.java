/*
 * Base activity for a room screen that joins a NIM chat room and keeps its visitor strip in sync.
 * onCreate sets the context fields, and initView binds the header views to the extras and to
 * mListVisitor. enterChatroom joins the room, then sets up the message fragment and pages in
 * members through getMembers. Observers switched together by registerObservers report network
 * loss, kick-outs and member join/leave notifications; the last one edits mListVisitor through the
 * add/remove helpers, then refreshes the adapter and count label. showLoading and updateLoading
 * drive a lazily built loading dialog, and cancelling it aborts pending RequestAdapter calls.
 */
package cn.ixrolix.hoho.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.chatroom.fragment.ChatRoomMessageFragment;
import cn.ixrolix.hoho.nim.chatroom.helper.ChatRoomMemberCache;
import cn.ixrolix.hoho.nim.session.activity.BaseChatRoomMessageActivity;
import cn.ixrolix.hoho.ui.home.VisitorAdapter;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.HorizontalListView;
import com.jalnoto.trecore.widget.TCConfigs;
import com.jalnoto.trecore.widget.dialog.DefaultProgressDialog;
import com.jalnoto.trecore.widget.dialog.TCDialog;
import com.jalnoto.trecore.widget.dialog.TCLoadingDialog;
import com.jalnoto.trecore.widget.dialog.TCProgressDialog;
import com.jalnoto.trecore.widget.dialog.UserCenterDialog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;

public class BaseStreamActivity extends BaseChatRoomMessageActivity implements RequestAdapter.DataRequest, RequestAdapter.DataResponse {

    /**
     * Filled by BaseStreamActivity$$ViewInjector, which assigns these fields directly from the
     * same package, so they cannot be private. They stay null until injection runs and again after
     * reset.
     */
    @InjectView(R.id.tv_status)
    public TextView mTvStatus;
    @InjectView(R.id.layout_header)
    public LinearLayout mLayoutHeader;
    @InjectView(R.id.iv_avatar)
    public CircleImageView mIvAvatar;
    @InjectView(R.id.tv_visitor_count)
    public TextView mTvVisitorCount;
    @InjectView(R.id.lv_visitor)
    public HorizontalListView mLvVisitor;
    @InjectView(R.id.tv_ticket_count)
    public TextView mTvTicketCount;
    @InjectView(R.id.tv_room_number)
    public TextView mTvRoomNumber;

    /**
     * Intent keys read by the generated extra injector. The publish and room ids are required and
     * injection throws IllegalStateException without them, while the anchor keys may be absent.
     */
    public static final String EXTRA_PUBLISH_ID = "extra_publish_id";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_ANCHOR_UUID = "extra_anchor_uuid";
    public static final String EXTRA_ANCHOR_PHOTO = "extra_anchor_photo";

    /**
     * Built from the runtime class, so subclasses log under their own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Page size for each member-list request made by getMembers.
     */
    protected static final int LIMIT = 100;//指定分页获取人数
    protected Intent mIntent;
    protected boolean mFinishImmediately = false;

    @InjectExtra(EXTRA_PUBLISH_ID)
    public String mExtraPublishID;
    @InjectExtra(EXTRA_ROOM_ID)
    public String mExtraRoomId;
    @Optional
    @InjectExtra(EXTRA_ANCHOR_UUID)
    public String mExtraAnchorUUID;
    @Optional
    @InjectExtra(EXTRA_ANCHOR_PHOTO)
    public String mExtraAnchorPhoto;

    /**
     * Single list instance shared with mVisitorAdapter, the item click handler and the visitor
     * count. Members are kept unique by account through addChatroomMember.
     */
    protected List<ChatRoomMember> mListVisitor = new ArrayList<>();
    /**
     * Created on the first showLoading(true) that passes its checks, then reused for the
     * activity's lifetime.
     */
    private Dialog mLoadingDialog;
    private RequestAdapter mRequestAdapter;
    protected Context mContext;//context
    protected Activity mActivity;//activity
    protected ChatRoomMessageFragment mChatRoomMessageFragment;
    /**
     * Pending enter request: set in enterChatroom and cleared by onIMEnterDone once any of its
     * callbacks arrives.
     */
    protected AbortableFuture<EnterChatRoomResultData> mIMEnterRequest;
    protected VisitorAdapter mVisitorAdapter;

    /**
     * Filled only when enterChatroom succeeds; it is null before that or after a failed enter.
     */
    protected ChatRoomInfo mRoomInfo;
    protected ChatRoomMember mChatRoomMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        // The context and activity fields are set here, so initView, showLoading and
        // getRequestAdapter must not run before onCreate.
        mActivity = this;
        mContext = this;
        ExitUtil.addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Must run after view and extra injection, because it reads the injected views and extras. A
     * missing anchor uuid or photo falls back to the values from UserUtil.
     */
    public void initView() {
        mTvStatus.setMovementMethod(ScrollingMovementMethod.getInstance());

        if(TextUtils.isEmpty(mExtraAnchorUUID)){
            mExtraAnchorUUID = UserUtil.getUUID();
        }

        if(TextUtils.isEmpty(mExtraAnchorPhoto)){
            mExtraAnchorPhoto = UserUtil.getUserInfo().getPhoto();
        }

        // The photo may still be empty after the fallback; then no image is loaded into the
        // avatar.
        if (!TextUtils.isEmpty(mExtraAnchorPhoto)) {
            ImageViewUtil.display(mContext, mExtraAnchorPhoto , mIvAvatar , R.drawable.ic_default_avatar);
        }

        mTvVisitorCount.setText("0");
        mTvTicketCount.setText("0");
        mTvRoomNumber.setText("房间号：" + mExtraRoomId);

        mVisitorAdapter = new VisitorAdapter(mContext);
        // The adapter gets the same list object that the observers and getMembers edit, and they
        // call setList again after each change.
        mVisitorAdapter.setList(mListVisitor);
        mLvVisitor.setAdapter(mVisitorAdapter);
        mLvVisitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mListVisitor directly, which matches the rows because the
                // adapter was given that same list.
                if (mListVisitor != null) {
                    ChatRoomMember mChatRoomMember = mListVisitor.get(position);
                    if (mChatRoomMember != null) {
                        ToastUtil.show(mContext , mChatRoomMember.getAccount());
                        // Opens the user card with the tapped account, the room id and the anchor
                        // uuid.
                        UserCenterDialog.createDialog(mContext, mChatRoomMember.getAccount(), mExtraRoomId, mExtraAnchorUUID).show();
                    }
                }
            }
        });
    }

    @Override
    public void getData(int pageNum) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void submitData() {

    }

    @Override
    public void callback(Message msg) {

    }

    @Override
    public void refreshView(TCResponseBody tcResponseBody) {

    }

    /**
     * Show and hide requests are filtered so the dialog is never shown twice or dismissed while
     * hidden. A show passes only when the activity is not finishing and the dialog is missing or
     * hidden; a hide passes only when the dialog exists and is showing. Example: two
     * showLoading(true) calls in a row build and show the dialog once, because the second call
     * finds isShowing() true.
     */
    public void showLoading(final boolean show) {
        // Exceptions from the checks or from building the dialog are printed and swallowed.
        try {
            // && binds tighter than ||, so the expression splits into a show branch and a hide
            // branch.
            if ((!show || !isFinishing()) && (show && (mLoadingDialog == null || !mLoadingDialog.isShowing())) || (!show && (mLoadingDialog != null && mLoadingDialog.isShowing()))) {
                // Only a show can reach here with a null dialog, because a hide needs an existing,
                // showing one. TCConfigs.LOADING_STYLE picks among three builders, and any value
                // other than 1 or 2 uses the default one.
                if (mLoadingDialog == null) {
                    switch (TCConfigs.LOADING_STYLE) {
                        case 1:
                            mLoadingDialog = TCProgressDialog.createDialog(mContext);
                            break;
                        case 2:
                            mLoadingDialog = TCLoadingDialog.createDialog(mContext);
                            break;
                        default:
                            mLoadingDialog = DefaultProgressDialog.createDialog(mContext);
                            break;
                    }
                    // Cancelling the dialog aborts every pending request of the adapter. The null
                    // check covers screens that never called getRequestAdapter.
                    mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (mRequestAdapter != null) {
                                mRequestAdapter.cancelAll();
                            }
                        }
                    });
                }

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (show) {
                            mLoadingDialog.show();
                        } else {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the text of a dialog that is already showing, and ignores empty messages.
     * Dialog types other than ProgressDialog and TCDialog keep their text. Called before any show,
     * as at the start of enterChatroom when nothing is visible, it has no effect.
     */
    public void updateLoading(final String message) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !TextUtils.isEmpty(message)) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog instanceof ProgressDialog) {
                        ((ProgressDialog) mLoadingDialog).setMessage(message);
                    } else if (mLoadingDialog instanceof TCDialog) {
                        ((TCDialog) mLoadingDialog).setMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Built lazily on first call with this activity as the last constructor argument.
     * showLoading's cancel listener relies on this field staying null until then.
     */
    public RequestAdapter getRequestAdapter() {
        if (mRequestAdapter == null) {
            mRequestAdapter = new RequestAdapter(mContext, mContext, this);
        }
        return mRequestAdapter;
    }

    /**
     * ************************************** 监听-START ******************************************
     */

    /**
     * 在线状态观察者
     */
    protected Observer<ChatRoomStatusChangeData> mOnlineStatusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            LogUtil.i(TAG, "监听到聊天室状态变化 | chatRoomStatusChangeData.status.name -> " + chatRoomStatusChangeData.status.name());
            // Every status change is logged, but only NET_BROKEN is reported to the user.
            if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                ToastUtil.show(mContext, getString(R.string.net_broken));
            }
        }
    };

    /**
     * 被踢出状态观察者
     */
    protected Observer<ChatRoomKickOutEvent> mKickOutEventObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            LogUtil.i(TAG, "监听到被踢状态变化 | chatRoomKickOutEvent.getReason() -> " + chatRoomKickOutEvent.getReason());
            ToastUtil.show(mContext, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason());
            // Leaves the room and clears its member cache; the activity itself is not finished
            // here.
            logoutChatRoom();
        }
    };

    /**
     * 接收聊天室消息监听
     */
    protected Observer<List<ChatRoomMessage>> mReceiveMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
            // Null or empty batches are ignored. The whole loop sits in one try, so an exception
            // from one message stops processing of the rest of that batch.
            if (chatRoomMessages != null && !chatRoomMessages.isEmpty()) {
                LogUtil.i(TAG, "监听到接收消息监听变化 | messages.size() -> " + chatRoomMessages.size());
                try {
                    // Every message of the batch is inspected. One whose attachment is not a room
                    // notification, or has none, is passed over.
                    for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {
                        if (!(chatRoomMessage.getAttachment() instanceof ChatRoomNotificationAttachment)) {
                            continue;
                        }
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
                        final List<String> accounts = attachment.getTargets();
                        LogUtil.i(TAG, "监听到接收消息监听变化 | attachment.getType -> " + attachment.getType());
                        for (int i = 0; i < accounts.size(); i++) {
                            LogUtil.i(TAG, "监听到接收消息监听变化 | accounts.get(" + i + ") -> " + accounts.get(i));
                        }
                        // Join notices fetch full member records by account before adding them.
                        // Leave notices resolve accounts against mListVisitor, so accounts not
                        // already in the strip are ignored.
                        switch (attachment.getType()) {
                            case ChatRoomMemberIn:
                                LogUtil.i(TAG, "监听到接收消息监听变化 | 有用户进入聊天室");
                                // The fetch is asynchronous, so the strip and count update in
                                // onSuccess, possibly after later messages of the same batch were
                                // handled.
                                NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(mExtraRoomId, accounts).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                                    @Override
                                    public void onSuccess(List<ChatRoomMember> param) {
                                        LogUtil.i(TAG, "获取聊天室成员-指定 | onSuccess");
                                        for (ChatRoomMember chatRoomMember : param) {
                                            LogUtil.i(TAG, "获取聊天室成员-指定 | member.getAccount() -> " + chatRoomMember.getAccount());
                                        }
                                        // addChatroomMembers skips accounts already listed, so
                                        // repeated join notices do not duplicate a visitor.
                                        addChatroomMembers(param);
                                        mVisitorAdapter.setList(mListVisitor);
                                        mTvVisitorCount.setText(String.valueOf(mListVisitor.size()));
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        LogUtil.i(TAG, "获取聊天室成员-指定 | onFailed -> " + code);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        LogUtil.i(TAG, "获取聊天室成员-指定 | onException");
                                        LogUtil.printStackTrace(throwable);
                                    }
                                });
                                break;

                            case ChatRoomMemberExit:
                                LogUtil.i(TAG, "监听到接收消息监听变化 | 有用户离开聊天室");
                                // Example: accounts [b] with list [a,b,c] leaves [a,c] and a count
                                // of 2.
                                removeChatroomMembers(getChatRoomMembers(accounts));
                                mVisitorAdapter.setList(mListVisitor);
                                mTvVisitorCount.setText(String.valueOf(mListVisitor.size()));
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
    };

    /**
     * 注册/注销监听
     */
    protected void registerObservers(boolean register) {
        // Pass true to register and false to unregister. The same observer instances held in these
        // fields are passed both times.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutEventObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mReceiveMessageObserver, register);
    }

    /**
     * ************************************** 监听-END ******************************************
     */


    /**
     * ************************************** IM-START ******************************************
     */

    protected void enterChatroom() {
        updateLoading("正在初始化聊天室...");
        EnterChatRoomData data = new EnterChatRoomData(mExtraRoomId);
        mIMEnterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        mIMEnterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // Loading is hidden first on every outcome. On success the room info and the own
                // member are stored, and the member gets the room id before it is cached. Only
                // after that are the message fragment and the member list set up.
                onIMEnterDone();
                mRoomInfo = param.getRoomInfo();
                mChatRoomMember = param.getMember();
                mChatRoomMember.setRoomId(mRoomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(mChatRoomMember);
                initMessageFragment();
                initChatroomMember();
            }

            @Override
            public void onFailed(int code) {
                // The SDK enter error code is used only in the log line. The toast is chosen from
                // code alone: 13003 and 404 get dedicated text, and any other code is shown raw.
                int enterErrorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(mExtraRoomId);
                LogUtil.i("进入聊天室失败 | code -> " + code + " | enterErrorCode=" + enterErrorCode);
                onIMEnterDone();
                if (code == 13003) {
                    ToastUtil.show(mContext, "进入聊天室失败 | 你已被拉入黑名单");
                } else if (code == 404) {
                    ToastUtil.show(mContext, "进入聊天室失败 | 聊天室不存在");
                } else {
                    ToastUtil.show(mContext, "进入聊天室失败 | code -> " + code);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.show(mContext, "进入聊天室异常 | msg -> " + throwable.getMessage());
                onIMEnterDone();
                LogUtil.printStackTrace(throwable);
            }
        });
    }

    /**
     * Shared by all three enter callbacks: it drops the finished future and hides the loading
     * dialog.
     */
    protected void onIMEnterDone() {
        mIMEnterRequest = null;
        showLoading(false);
    }

    protected void initMessageFragment() {
        LogUtil.i(TAG, "初始化聊天页面");
        // The fragment is looked up in the support fragment manager by its container id.
        mChatRoomMessageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat_room_message);
        if (mChatRoomMessageFragment != null) {
            mChatRoomMessageFragment.init(mExtraRoomId);
        } else {
            // If the fragment is not attached yet, the lookup is retried every 50 ms through
            // getHandler(), with no retry limit, until it is found and init is called.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMessageFragment();
                }
            }, 50);
        }
    }

    public ChatRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Exits the room on the SDK side and drops its cached members; mListVisitor and the views are
     * left as they are.
     */
    protected void logoutChatRoom() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(mExtraRoomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(mExtraRoomId);
    }

    /**
     * Paging cursors for the two member fetches. mUpdateTime ends as the update time of the last
     * online normal member received, and mEnterTime records the last guest's enter time.
     * mIsNormalDone flips once the first normal page arrives.
     */
    protected long mUpdateTime = 0;//正式成员更新时间戳
    protected long mEnterTime = 0;//访客成员进入时间戳
    protected boolean mIsNormalDone = false;//正式成员是否获取完毕

    protected void initChatroomMember() {
        LogUtil.i(TAG, "初始化聊天室成员列表");
        // Starts with online normal members from cursor mUpdateTime, which is 0 on first entry,
        // with page size LIMIT. getMembers then chains the guest query.
        getMembers(MemberQueryType.ONLINE_NORMAL, mUpdateTime, LIMIT);
    }

    /**
     * A successful normal page records each member's update time, adds the members by account, and
     * refreshes the strip and count. It then sets mIsNormalDone and requests one page of guests
     * from mEnterTime. A guest page records enter times and refreshes but requests nothing more,
     * so one chain loads at most LIMIT of each kind. Example: a normal page [a,b] with update
     * times 10 and 20 leaves mUpdateTime at 20, then guests are requested from mEnterTime 0.
     */
    protected void getMembers(final MemberQueryType memberQueryType, long time, int limit) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(mExtraRoomId, memberQueryType, time, limit).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                LogUtil.i(TAG, "获取聊天室成员-所有 | onSuccess ");
                // A null list ends the chain: the strip is not refreshed and the guest query is
                // not sent. onFailed and onException only log, with the same result.
                if (param != null) {
                    for (ChatRoomMember chatRoomMember : param) {
                        LogUtil.i(TAG, "获取聊天室成员-所有 | member.getAccount() -> " + chatRoomMember.getAccount());
                        if (!mIsNormalDone) {
                            mUpdateTime = chatRoomMember.getUpdateTime();
                        } else {
                            mEnterTime = chatRoomMember.getEnterTime();
                        }
                        addChatroomMember(chatRoomMember);
                    }
                    mVisitorAdapter.setList(mListVisitor);
                    mTvVisitorCount.setText(String.valueOf(mListVisitor.size()));
                    if (!mIsNormalDone) {
                        mIsNormalDone = true;
                        getMembers(MemberQueryType.GUEST, mEnterTime, LIMIT);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "获取聊天室成员-所有 | onFailed -> " + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.i(TAG, "获取聊天室成员-所有 | onException");
                LogUtil.printStackTrace(throwable);
            }
        });
    }

    //////////////获取观众处理start////////////////

    /**
     * 返回 chatRoomMembers
     */
    protected List<ChatRoomMember> getChatRoomMembers(List<String> accounts) {
        // Returns null for null accounts. Otherwise it returns the list entries whose account
        // matches, in accounts order: an account listed twice yields its member twice, and unknown
        // accounts are dropped. The entries are the same objects as in mListVisitor, which lets
        // removeChatroomMember match them.
        List<ChatRoomMember> chatRoomMembers = accounts == null ? null : new ArrayList<ChatRoomMember>();

        if (accounts != null) {
            for (int i = 0; i < accounts.size(); i++) {
                for (int j = 0; j < mListVisitor.size(); j++) {
                    if (accounts.get(i).equals(mListVisitor.get(j).getAccount())) {
                        chatRoomMembers.add(mListVisitor.get(j));
                    }
                }
            }
        }

        return chatRoomMembers;
    }


    /**
     * Keeps accounts unique. It returns without change when the member or the list is null, or
     * when an entry already has the same account. The parameter shadows the field of the same
     * name, so the activity's own member is untouched. Example: list [a,b] plus b stays [a,b];
     * plus c becomes [a,b,c].
     */
    protected void addChatroomMember(ChatRoomMember mChatRoomMember) {

        if (mChatRoomMember == null || mListVisitor == null) {
            return;
        }

        for (int i = 0; i < mListVisitor.size(); i++) {
            if (mListVisitor.get(i).getAccount().equals(mChatRoomMember.getAccount())) {
                return;
            }
        }

        mListVisitor.add(mChatRoomMember);
    }

    /**
     * A null list is ignored. Each element goes through the duplicate check, so the first member
     * seen for an account is the one kept.
     */
    protected void addChatroomMembers(List<ChatRoomMember> mChatRoomMembers) {
        if (mChatRoomMembers != null) {
            for (ChatRoomMember mChatRoomMember : mChatRoomMembers) {
                addChatroomMember(mChatRoomMember);
            }
        }
    }

    /**
     * Removal uses List.contains and remove, so it matches by the member object's equals, not by
     * account. Objects taken from mListVisitor, as getChatRoomMembers returns, always match
     * themselves.
     */
    protected void removeChatroomMember(ChatRoomMember mChatRoomMember) {
        if (mChatRoomMember == null || mListVisitor == null) {
            return;
        }

        if (!mListVisitor.contains(mChatRoomMember)) {
            return;
        }

        mListVisitor.remove(mChatRoomMember);
    }

    /**
     * A null list is ignored. A member that is no longer listed, such as a repeat from
     * getChatRoomMembers, is skipped.
     */
    protected void removeChatroomMembers(List<ChatRoomMember> mChatRoomMembers) {
        if (mChatRoomMembers != null) {
            for (ChatRoomMember mChatRoomMember : mChatRoomMembers) {
                removeChatroomMember(mChatRoomMember);
            }
        }
    }

    //////////////获取观众处理end////////////////

    /**
     * ************************************** IM-END ******************************************
     */

}
