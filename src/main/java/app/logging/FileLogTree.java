/*
 * Turns each log message into a java.util.logging LogRecord and passes it to records. The
 * constructor builds the chain that consumes records, giving this tree to both SwitchConsumer and
 * ResultConsumer, and it passes ErrorConsumer.enableLocaleDefaults for errors.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import app.article3.ErrorConsumer;
import app.article3.ResultConsumer;
import app.article3.SwitchConsumer;

import jk.p_2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;

public class FileLogTree extends AppLog.LogTree {

    /**
     * Not assigned in this class; SwitchConsumer and ResultConsumer receive this tree and so have
     * access to it.
     */
    public FileHandler fileHandler;
    public final gl.b_2<LogRecord> records;

    public FileLogTree(Context context) {
        records = new gl.b_2<>();

        // Records are written to file on a background scheduler.
        p_2<LogRecord> observable = records.l(Schedulers.io());
        SwitchConsumer switchConsumer = new SwitchConsumer(this, context);
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        new vk.g_2<>(observable, switchConsumer, emptyAction).n(new ResultConsumer(this), ErrorConsumer.enableLocaleDefaults,
                emptyAction, Functions.emptyConsumer());
    }

    @Override
    public void writeLog(int priority, String tag, String message) {
        // INFO, WARN and ERROR map to INFO, WARNING and SEVERE; every other priority, DEBUG,
        // VERBOSE and ASSERT included, is recorded at Level.ALL.
        switch (priority) {
            case Log.INFO: {
                records.b(new LogRecord(Level.INFO, tag + "" + message));
                break;
            }
            case Log.WARN: {
                records.b(new LogRecord(Level.WARNING, tag + "" + message));
                break;
            }
            case Log.ERROR: {
                records.b(new LogRecord(Level.SEVERE, tag + "" + message));
                break;
            }
            default: {
                records.b(new LogRecord(Level.ALL, tag + "" + message));
                break;
            }
        }
    }
}
