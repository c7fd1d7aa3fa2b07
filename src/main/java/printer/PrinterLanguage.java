/*
 * Names three printer languages; the enum carries no other data.
 */
package printer;

public enum PrinterLanguage {
    ESC,
    TSC,
    CPCL;

    private PrinterLanguage() {
    }
}
