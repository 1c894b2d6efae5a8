/* Stand-in for the NetEase IM UI kit (stubs/nim): user names from im/userInfo, fetched in the background on a miss. */
package com.netease.nim.uikit.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.Im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only display names, fetched by a post to im's "userInfo" on a background thread, whereas
 * the kit's cache holds the SDK's NimUserInfo records got through its user service.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Map<String, Boolean> asked = new ConcurrentHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /** The user's name, or the account itself until the name is known. */
    public String getUserName(final String account) {
        String name = account == null ? null : names.get(account);
        if (name != null || account == null) {
            return name;
        }
        final Im im = Im.get();
        if (im != null && asked.put(account, true) == null) {
            Im.bg(new Runnable() {
                public void run() {
                    try {
                        JsonObject r = im.post("userInfo", "accounts", Collections.singletonList(account));
                        for (JsonElement e : r.getAsJsonArray("users")) {
                            JsonObject u = e.getAsJsonObject();
                            if (u.has("name") && !u.get("name").isJsonNull()) {
                                names.put(u.get("account").getAsString(), u.get("name").getAsString());
                            }
                        }
                        Im.ui(new Runnable() {
                            public void run() {
                                for (Runnable l : new ArrayList<>(listeners)) {
                                    l.run();
                                }
                            }
                        });
                    } catch (Exception e) {
                        asked.remove(account);
                    }
                }
            });
        }
        return account;
    }

    /** Runs the listener on the main thread whenever names arrive. */
    public void observe(Runnable listener, boolean register) {
        listeners.remove(listener);
        if (register) {
            listeners.add(listener);
        }
    }

    public void clear() {
        names.clear();
        asked.clear();
    }
}
