/*
 * Defines three server environments, each with a short tag, and reports whether the environment
 * fixed in ServerEnvs is the test one.
 */
package cn.ixrolix.hoho.nim.config;

/**
 * Description : 客户端服务器 地址 切换条件
 */
final class ServerConfig {

    public enum ServerEnv {
        TEST("t"),
        PRE_REL("p"),
        REL("r");

        ServerEnv(String tag) {
            this.tag = tag;
        }

        String tag;
    }

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

}
