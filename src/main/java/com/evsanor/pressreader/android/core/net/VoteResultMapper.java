package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.article.Article;
import app.rx.EventBus;
import io.reactivex.functions.Function;
import json.JsonUtil;
import page.collections.ArticleVote;

/**
 * Reads the vote counts the service answers with (likes, dislikes and the reader's own vote,
 * directly or under "votes") and posts them for the article as {userVote, likes, dislikes}, the
 * order its vote bars apply them in.
 */
public final class VoteResultMapper implements Function<JsonElement, int[]> {
    public final Article item;

    public VoteResultMapper(Article item) {
        this.item = item;
    }

    @Override
    public int[] apply(JsonElement response) {
        JsonObject votes = JsonUtil.getObject(response, "votes");
        JsonElement source = votes != null ? votes : response;
        int[] result = new int[]{
                JsonUtil.getInt(source, "userVote", 0),
                JsonUtil.getInt(source, "likes", 0),
                JsonUtil.getInt(source, "dislikes", 0)
        };
        EventBus.instance.bus.post(new ArticleVote(item.getRootTitle(), result));
        return result;
    }
}
