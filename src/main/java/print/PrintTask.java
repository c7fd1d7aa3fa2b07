package print;

/**
 * 待执行的打印任务（目前仅作占位字段类型）
 */
public class PrintTask {
}
