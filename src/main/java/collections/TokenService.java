package collections;

/**
 * The token service the component graph holds one of.
 */
public final class TokenService {
}
