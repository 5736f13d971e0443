/*
 * Runs one of six background jobs chosen by kind, which each constructor fixes along with the
 * three untyped slots that call() casts back. Kind 0 posts a gift-access XML request and returns
 * the campaign. Kinds 1 to 3 fill in missing lead images on feed articles from a feed-specific
 * source, start preloading them, and return the third list. Kind 4 stores an offline action, and
 * kind 5 stores a comment vote and returns recomputed like and dislike counts. Callers must use
 * the matching constructor, since each slot is cast to the type its kind expects and a mismatch
 * throws ClassCastException.
 */
package app.catalog2;

import app.article.Article;
import app.article.Article2;
import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import comments.CommentPreviewData;
import comments.CommentPreviewBinder;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import app.articles.CategoryFeed;
import app.articles.HomeFeedLoader;
import app.articles.ProfileFeed2;
import app.links.ArticleLinks;
import json.JsonUtil;
import app.task.ServiceLocator;
import app.offline.OfflineActionStore;
import offline.actions.OfflineAction;
import offline.actions.VoteCommentAction;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable<Object> {
    /**
     * Selects the branch of call() and is set only by the constructors; 0 to 4 are handled
     * explicitly, and every other value, in practice 5, falls to the vote branch.
     */
    public final int kind;
    /**
     * The three slots hold different types per kind; each constructor shows which argument lands
     * in which slot.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                GiftAccess.GiftCampaign giftCampaign = (GiftAccess.GiftCampaign) first;
                String tagName = (String) second;
                String xmlData = (String) third;
                Objects.requireNonNull(giftCampaign);
                // The body is the campaign data wrapped in an element named by tagName; for
                // tagName "gift" and xmlData "<id>5</id>" the extra parameters become
                // "<gift><id>5</id></gift>".
                ServiceRequest serviceRequest = new ServiceRequest("manage-gifted-access", false, false);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.format("<%s>", new Object[]{tagName}));
                stringBuilder.append(xmlData);
                stringBuilder.append(String.format("</%s>", new Object[]{tagName}));
                serviceRequest.extraParams = stringBuilder.toString();
                // Error text in the response goes to an ErrorTextListener for this campaign, and
                // the listener is attached before execute runs the request.
                serviceRequest.responseElement.getChild("error").setEndTextElementListener(new ErrorTextListener(giftCampaign));
                serviceRequest.execute(ServiceLocator.getInstance().getSessionStore().getCurrentService());
                return giftCampaign;
            case 1:
                CategoryFeed categoryFeed = (CategoryFeed) first;
                List list = (List) second;
                List list2 = (List) third;
                Objects.requireNonNull(categoryFeed);
                // Only article items whose lead image is still null are touched, so images already
                // set are never overwritten. The second list is changed in place, and the third is
                // returned unchanged.
                for (FeedItem feedItem : (List<FeedItem>) list) {
                    if (feedItem instanceof ArticleItem) {
                        Article article = ((ArticleItem) feedItem).article;
                        if (article.leadImage == null) {
                            // The image comes from the category feed's cache here, from the home
                            // loader's layout manager in kind 2 and from the profile feed's cache
                            // in kind 3; a null result leaves the article as it is.
                            Article2 image = categoryFeed.cache.getImage(article);
                            if (image != null) {
                                article.leadImage = image;
                                // Glide preloads the link built for the image through the
                                // application context, so no view is needed.
                                Glide.with(ServiceLocator.getInstance().appContext).load(ArticleLinks.createLink(image, 0, false)).preload();
                            }
                        }
                    }
                }
                return list2;
            case 2:
                HomeFeedLoader homeFeedLoader = (HomeFeedLoader) first;
                List list3 = (List) second;
                List list4 = (List) third;
                Objects.requireNonNull(homeFeedLoader);
                for (FeedItem feedItem2 : (List<FeedItem>) list3) {
                    if (feedItem2 instanceof ArticleItem) {
                        Article article2 = ((ArticleItem) feedItem2).article;
                        if (article2.leadImage == null) {
                            Article2 image2 = homeFeedLoader.layoutManager.getImage(article2);
                            if (image2 != null) {
                                article2.leadImage = image2;
                                Glide.with(ServiceLocator.getInstance().appContext).load(ArticleLinks.createLink(image2, 0, false)).preload();
                            }
                        }
                    }
                }
                return list4;
            case 3:
                ProfileFeed2 profileFeed = (ProfileFeed2) first;
                List list5 = (List) second;
                List list6 = (List) third;
                Objects.requireNonNull(profileFeed);
                for (FeedItem feedItem3 : (List<FeedItem>) list5) {
                    if (feedItem3 instanceof ArticleItem) {
                        Article article3 = ((ArticleItem) feedItem3).article;
                        if (article3.leadImage == null) {
                            Article2 image3 = profileFeed.cache.getImage(article3);
                            if (image3 != null) {
                                article3.leadImage = image3;
                                Glide.with(ServiceLocator.getInstance().appContext).load(ArticleLinks.createLink(image3, 0, false)).preload();
                            }
                        }
                    }
                }
                return list6;
            case 4:
                Long actionId = (Long) first;
                Service service = (Service) second;
                OfflineAction offlineAction = (OfflineAction) third;
                // A null id means the action was never stored, so it is inserted; otherwise the
                // stored row with that id is updated. The store's result is returned.
                return actionId == null
                        ? OfflineActionStore.insertAction(service, offlineAction)
                        : OfflineActionStore.updateAction(service, offlineAction, actionId.longValue());
            default:
                String issueId = (String) second;
                CommentPreviewBinder.VoteRequest voteRequest = (CommentPreviewBinder.VoteRequest) first;
                Service service2 = (Service) third;
                // The lookup comes before writing because the existing action, if any, decides
                // both whether its row is updated and which earlier vote is removed from the
                // counts.
                VoteCommentAction offlineAction2 = new VoteCommentAction(issueId, voteRequest.comment.commentId, voteRequest.vote);
                OfflineAction offlineAction3 = (VoteCommentAction) OfflineActionStore.findAction(offlineAction2, service2);
                if (offlineAction3 == null) {
                    OfflineActionStore.insertAction(service2, offlineAction2);
                } else {
                    OfflineActionStore.updateAction(service2, offlineAction2, offlineAction3.actionId);
                }
                CommentPreviewData commentPreviewData = voteRequest.comment;
                int likes = commentPreviewData.likes;
                int dislikes = commentPreviewData.dislikes;
                // Take back the vote that was counted before
                if (offlineAction3 != null) {
                    // A stored action's payload vote takes precedence over the comment's userVote.
                    // Any vote other than 1, including a missing one read as 0, is taken back from
                    // dislikes.
                    if (JsonUtil.getInt(offlineAction3.payload, "vote", 0) != 1) {
                        dislikes--;
                    } else {
                        likes--;
                    }
                } else {
                    int userVote = commentPreviewData.userVote;
                    // With no stored action, a userVote of 0 means nothing was counted, so nothing
                    // is taken back.
                    if (userVote != 0) {
                        if (userVote != 1) {
                            dislikes--;
                        } else {
                            likes--;
                        }
                    }
                }
                int vote = voteRequest.vote;
                if (vote == 1) {
                    likes++;
                } else {
                    dislikes++;
                }
                // Example: likes 10, dislikes 2, userVote 1, no stored action and new vote -1 give
                // likes 9 and dislikes 3, and {9, 3, -1} is returned. A new vote other than 1
                // always adds a dislike.
                return new int[]{likes, dislikes, vote};
        }
    }

    public BackgroundTask(Long actionId, Service service, OfflineAction offlineAction) {
        this.kind = 4;
        this.first = actionId;
        this.second = service;
        this.third = offlineAction;
    }

    /**
     * Kind 5 puts voteRequest in the first slot and issueId in the second, the reverse of the
     * parameter order.
     */
    public BackgroundTask(String issueId, CommentPreviewBinder.VoteRequest voteRequest, Service service) {
        this.kind = 5;
        this.second = issueId;
        this.first = voteRequest;
        this.third = service;
    }

    public BackgroundTask(GiftAccess.GiftCampaign giftCampaign, String tagName, String xmlData) {
        this.kind = 0;
        this.first = giftCampaign;
        this.second = tagName;
        this.third = xmlData;
    }

    /**
     * Kinds 1 to 3 take the feed object, the list whose articles get images, and the list returned
     * as the result.
     */
    public BackgroundTask(CategoryFeed categoryFeed, List localItems, List fpItems) {
        this.kind = 1;
        this.first = categoryFeed;
        this.second = localItems;
        this.third = fpItems;
    }

    public BackgroundTask(ProfileFeed2 profileFeed, List localItems, List fpItems) {
        this.kind = 3;
        this.first = profileFeed;
        this.second = localItems;
        this.third = fpItems;
    }

    public BackgroundTask(HomeFeedLoader homeFeedLoader, List localItems, List fpItems) {
        this.kind = 2;
        this.first = homeFeedLoader;
        this.second = localItems;
        this.third = fpItems;
    }
}
