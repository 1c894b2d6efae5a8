package cn.ixrolix.hoho.bean;

/**
 * response属性：与登录相同（tokenId、UUID、expired_time）
 */
public class UserRegResponseBody extends UserLoginResponseBody {
}
