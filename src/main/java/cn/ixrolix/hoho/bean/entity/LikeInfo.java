/*
 * Hobby entry with a read-only id and name, plus a local selected flag that UI code can toggle.
 */
package cn.ixrolix.hoho.bean.entity;

/**
 * 爱好
 */
public class LikeInfo {

    private String id;
    private String likeName;
    /**
     * Marked transient, so serializers that honour the modifier, such as Gson with default
     * settings, leave this flag out.
     */
    private transient boolean selected;//本地选中状态，不参与JSON

    public String getId() {
        return id;
    }

    public String getLikeName() {
        return likeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
