/*
 * Holds the fields of one printout, all starting as empty strings, and splits the receiver address
 * and the remark into fixed-width line lists for the CPCL builder. Those lists are filled only
 * through the two setters, and remarkLines has no initial list, so setRemark has to run before the
 * lists are read.
 */
package printer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtil;

public class PrintMessage {
    public String title = "";
    public String barcode = "";
    public String receiverName = "";
    public String receiverPhone = "";
    public String receiverAddress = "";
    public List<String> receiverAddressLines = new ArrayList<>();
    public String storeName = "";
    public String storePhone = "";
    public String shipTime = "";
    public String logisticsCompany = "";
    public String logisticsNumber = "";
    public String remark = "";
    public List<String> remarkLines;

    // Splits the text, with the optional prefix in front, into lines of at most maxLength characters.
    public final List<String> wrapText(String text, int maxLength, String extraPrefix) {
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            if (extraPrefix != null) {
                text = extraPrefix + text;
            }

            int length = text.length();
            // This is the ceiling of length / maxLength: 45 characters at 21 give 44/21+1 = 3
            // lines, cut at 0–21, 21–42 and 42–45; maxLength must be positive.
            int lines1 = (length - 1) / maxLength + 1;

            LogUtil.error("PrintMessage", "length = " + length + " lines = " + lines1 + " maxLength = " + maxLength);

            for (int i = 0, top = 0, bottom; i < lines1; i++) {
                if (lines1 == 1) {
                    lines.add(text);
                } else if (i == lines1 - 1) {
                    lines.add(text.substring(top));
                } else {
                    bottom = top + maxLength;
                    lines.add(text.substring(top, bottom));
                    top = bottom;
                }
            }
        } else if (extraPrefix != null) {
            // An empty text still yields the prefix alone as one line; with no prefix the list
            // stays empty.
            lines.add(extraPrefix);
        }
        return lines;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
        // The label counts toward the 21 characters, so the first line holds less of the address
        // than later lines.
        this.receiverAddressLines = wrapText(receiverAddress, 21, "收货地址：");
    }

    public void setRemark(String remark) {
        this.remark = remark;
        this.remarkLines = wrapText(remark, 24, null);
    }
}
