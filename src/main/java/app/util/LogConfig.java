/*
 * Sets up XLog to record every level under the tag "LOG" into a single file named "log" in logDir,
 * formatted by ClassicFlattener.
 */
package app.util;

public class LogConfig {
    /**
     * Computed once, when the class is initialised, from StoragePaths.documentsDir.
     */
    public static final String logDir = StoragePaths.documentsDir + "/logs";

    /**
     * 配置日志
     */
    public static void configureLogger() {
        // The file rolls over at 2L*1024*1024 = 2,097,152 bytes, keeping up to 10 backups. Files
        // not modified within 15L*24*3600*1000 = 1,296,000,000 ms (15 days) are cleaned up.
        com.elvishew.xlog.XLog.init(new com.elvishew.xlog.LogConfiguration.Builder()
                        .logLevel(com.elvishew.xlog.LogLevel.ALL)
                        .tag("LOG")
                        .build(),
                new com.elvishew.xlog.printer.file.FilePrinter.Builder(logDir)
                        .fileNameGenerator(new com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator("log"))
                        .backupStrategy(new com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2(2L * 1024 * 1024, 10)) // 单个文件最大2M
                        .cleanStrategy(new com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy(15L * 24 * 3600 * 1000)) // 超过15天删除
                        .flattener(new com.elvishew.xlog.flattener.ClassicFlattener())
                        .build());
    }


}
