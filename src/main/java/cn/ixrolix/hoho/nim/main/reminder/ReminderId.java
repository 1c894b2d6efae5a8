package cn.ixrolix.hoho.nim.main.reminder;

/**
 * 全局红点的ID设定（一般为一个模块对应一个ID）
 */
public class ReminderId {

    /**
     * 空
     */
    public static final int INVALID = -1;

    /**
     * 会话
     */
    public static final int SESSION = 0;

    /**
     * 联系人
     */
    public static final int CONTACT = 1;
}
