/*
 * Integer type codes that tell the custom attachment subclasses apart, one per kind.
 */
package cn.ixrolix.hoho.nim.session.extension;

public interface CustomAttachmentType {

    // 子类行为扩展必须配置项： 不同的子类设置不同的常量值
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int LiveNotify = 5;

}
