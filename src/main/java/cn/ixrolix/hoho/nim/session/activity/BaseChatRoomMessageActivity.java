package cn.ixrolix.hoho.nim.session.activity;

import com.netease.nim.uikit.common.activity.TActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;

/**
 * 直播间页面基类（TActivity：getHandler()、switchFragmentContent）
 */
public class BaseChatRoomMessageActivity extends TActivity {

    /**
     * 直播间内打开的单聊消息fragment，未打开时为null
     */
    protected MessageFragment messageFragment;
}
