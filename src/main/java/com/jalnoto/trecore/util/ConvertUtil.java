/*
 * Converts between server field values and display values: comma-joined strings to and from lists,
 * the sex codes "0" and "1" to a label or a drawable id, and a grade number or an
 * age/constellation pair to display text.
 */
package com.jalnoto.trecore.util;

import android.text.TextUtils;

import com.jalnoto.trecore.TCApp;

import java.util.ArrayList;
import java.util.List;

/** Conversions between server values and display values. */
public class ConvertUtil {

    public static String parseListToString(List<String> list) {
        // A null list gives ""; an empty list also gives "", since join has no elements to write.
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static List<String> parseStringToList(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // Empty pieces are dropped, so "a,,b," gives [a, b]; null or "" gives an empty list,
            // never null.
            for (String s : str.split(",")) {
                if (!s.isEmpty()) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public static String getSexStr(String sex) {
        return "0".equals(sex) ? "女" : "1".equals(sex) ? "男" : "";
    }

    /** The app's drawable ic_gender_female / ic_gender_male, or 0 for an unknown value. */
    public static int getSexImageResource(String sex) {
        String name = "0".equals(sex) ? "ic_gender_female" : "1".equals(sex) ? "ic_gender_male" : null;
        if (name == null) {
            return 0;
        }
        TCApp app = TCApp.get();
        // getIdentifier looks the drawable up by name at run time and returns 0 if the app has no
        // drawable of that name.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    public static String getGradeStr(String gradeNo) {
        // Null or "" gives "LV0"; "5" gives "LV5".
        return "LV" + (TextUtils.isEmpty(gradeNo) ? "0" : gradeNo);
    }

    /** Age and constellation joined by a space, leaving out empty ones. */
    public static String getAgeStr(String age, String constellation) {
        if (TextUtils.isEmpty(age)) {
            return TextUtils.isEmpty(constellation) ? "" : constellation;
        }
        return TextUtils.isEmpty(constellation) ? age : age + " " + constellation;
    }
}
