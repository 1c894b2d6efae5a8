/* Stand-in for the social sign-in and sharing SDK (stubs/umeng): accounts come from the app asset umeng_standin.properties. */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/** Reads the account of a platform: keys "<platform in lower case>.<field>"; none without a uid. */
public final class StandinAccounts {
    public static final String ASSET = "umeng_standin.properties";

    private StandinAccounts() {
    }

    public static Map<String, String> get(Context context, SHARE_MEDIA platform) {
        Properties p = new Properties();
        try {
            InputStream in = context.getAssets().open(ASSET);
            try {
                p.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        String prefix = platform.name().toLowerCase(Locale.ROOT) + ".";
        Map<String, String> account = new HashMap<>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), p.getProperty(key).trim());
            }
        }
        String uid = account.get("uid");
        return uid == null || uid.isEmpty() ? null : account;
    }
}
