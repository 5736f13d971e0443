package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;

import analytics3.ArticleMapper;
import app.article.Article;
import app.rx.EventBus;
import io.reactivex.functions.Function;
import page.collections.ArticleVote;

/**
 * Reads the vote counts the service answers with as the article parser does
 * (ArticleMapper.PARSE_VOTES: Vote, LikeItVotes, HateItVotes) and posts them for the article as
 * {userVote, likes, dislikes}, the order its vote bars apply them in.
 */
public final class VoteResultMapper implements Function<JsonElement, int[]> {
    public final Article item;

    public VoteResultMapper(Article item) {
        this.item = item;
    }

    @Override
    public int[] apply(JsonElement response) {
        int[] result = (int[]) ArticleMapper.PARSE_VOTES.apply(response);
        EventBus.instance.bus.post(new ArticleVote(item.getRootTitle(), result));
        return result;
    }
}
