package app.sponsor;

/**
 * Holds the text shown in a label.
 */
public class Label {
	/**
	 * Texten i etiketten
	 */
	public String text;
}
