package cn.ixrolix.hoho.nim.config;

/**
 * Description : 客户端设置 服务器地址
 */

final class  ServerEnvs {

    /**
     * 1. 测试环境
     * 2. 预发
     * 3. 正式
     */
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;

}
