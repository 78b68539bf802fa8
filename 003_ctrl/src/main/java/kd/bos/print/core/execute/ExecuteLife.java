package kd.bos.print.core.execute;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The life of one print execution. It registers itself under its task id when it starts, so that
 * whoever learns the task failed can tell it to stop.
 */
public class ExecuteLife {

    private static final Map<String, ExecuteLife> LIVES = new ConcurrentHashMap<>();

    private volatile boolean stop;

    public ExecuteLife(String taskId) {
        LIVES.put(taskId, this);
    }

    public static ExecuteLife get(String taskId) {
        return LIVES.get(taskId);
    }

    public void setStop() {
        stop = true;
    }

    public boolean isStop() {
        return stop;
    }
}
