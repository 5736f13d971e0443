package app.publications2;

/**
 * Listens for the issue a catalogue cell opens; the cells accept one but none calls it yet.
 */
public interface IssueIdListener {
}
