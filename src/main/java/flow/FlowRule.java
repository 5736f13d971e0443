package flow;

import java.util.List;

/**
 * A rule a layout template sets on the blocks of an article flow: whether a run of blocks fits,
 * with the two limits it goes by (a count, and a length or value). Rules name the limits either
 * way; each name hands on to the other's default, so a rule overrides one name of each pair.
 */
public interface FlowRule {

    boolean matches(List flowBlocks);

    default int minCount() {
        return minBlocks();
    }

    default int minBlocks() {
        return minCount();
    }

    default int maxLength() {
        return value();
    }

    default int value() {
        return maxLength();
    }
}
