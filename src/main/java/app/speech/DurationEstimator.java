/*
 * Estimates how long the remaining words of a text take to speak, and accumulates per-bucket rates
 * from measured durations. Each word falls into a bucket: indices 0 to 8 by length, 10 for
 * numbers, and 11 for words passing the "*~%" check. estimateDuration sums the bucket rates plus
 * fixed pause and punctuation costs. advanceTo folds the measurements queued in pendingDurations
 * into the current SpeechRateModel's running sums and divisors, then re-estimates from the new
 * word index. switchStats saves the old model's averages to its preferences before swapping
 * models. The stats model, words and baseOffset are state that advanceTo reads on every call.
 */
package app.speech;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import jo.r_2;

import kl.q_2;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DurationEstimator {

    public boolean enabled = false;
    public int estimatedDuration;
    public int wordIndex = 0;
    /**
     * Null disables both the rate updates and the re-estimation in advanceTo.
     */
    public SpeechRateModel stats;
    public String text = "";

    public final Map<String,List<Double>> wordDurations = new LinkedHashMap<>();
    /**
     * Maps a word to its measured durations; advanceTo consumes and clears it, so repeated
     * occurrences of one word share one entry, are averaged together and count once in the
     * divisors.
     */
    public final Map<String,List<Double>> pendingDurations = new LinkedHashMap<>();

    public final String punctuation = ".,:;-/\\()";

    public List<String> words;
    /**
     * Added to every re-estimate in advanceTo; no method here sets it.
     */
    public int baseOffset;

    public long startedAt;
    public long pausedAt;
    public long sessionStart;

    public DurationEstimator() {
        // Starts empty, so advanceTo returns at once until words is replaced.
        words = (List) CollectionsKt.emptyList();
    }

    /**
     * Per word, adds 250 for "<paragraph_pause>", 2000 for "<article_pause>", or otherwise
     * rates[bucket] truncated by intValue(). It then adds 200 per comma or hyphen and 300 per
     * period. Example: words "hello" and "42" with one comma and one period, rates[1] = 300.0 and
     * rates[10] = 450.0, give 300 + 450 + 200 + 300 = 1250. rates needs at least 12 entries, and a
     * NaN rate adds 0 because NaN.intValue() is 0.
     */
    public final int estimateDuration(TextStats text,
                                      Double[] rates) {

        int length = 0;
        int duration = 0;

        for (String word : text.words) {

            int localLength = 0;
            boolean apostrophe = Intrinsics.areEqual(word, "<paragraph_pause>");
            Number localDuration;

            if (apostrophe) {
                localDuration = (Number) 250;
            } else {
                apostrophe = Intrinsics.areEqual(word, "<article_pause>");
                if (apostrophe) {
                    localDuration = (Number) 2000;
                } else {
                    Double doubleVal = StringsKt.toDoubleOrNull(word);
                    boolean numeric = (doubleVal != null) || (StringsKt.toIntOrNull(word) != null);

                    if (numeric) {
                        localLength = 10;

                    } else {

                        if (r_2.X("*~%", word, false, 2)) {
                            localLength = 11;
                        } else {

                            int length1 = word.length();


                            // Lengths 0 to 3 map to 0 and 4 to 17 map to (length − 2) / 2, so 4
                            // and 5 give 1 and 16 and 17 give 7; anything longer is 8, and 9 is
                            // never chosen.
                            if (0 <= length1 && 3 >= length1) {
                                localLength = 0;
                            } else {

                                length1 = word.length();

                                if (4 <= length1 && 5 >= length1) {
                                    localLength = 1;
                                } else {

                                    length1 = word.length();

                                    if (6 <= length1 && 7 >= length1) {
                                        localLength = 2;
                                    } else {

                                        length1 = word.length();

                                        if (8 <= length1 && 9 >= length1) {
                                            localLength = 3;
                                        } else {

                                            length1 = word.length();

                                            if (10 <= length1 && 11 >= length1) {
                                                localLength = 4;
                                            } else {

                                                length1 = word.length();

                                                if (12 <= length1 && 13 >= length1) {
                                                    localLength = 5;
                                                } else {

                                                    length1 = word.length();

                                                    if (14 <= length1 && 15 >= length1) {
                                                        localLength = 6;
                                                    } else {

                                                        length1 = word.length();

                                                        if (16 <= length1 && 17 >= length1) {
                                                            localLength = 7;
                                                        } else {
                                                            localLength = 8;

                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    localDuration = rates[localLength];


                }
            }
            duration += localDuration.intValue();
        }
        length = (text.commaCount + text.hyphenCount) * 200
                + duration
                + text.periodCount * 300;

        return length;
    }

    /**
     * The early return leaves pendingDurations and estimatedDuration untouched. A negative index
     * passes the check and fails at subList.
     */
    public final void advanceTo(int index) {

        wordIndex = index;
        if (index >= words.size()) {
            return;
        } else {
            SpeechRateModel stats;

            for (Map.Entry item : pendingDurations.entrySet()) {

                String item1 = (String)item.getKey();

                // Same bucketing as estimateDuration; both copies must change together, or the
                // rates collected here land in buckets the estimate does not read.
                int localLength = 0;
                Double doubleVal = StringsKt.toDoubleOrNull(item1);
                boolean numeric = (doubleVal != null) || (StringsKt.toIntOrNull(item1) != null);

                if (numeric) {
                    localLength = 10;

                } else {

                    if (r_2.X("*~%", item1, false, 2)) {
                        localLength = 11;
                    } else {

                        int length1 = item1.length();

                        if (0 <= length1 && 3 >= length1) {
                            localLength = 0;
                        } else {

                            length1 = item1.length();

                            if (4 <= length1 && 5 >= length1) {
                                localLength = 1;
                            } else {

                                length1 = item1.length();

                                if (6 <= length1 && 7 >= length1) {
                                    localLength = 2;
                                } else {

                                    length1 = item1.length();

                                    if (8 <= length1 && 9 >= length1) {
                                        localLength = 3;
                                    } else {

                                        length1 = item1.length();

                                        if (10 <= length1 && 11 >= length1) {
                                            localLength = 4;
                                        } else {

                                            length1 = item1.length();

                                            if (12 <= length1 && 13 >= length1) {
                                                localLength = 5;
                                            } else {

                                                length1 = item1.length();

                                                if (14 <= length1 && 15 >= length1) {
                                                    localLength = 6;
                                                } else {

                                                    length1 = item1.length();

                                                    if (16 <= length1 && 17 >= length1) {
                                                        localLength = 7;
                                                    } else {
                                                        localLength = 8;

                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }


                List<Double> wordDuration = (List<Double>) item.getValue();

                stats = this.stats;

                if (stats != null) {

                    // rates holds running sums and divisors holds counts, so a bucket's average is
                    // rates[i] / divisors[i], as switchStats saves it. For example, word averages
                    // 280 and 320 in bucket 1 leave sum 600 over 2, which is 300.
                    stats.divisors[localLength]++;

                    // Average of the recorded durations, NaN when there are none
                    double sum = 0.0;
                    int count = 0;
                    for (Double value : wordDuration) {
                        sum += value.doubleValue();
                        count++;
                    }

                    stats.rates[localLength] += count == 0 ? Double.NaN : sum / count;

                }
            }
            // Cleared even when stats is null, so measurements taken without a model are
            // discarded.
            pendingDurations.clear();

            stats = this.stats;
            if (stats != null) {
                // The estimate covers the words from index to the end, passed through q_2.d0 into
                // TextStats, and is offset by baseOffset.
                Double[] rates = stats.getAdjustedRates();

                int futureDuration = estimateDuration(
                        new TextStats(
                                q_2.d0(
                                        words.subList(index, words.size()), null, null, null, 0, null, null, 63)
                        ),
                        rates
                );
                estimatedDuration = baseOffset + futureDuration;
            }
        }
    }


    /**
     * Persists the outgoing model before replacing it: each rates[i] / divisors[i] goes into one
     * string stored under modelName with apply(), which writes to disk asynchronously. The
     * division is floating-point, so a zero divisor stores Infinity or NaN rather than throwing.
     * Passing null drops the current model after saving it.
     */
    public final void switchStats(SpeechRateModel stats) {

        SpeechRateModel statsPrev = this.stats;
        if (statsPrev != null) {
            SharedPreferences.Editor prefs = statsPrev.prefs.edit();
            String modelName = statsPrev.modelName;

            ArrayList list = new ArrayList(statsPrev.rates.length);

            int i = 0;

            for (Double item : statsPrev.rates) {
                list.add(item  / statsPrev.divisors[i]);
                i++;
            }

            prefs.putString(modelName, q_2.d0(list, null, null, null, 0, null, null, 63)).apply();
        }
        this.stats = stats;
    }



}
