/* Stand-in for the platform: the result of a print task and its attachments. */
package kd.bos.svc.util.print;

import java.util.ArrayList;
import java.util.List;

public class PrtTaskResult {
    private final String taskId;
    private final List<Attach> attach = new ArrayList<>();

    public PrtTaskResult(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<Attach> getAttach() {
        return attach;
    }

    public static class Attach {
        private final String attachId;
        private final String fileName;

        public Attach(String attachId, String fileName) {
            this.attachId = attachId;
            this.fileName = fileName;
        }

        public String getAttachId() {
            return attachId;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
