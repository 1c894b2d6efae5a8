/*
 * Returns the app-server base URL, choosing the test or production host from
 * ServerConfig.testServer(). The chat-room URL appends a path to whichever base was chosen.
 */
package cn.ixrolix.hoho.nim.config;

/**
 * Description : DEMO服务器配置
 */

public class DemoServers {

    private static final String API_SERVER = "https://app.netease.im/api/";
    private static final String API_SERVER_TEST = "https://apptest.netease.im/api/";

    /**
     * 应用服务器Server
     */
    public static final String apiServer() {
        if (ServerConfig.testServer()) {
            return API_SERVER_TEST;
        } else {
            return API_SERVER;
        }
    }


    // 聊天室服务
    public static final String chatRoomAPIServer() {
        // Plain concatenation works because both base URLs end with a slash.
        return apiServer() + "chatroom/";
    }
}
