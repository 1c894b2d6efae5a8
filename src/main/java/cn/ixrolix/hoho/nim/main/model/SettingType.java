/*
 * Integer codes telling setting item kinds apart, such as toggles, headers, separators.
 */
package cn.ixrolix.hoho.nim.main.model;

/**
 * App设置项类型（可根据需求完善）
 */
public interface SettingType {
    /**
     * Setting item type
     */
    int TYPE_DEFAULE = 1;

    int TYPE_TOGGLE = 2;

    int TYPE_HEAD = 3;

    int TYPE_SEPERATOR = 4;

    int TYPE_LINE = 5;
}
