/*
 * Request body for changing a user's role in a live room. It names the acting user, the room, the
 * target user, the operation and the role flag, each a String stored as given.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 设置直播间管理员
 */
public class ManageSetMemberRoleRequestBody extends TCRequestBody {

    private String manage_user_uuid;//登录的用户id
    private String roomId;//直播间id
    private String user_uuid;//要设置的用户id

    /**
     * This class defines and checks no allowed values for opertype or flag, so any string, null
     * included, passes through.
     */
    private String opertype;//操作类型
    private String flag;//角色标志

    public String getManage_user_uuid() {
        return manage_user_uuid;
    }

    public void setManage_user_uuid(String manage_user_uuid) {
        this.manage_user_uuid = manage_user_uuid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
