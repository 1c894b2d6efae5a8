/*
 * Shows the user's level and progress toward the next level, read from the cached user info.
 * initView parses the grade and integral strings and gets the next level's threshold from
 * getNextGradeIntegral. It then fills the labels and a percentage progress bar. Nothing is filled
 * if either string is empty or parsing fails.
 */
package cn.ixrolix.hoho.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.ui.BaseActivity;

import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.UserUtil;

public class GradeActivity extends BaseActivity {

    @InjectView(R.id.tv_grade)
    TextView mTvGrade;
    @InjectView(R.id.tv_grade_a)
    TextView mTvGradeA;
    @InjectView(R.id.tv_grade_b)
    TextView mTvGradeB;
    @InjectView(R.id.pb_grade)
    ProgressBar mPbGrade;
    @InjectView(R.id.tv_grade_c)
    TextView mTvGradeC;
    @InjectView(R.id.tv_grade_d)
    TextView mTvGradeD;
    @InjectView(R.id.tv_grade_tag)
    TextView mTvGradeTag;


    public static void start(Context context) {
        Intent intent = new Intent(context, GradeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.inject(this);

        setTitle("等级");

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        String gradeStr = UserUtil.getUserInfo().getGradeNo();
        String integralStr = UserUtil.getUserInfo().getIntegral();

        // With either value missing, every view keeps what the layout defines.
        if (TextUtils.isEmpty(gradeStr) || TextUtils.isEmpty(integralStr)) {
            return;
        }

        try {
            int grade = Integer.parseInt(gradeStr);
            long integral = Long.parseLong(integralStr);
            // For grade 0 the threshold for level 1 is (1 - 1) * 50 = 0, so the division below
            // throws ArithmeticException.
            long integralNext = getNextGradeIntegral(grade + 1);

            // Percent of the threshold, computed in long before the int cast. Example: grade 2 and
            // integral 120 give getNextGradeIntegral(3) = (9 - 1) * 50 = 400, so progress is 100 *
            // 120 / 400 = 30.
            int progress = (int) (100 * integral / integralNext);

            mTvGrade.setText(String.valueOf(grade));
            mTvGradeA.setText("LV" + String.valueOf(grade));
            mTvGradeB.setText("LV" + String.valueOf(grade + 1));
            mPbGrade.setProgress(progress);
            mTvGradeC.setText(String.valueOf(integral));
            mTvGradeD.setText("/" + String.valueOf(integralNext));

        } catch (Exception e) {
            // Every view is set only after parsing and division succeed, so a
            // NumberFormatException or ArithmeticException leaves all of them unchanged.
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 获取下一级所需积分
     */
    private int getNextGradeIntegral(int grade) {
        // Level 2 needs 150 and level 3 needs 400.
        return ((grade * grade - 1) * 50);
    }

}
