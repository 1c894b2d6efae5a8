package cn.ixrolix.hoho;

import com.jalnoto.trecore.TCApp;

/**
 * 样例的Application，继承基类framework即可;可以自己重写各种方便调用的方法;然后需要在AndroidMainifest里面做配置；
 */
public class App extends TCApp {

}
