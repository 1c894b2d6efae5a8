/*
 * Shows the age, emotional status and hobby of a user handed over in the fragment arguments.
 * onCreateView inflates and binds the views, then onViewCreated reads the uuid and serialized user
 * from the arguments and fills the views through initView, so the views exist and the user is set
 * before any text is written.
 */
package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseFragment;

import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.util.ConvertUtil;

/**
 * 个人信息：年龄、星座、情感状态、喜好
 */
public class UserCenterHomeFragment extends BaseFragment {


    public static final String EXTRA_UUID = "extra_uuid";
    public static final String EXTRA_USER = "extra_user";

    private String mUUID;

    @InjectView(R.id.tv_age) TextView mTvAge;
    @InjectView(R.id.tv_emotion) TextView mTvEmotion;
    @InjectView(R.id.tv_hobby) TextView mTvHobby;

    private TCUser mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_center_home, null);
        // Binding here, before returning the view, makes the fields non-null by the time
        // onViewCreated calls initView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获取bundle数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUUID = bundle.getString(EXTRA_UUID);
            mUser = (TCUser) bundle.getSerializable(EXTRA_USER);
        }

        //先初始化页面
        initView();
    }

    //初始化View布局
    @Override
    public void initView() {
        super.initView();
        // Without arguments or a user nothing is written, leaving the layout's own text; emotion
        // and hobby fall back to 保密 when empty, while age is set from age and constellation
        // whenever a user exists.
        if (mUser != null) {
            mTvAge.setText(ConvertUtil.getAgeStr(mUser.getAge(), mUser.getConstellation()));

            if (!TextUtils.isEmpty(mUser.getEmotional())) {
                mTvEmotion.setText(mUser.getEmotional());
            } else {
                mTvEmotion.setText("保密");
            }
            if (!TextUtils.isEmpty(mUser.getLike())) {
                mTvHobby.setText(mUser.getLike());
            } else {
                mTvHobby.setText("保密");
            }
        }
    }
}
