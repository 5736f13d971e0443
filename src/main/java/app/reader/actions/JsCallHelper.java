/*
 * Appends two strings to the given builder and runs the whole text as script; the builder keeps
 * the appended text afterwards.
 */
package app.reader.actions;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public final class JsCallHelper {
    public static void appendAndSend(StringBuilder stringBuilder, String str, String str2, SmartFlow smartFlow) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        smartFlow.runScript(stringBuilder.toString());
    }
}
