package recommendations;

/**
 * The offline side of the recommendations, one per process; the container resolves it while it
 * starts and keeps no reference to it.
 */
public final class RecommendationOffline {
    public RecommendationOffline() {
    }
}
