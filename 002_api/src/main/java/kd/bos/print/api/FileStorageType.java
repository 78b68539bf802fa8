package kd.bos.print.api;

/**
 * Where a print's output file is kept.
 */
public enum FileStorageType {
    /**
     * 临时文件
     */
    TEMP_FILE,
    /**
     * 文件服务器
     */
    FILE_SERVER
}
