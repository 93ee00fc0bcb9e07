package com.calrolio.ybyk.entity;

import com.calrolio.ybyk.utils.SPHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A record kept on the device: save gives it the next id of its class and stores it with the
 * others of that class.
 */
public abstract class SavedBean {
    private int id;

    public int getId() {
        return id;
    }

    public void save() {
        String key = getClass().getSimpleName();
        JsonArray all = JsonParser.parseString((String) SPHelper.getInstance().get(key, "[]")).getAsJsonArray();
        id = all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        all.add(new Gson().toJsonTree(this));
        SPHelper.getInstance().put(key, all.toString());
    }

    /** Every saved record of the class, in the order saved. */
    public static <T extends SavedBean> List<T> findAll(Class<T> type) {
        String json = (String) SPHelper.getInstance().get(type.getSimpleName(), "[]");
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
