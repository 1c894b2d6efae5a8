package cn.ixrolix.hoho.ui;

import com.jalnoto.trecore.ui.TCFragment;

/**
 * Base Fragment
 * 基类
 */
public class BaseFragment extends TCFragment {
}
