/*
 * Looks up a tracker profile for each TrackerInfo passed in. apply casts the input and calls
 * fetchProfile on the store with the tracker's id and version and one of the store's two
 * collections, then returns the result of A() on it. ContentLoader uses mode 0 on the article path
 * and mode 1 on the issue path.
 */
package analytics3;

import java.util.Objects;

import io.reactivex.functions.Function;

public final class ArticleFetcher implements Function {

    public final int mode;
    public final AnalyticProfileStore repository;

    public ArticleFetcher(AnalyticProfileStore repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        // Mode 0 reads from memoryProfiles, and every other value reads from profileCache, so an
        // unexpected mode still gets a lookup.
        switch (mode) {

            case 0:
                AnalyticProfileStore repository1 = repository;
                TrackerInfo info1 = (TrackerInfo) o;
                // Throws NullPointerException here if the fetcher was built with a null store.
                Objects.requireNonNull(repository1);

                return (repository1).fetchProfile(info1.id, info1.version, repository1.memoryProfiles).A();

            default:
                AnalyticProfileStore repository2 = repository;
                TrackerInfo info2 = (TrackerInfo) o;
                Objects.requireNonNull(repository2);

                return (repository2).fetchProfile(info2.id, info2.version, repository2.profileCache).A();

        }
    }
}
