package app.util;

public class LogConfig {
    public static final String logDir = StoragePaths.documentsDir + "/logs";

    /**
     * 配置日志
     */
    public static void configureLogger() {
        // 2L * 1024 * 1024 = 2,097,152 per file; 15L * 24 * 3600 * 1000 = 1,296,000,000 ms; the L
        // suffix keeps both products in long.
        v5.e_2.c(new v5.a_2.a_3()
                        .r(Integer.MIN_VALUE)
                        .s("LOG")
                        .p(),
                new k6.a_2.b_2(logDir)
                        .d(new n6.a_2("log"))
                        .a(new l6.d_2(2L * 1024 * 1024, 10)) // 单个文件最大2M
                        .c(new m6.b_2(15L * 24 * 3600 * 1000)) // 超过15天删除
                        .f(new w5.a_2())
                        .b());
    }


}
