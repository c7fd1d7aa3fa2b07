// Stand-in for the vendor printer SDK's CPCL command builder (Gprinter CpclCommand, not served).
// CPCL is plain text: this builds the real command lines, encoded as GB2312 bytes.
package command;

import java.nio.charset.Charset;
import java.util.Vector;

public class CpclCommandBuilder {

    public enum Alignment { LEFT, CENTER, RIGHT }

    public enum Font {
        FONT_2("2"), FONT_3("3"), FONT_10("10");

        final String value;

        Font(String value) {
            this.value = value;
        }
    }

    public enum ElementType {
        BARCODE("BARCODE"), VBARCODE("VBARCODE");

        final String value;

        ElementType(String value) {
            this.value = value;
        }
    }

    public enum BarcodeType {
        CODE128("128");

        final String value;

        BarcodeType(String value) {
            this.value = value;
        }
    }

    private static final Charset GB2312 = Charset.forName("GB2312");
    private final Vector<Byte> command = new Vector<>();
    private int barWidth = 1;
    private int barRatio = 1;

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(GB2312)) {
            command.add(b);
        }
    }

    /** ! offset 200 200 height qty */
    public void beginPage(int height, int quantity) {
        add("! 0 200 200 " + height + " " + quantity);
    }

    public void setAlignment(Alignment alignment) {
        add(alignment.name());
    }

    public void setMagnification(int width, int height) {
        add("SETMAG " + width + " " + height);
    }

    public void addText(Font font, int x, int y, String text) {
        add("TEXT " + font.value + " 0 " + x + " " + y + " " + text);
    }

    public void setBarWidth(int width, int ratio) {
        this.barWidth = width;
        this.barRatio = ratio;
    }

    public void addBarcode(ElementType elementType, BarcodeType barcodeType, int height, int x, int y, String data) {
        add(elementType.value + " " + barcodeType.value + " " + barWidth + " " + barRatio + " " + height
                + " " + x + " " + y + " " + data);
    }

    public void drawBox(int x0, int y0, int x1, int y1, int width) {
        add("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public void endPage() {
        add("PRINT");
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
