package collections;

/**
 * The own profile's header store: a profile header fetched over the network is written to the
 * profile_header_cache file (ResultConsumer), and read back from there when offline
 * (ServiceTask.PROFILE_HEADER).
 */
public final class ProfileRepository {

    public static final String CACHE_FILE = "profile_header_cache";
}
