package com.jalnoto.trecore.helper;

import com.google.gson.Gson;

/** The one shared Gson instance. */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
