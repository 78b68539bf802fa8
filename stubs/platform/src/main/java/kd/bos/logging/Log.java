/* Stand-in for the platform: a logger that writes to standard error; "{}" takes the next argument. */
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String msg, Object... args) {
        write("INFO", msg, args);
    }

    public void warn(String msg) {
        write("WARN", msg);
    }

    public void error(String msg) {
        write("ERROR", msg);
    }

    public void error(Throwable e) {
        error(String.valueOf(e), e);
    }

    public void error(String msg, Throwable e) {
        // Only the exception's toString() is written, with no stack trace, unlike a platform
        // logger, which prints the trace.
        write("ERROR", msg + " " + e);
    }

    private void write(String level, String msg, Object... args) {
        for (Object arg : args) {
            msg = msg.replaceFirst("\\{}", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println(level + " " + name + " - " + msg);
    }
}
