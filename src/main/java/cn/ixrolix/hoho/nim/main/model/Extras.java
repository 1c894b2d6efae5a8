/*
 * Shared key names for Intent extras; sender and receiver must use the same constant.
 */
package cn.ixrolix.hoho.nim.main.model;

/**
 * 跳转过程Intent传入参数
 */
public interface Extras {

    String EXTRA_DATA = "data";

    String EXTRA_ACCOUNT = "account";

    String EXTRA_FROM_NOTIFICATION = "from_notification";

    String EXTRA_FROM = "from";

    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
