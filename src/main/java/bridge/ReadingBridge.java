package bridge;

/**
 * Link between the container and the reading screens; the container holds one in its
 * readingBridge field, which nothing sets yet.
 */
public interface ReadingBridge {
}
