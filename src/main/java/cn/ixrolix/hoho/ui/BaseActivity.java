package cn.ixrolix.hoho.ui;

import com.jalnoto.trecore.ui.TCActivity;

/**
 * Base Activity
 * 基类
 */
public class BaseActivity extends TCActivity {
}
