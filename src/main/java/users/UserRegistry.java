package users;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which user is signed in to each service, by service id, as the profile last loaded says.
 */
public final class UserRegistry {

    private static final Map<Long, String> USER_IDS = new ConcurrentHashMap<>();

    private UserRegistry() {
    }

    /** Records the service's user; a null user id forgets it. */
    public static void register(long serviceId, String userId) {
        if (userId == null) {
            USER_IDS.remove(serviceId);
        } else {
            USER_IDS.put(serviceId, userId);
        }
    }
}
