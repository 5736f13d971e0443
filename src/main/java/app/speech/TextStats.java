/*
 * Counts commas, periods and hyphens in the raw text. It then blanks out punctuation followed by
 * whitespace, plus quotes and slashes, and splits on whitespace runs to get the words that
 * DurationEstimator prices.
 */
package app.speech;

import java.util.List;

import kotlin.text.Regex;

public final class TextStats {

    public final int commaCount;
    public final int periodCount;
    public final int hyphenCount;
    public final List<String> words;

    public TextStats(String text) {

        int comma = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ',') comma++;
        }
        commaCount = comma;

        int point = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '.') point++;
        }
        periodCount = point;

        int _hyphenCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '-') _hyphenCount++;
        }
        hyphenCount = _hyphenCount;



        for (int i = 0; i < text.length(); i++) {
            text.charAt(i);
        }

        int specSignsTwo = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u201c') specSignsTwo++;
        }


        String nText = text;
        // Only pairs such as ", " and ". " are removed, so a final period stays on its word: "Hi,
        // there." gives words "Hi" and "there." with one comma and one period counted.
        nText = nText.replace(", ", " ")
                .replace(". ", " ")
                .replace(".\n", " ")
                .replace("\u201c", " ")
                .replace("\u201d", " ")
                .replace("\"", " ")
                .replace(".\t", " ")
                .replace("- ", " ")
                .replace("/", " ")
                .replace("\\", " ");


        Regex blank = new Regex("\\s+");

        // Kotlin's Regex.split keeps empty strings, so "Hi.\n" splits into "Hi" and a trailing "".
        words = blank.split(nText, 0);

    }
}
