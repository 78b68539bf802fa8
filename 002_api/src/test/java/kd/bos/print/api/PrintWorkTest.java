/*
 * Checks PrintParam's defaults and task list, how PrintWork derives its file storage type from the
 * export type, and how the economize-paper flags override page separation.
 */
package kd.bos.print.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PrintWorkTest {

    @Test
    void printParamCarriesTasksAndDefaults() {
        PrintParam param = new PrintParam();
        assertNull(param.getServiceN());
        assertNull(param.getPrinterName());
        assertTrue(param.getTaskList().isEmpty());
        param.add(new PrintTask());
        assertEquals(1, param.getTaskList().size());
    }

    @Test
    void exportTypePicksTheStorageType() {
        // pdf, XLS and 1 each leave the storage type null; the type is passed as the assertion
        // message to show which one failed.
        for (String type : List.of("pdf", "XLS", "1")) {
            PrintWork work = new PrintWork();
            work.setExpType(type);
            assertNull(work.getFileStorageType(), type);
        }
        // png and a null export type both give TEMP_FILE.
        for (String type : new String[]{"png", null}) {
            PrintWork work = new PrintWork();
            work.setExpType(type);
            assertEquals(FileStorageType.TEMP_FILE, work.getFileStorageType());
        }
    }

    @Test
    void anEarlierStorageTypeIsKept() {
        // A storage type set before setExpType is kept rather than replaced.
        PrintWork work = new PrintWork();
        work.setFileStorageType(FileStorageType.FILE_SERVER);
        work.setExpType("client");
        assertEquals(FileStorageType.FILE_SERVER, work.getFileStorageType());
    }

    @Test
    void eitherEconomizeFlagTurnsPageSeparationOff() {
        PrintWork work = new PrintWork();
        work.setPageSeparation(true);
        assertTrue(work.isPageSeparation());
        // Either the horizontal or the vertical economize flag alone makes isPageSeparation false,
        // even though separation was set true.
        work.setHorEconomizePaper(true);
        assertFalse(work.isPageSeparation());
        work.setHorEconomizePaper(false);
        work.setVerEconomizePaper(true);
        assertFalse(work.isPageSeparation());
    }
}
