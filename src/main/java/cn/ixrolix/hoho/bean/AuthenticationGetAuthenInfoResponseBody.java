package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class AuthenticationGetAuthenInfoResponseBody extends TCResponseBody {

}
