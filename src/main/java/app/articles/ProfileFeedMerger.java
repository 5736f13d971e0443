/*
 * Function with two modes serving ProfileFeed2. Mode 0 maps cached SocialInfo to a
 * ProfileHeaderItem and sets the owner's useProfileNetwork, so the owner's next loadPage goes to
 * the network. Mode 1 takes the resolved profile id and builds the profile and collections
 * requests. It pairs the two results with JSON_PAIR_COMBINER and parses them with PARSE_PAIR.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;

import app.profile.SocialInfo;
import collections.CollectionsCacheConsumer;
import collections.CollectionsRepository;
import collections.ProfileRepository;
import app.subscription.EmptyJsonCallable;
import app.account2.ResultCombiner;
import app.catalog2.CollectionService;
import app.catalog2.SocialProfileApi;
import app.article3.ResultConsumer;
import app.access.NetworkUtils;
import app.access.NullableValue;
import feed.items.ProfileHeaderItem;
import analytics3.ParsingMapper;

// Mode 0 turns cached profile info into a header item, any other mode loads the profile and its collections.
public final class ProfileFeedMerger implements io.reactivex.functions.Function {
    public final int mode;
    public final ProfileFeed2 owner;

    public ProfileFeedMerger(ProfileFeed2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0: {
                ProfileFeed2 owner = this.owner;
                SocialInfo info = (SocialInfo) o;
                owner.useProfileNetwork = true;
                boolean isOwn = info.socialInfo.isCurrentUser;
                return new ProfileHeaderItem(info);
            }
            default: {
                ProfileFeed2 owner = this.owner;
                NullableValue socialProfileId = (NullableValue) o;
                jk.v_2 profileObs;
                // When currentProfileId is set, the feed shows another profile, which is fetched
                // from the API directly. Otherwise it is the current user's profile, handled in
                // the else branch.
                if (owner.currentProfileId != null) {
                    profileObs = SocialProfileApi.fetchProfile((String) socialProfileId.value);
                } else {
                    ProfileRepository profileStore = owner.profileStore;
                    String profileId = (String) socialProfileId.value;
                    if (NetworkUtils.isConnectedNow()) {
                        jk.v_2 remoteProfile = SocialProfileApi.fetchProfile(profileId);
                        // Online, the remote profile request is paired with a ResultConsumer built
                        // on profileStore.
                        profileObs = new wk.f_2<>(remoteProfile, new ResultConsumer(profileStore));
                    } else {
                        // Offline, EmptyJsonCallable stands in for the profile request.
                        profileObs = new singles.CallableObservable<>(EmptyJsonCallable.INSTANCE, 1);
                    }
                }
                jk.v_2 collectionsObs;
                if (owner.currentProfileId != null) {
                    // Another user's collections come from collectionsStore.fetchCollections,
                    // starting at 0.
                    collectionsObs = owner.collectionsStore.fetchCollections(owner.service, (String) socialProfileId.value, 0L, false);
                } else {
                    CollectionsRepository collectionsStore = owner.collectionsStore;
                    Service service = owner.service;
                    String profileId = (String) socialProfileId.value;
                    if (NetworkUtils.isConnectedNow()) {
                        jk.v_2 remoteCollections = CollectionService.fetchCollections(service, profileId, false);
                        // The current user's remote collections are paired with
                        // CollectionsCacheConsumer in mode 3. Offline, they are read from
                        // "collections_cache".
                        collectionsObs = new wk.f_2<>(remoteCollections, new CollectionsCacheConsumer(collectionsStore, 3));
                    } else {
                        collectionsObs = collectionsStore.readCache("collections_cache");
                    }
                }
                return jk.v_2.C(profileObs, collectionsObs, ResultCombiner.JSON_PAIR_COMBINER).p(ParsingMapper.PARSE_PAIR);
            }
        }
    }
}
