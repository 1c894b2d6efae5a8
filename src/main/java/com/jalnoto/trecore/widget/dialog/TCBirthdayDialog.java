/*
 * A birthday picker on TCDialog whose date picker cannot go past the current time. Each date
 * change and the confirm tap go through report, which builds a midnight Calendar and works out the
 * age with getAge and the sign with getConstellation before calling the listener.
 */
package com.jalnoto.trecore.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/** A date picker for the birthday; each change reports the date, age and constellation. */
public class TCBirthdayDialog extends TCDialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(Calendar c, int age, String constellation);
    }

    /**
     * Thirteen names indexed by month or month + 1. The last repeats the first so that late
     * December (month 11, on or after the 22nd) lands on index 12 and gets the same sign as early
     * January.
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** Day of each month (January first) on which the next sign starts. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The confirm button reports the shown date, calls onConfirm and dismisses. */
    TCBirthdayDialog(Context context, final OnTimeSelectedListener onPick, final View.OnClickListener onConfirm) {
        super(context);
        addText(mRoot, "选择生日", 18);
        final DatePicker picker = new DatePicker(context);
        picker.setMaxDate(System.currentTimeMillis());
        // onDateChanged fires only on changes, so an untouched picker reports nothing until
        // confirm is tapped.
        picker.init(1995, 0, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                report(onPick, year, month, day);
            }
        });
        mRoot.addView(picker);
        LinearLayout row = addRow();
        // A null listener makes cancel only dismiss; no date is reported.
        addButton(row, "取消", null);
        addButton(row, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base button has already dismissed the dialog by now, but the picker is still
                // readable, so confirm reports the shown date even if it was never changed.
                report(onPick, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
    }

    private static void report(OnTimeSelectedListener listener, int year, int month, int day) {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields the instance took from now, so the Calendar holds
        // midnight of the chosen day.
        c.clear();
        c.set(year, month, day);
        listener.onTimeSelected(c, getAge(year, month, day), getConstellation(month, day));
    }

    /** Whole years from the birthday to today. */
    static int getAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int m = now.get(Calendar.MONTH);
        // Subtracts one while this year's birthday has not come yet. Born in May (month 4) and
        // asked in March (month 2) of a year 20 later gives 20 - 1 = 19. Math.max keeps a future
        // date at 0.
        if (m < month || (m == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Western sign name; month is 0-based. */
    static String getConstellation(int month, int day) {
        // A day before the month's start day keeps that month's index, otherwise it moves to the
        // next. January 15: SIGN_START[0] is 20 and 15 < 20, so index 0. January 25 gives index 1.
        return SIGNS[day < SIGN_START[month] ? month : month + 1];
    }
}
