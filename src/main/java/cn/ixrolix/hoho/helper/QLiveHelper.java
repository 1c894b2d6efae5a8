package cn.ixrolix.hoho.helper;

/**
 * 直播助手类
 */
public class QLiveHelper {

}
