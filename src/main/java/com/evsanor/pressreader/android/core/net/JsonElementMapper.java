package com.evsanor.pressreader.android.core.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.article2.EmptyArticleCheck;
import io.reactivex.functions.Function;

/**
 * Reads a post (as the posts API returns it) from its JSON.
 */
public class JsonElementMapper implements Function<JsonElement, EmptyArticleCheck> {
    private static final Gson GSON = new Gson();

    @Override
    public EmptyArticleCheck apply(JsonElement json) {
        return GSON.fromJson(json, EmptyArticleCheck.class);
    }
}
