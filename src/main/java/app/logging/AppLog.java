package app.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class AppLog {

    public static final List<LogTree> trees = new ArrayList<>();
    public static final LogTree broadcastTree = new LogTree() {

        @Override
        public void writeLog(final int priority, final String tag, final String message) {
            throw new AssertionError("Missing override for log method.");
        }

        @Override
        public void verbose(final String tag, final String message, final Object... args) {
            for (LogTree tree : treeArray) {
                tree.verbose(tag, message, args);
            }
        }

        @Override
        public void debug(final String tag, final String message, final Object... args) {
            for (LogTree tree : treeArray) {
                tree.debug(tag, message, args);
            }
        }

        @Override
        public void info(final String tag, final String message, final Object... args) {
            for (LogTree tree : treeArray) {
                tree.info(tag, message, args);
            }
        }

        @Override
        public void warn(final String tag, final String message, final Object... args) {
            for (LogTree tree : treeArray) {
                tree.warn(tag, message, args);
            }
        }

        @Override
        public void warnThrowable(final String tag, final Throwable t) {
            for (LogTree tree : treeArray) {
                tree.warnThrowable(tag, t);
            }
        }

        @Override
        public void error(final String tag, final String message, final Object... args) {
            for (LogTree tree : treeArray) {
                tree.error(tag, message, args);
            }
        }

        @Override
        public void errorThrowable(final String tag, final Throwable t) {
            for (LogTree tree : treeArray) {
                tree.errorThrowable(tag, t);
            }
        }
    };

    public static volatile LogTree[] treeArray = new LogTree[0];

    public static void plant(final LogTree tree) {
        if (tree == broadcastTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }

        synchronized (trees) {
            trees.add(tree);
            treeArray = trees.toArray(new LogTree[trees.size()]);
        }
    }

    /** Log a debug message. */
    public static void debug(final String tag, final String message, final Object... args) {
        broadcastTree.debug(tag, message, args);
    }

    /** Log an info message. */
    public static void info(final String tag, final String message, final Object... args) {
        broadcastTree.info(tag, message, args);
    }

    /** Log a warning message. */
    public static void warn(final String tag, final String message, final Object... args) {
        broadcastTree.warn(tag, message, args);
    }

    /** Log a warning exception. */
    public static void warnThrowable(final String tag, final Throwable t) {
        broadcastTree.warnThrowable(tag, t);
    }

    /** Log an error message. */
    public static void error(final String tag, final String message, final Object... args) {
        broadcastTree.error(tag, message, args);
    }

    /** Log an error exception. */
    public static void logThrowable(final String tag, final Throwable t) {
        broadcastTree.errorThrowable(tag, t);
    }

    public abstract static class LogTree {

        public abstract void writeLog(int priority, String tag, String message);

        public final String stackTraceOf(final Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();

            return sw.toString();
        }

        public final void log(final int priority, final String tag, final String message, final Object... args) {
            if (TextUtils.isEmpty(message)) return;

            String messageToLog = message;
            if (args.length > 0) messageToLog = String.format(message, args);
            writeLog(priority, tag, messageToLog);
        }

        public void verbose(final String tag, final String message, final Object... args) {
            log(Log.VERBOSE, tag, message, args);
        }

        public void debug(final String tag, final String message, final Object... args) {
            log(Log.DEBUG, tag, message, args);
        }

        public void info(final String tag, final String message, final Object... args) {
            log(Log.INFO, tag, message, args);
        }

        public void warn(final String tag, final String message, final Object... args) {
            log(Log.WARN, tag, message, args);
        }

        public void warnThrowable(final String tag, final Throwable t) {
            log(Log.WARN, tag, stackTraceOf(t));
        }

        public void error(final String tag, final String message, final Object... args) {
            log(Log.ERROR, tag, message, args);
        }

        public void errorThrowable(final String tag, final Throwable t) {
            log(Log.ERROR, tag, stackTraceOf(t));
        }
    }



    /** debug under its short name. */
    public static void d(final String tag, final String message, final Object... args) {
        debug(tag, message, args);
    }
}
