/*
 * Lays out a PrintMessage as one CPCL page and returns its command bytes. The page height is
 * worked out first from which optional fields are present and how many wrapped lines the message
 * holds. Each text line is then placed at a running offsetY that grows by 50 per field line and 30
 * per remark line. The remark block is framed by an inner box, and the whole page by an outer box
 * whose bottom follows the last offsetY.
 */
package printer;

import android.text.TextUtils;

import command.CpclCommandBuilder;

import java.util.Vector;

import app.util.LogUtil;

public class PrintContentBuilder {

    public static Vector<Byte> buildCpclCommand(PrintMessage printMessage) {
        // Each optional part adds its own height: 120 for a barcode and 50 for each logistics
        // field, matching the offsets added below when those fields are printed.
        int heightOfBarcodePart = TextUtils.isEmpty(printMessage.barcode) ? 0 : 120;
        heightOfBarcodePart = heightOfBarcodePart + (TextUtils.isEmpty(printMessage.logisticsCompany)? 0: 50);
        heightOfBarcodePart = heightOfBarcodePart + (TextUtils.isEmpty(printMessage.logisticsNumber)? 0: 50);

        int addressLines = printMessage.receiverAddressLines.size();
        LogUtil.error("PrintContent", "addressLines = " + addressLines);
        LogUtil.error("PrintContent", "printMessage.barCode = ..." + printMessage.barcode + "...");
        int heightOfAddressPart = addressLines * 50;
        CpclCommandBuilder builder = new CpclCommandBuilder();
        // Base of 540 plus the optional parts. For example, a barcode, one logistics field and 3
        // address lines give 540 + 120 + 50 + 150 = 860.
        // The base holds up to 3 remark lines; each further line needs another 30.
        int heightOfRemarkPart = Math.max(0, printMessage.remarkLines.size() - 3) * 30;
        int height = 90 * 6 + heightOfBarcodePart + heightOfAddressPart + heightOfRemarkPart;
        builder.beginPage(height, 1);
        builder.setAlignment(CpclCommandBuilder.Alignment.CENTER);
        // Only the title uses magnification 1,1; it is reset to 0,0 for all later text.
        builder.setMagnification(1, 1);
        builder.addText(CpclCommandBuilder.Font.FONT_10, 0, 40, printMessage.title);
        builder.setMagnification(0, 0);
        // Content starts at 110, below the title at 40; a barcode then takes 120 before the
        // receiver lines.
        int offsetY = 110;
        if (!TextUtils.isEmpty(printMessage.barcode)) {
            builder.setBarWidth(5, 3);
            builder.addBarcode(CpclCommandBuilder.ElementType.BARCODE, CpclCommandBuilder.BarcodeType.CODE128, 60, 20, offsetY, printMessage.barcode);

            offsetY = offsetY + 120;
        }

        builder.setAlignment(CpclCommandBuilder.Alignment.LEFT);
        builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "收件人：" + printMessage.receiverName);
        offsetY = offsetY + 50;
        builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "联系电话：" + printMessage.receiverPhone);
        if (addressLines > 0) {
            offsetY = offsetY + 50;
        }
        for (int i = 0; i < addressLines; i++) {
            builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY + i * 50, "" + printMessage.receiverAddressLines.get(i));
        }
        // Either way offsetY ends one line below the last printed line: after the address lines if
        // there are any, otherwise right after the phone line.
        offsetY = addressLines > 0 ? (offsetY + heightOfAddressPart) : (offsetY + 50);

        builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "销售门店：" + printMessage.storeName);
        offsetY = offsetY + 50;
        builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "门店电话：" + printMessage.storePhone);

        if (!TextUtils.isEmpty(printMessage.logisticsCompany)) {
            offsetY = offsetY + 50;
            builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "物流公司：" + printMessage.logisticsCompany);
        }

        if (!TextUtils.isEmpty(printMessage.logisticsNumber)) {
            offsetY = offsetY + 50;
            builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "物流单号：" + printMessage.logisticsNumber);
        }

        offsetY = offsetY + 50;
        builder.addText(CpclCommandBuilder.Font.FONT_2, 20, offsetY, "时间：" + printMessage.shipTime);
        // top edge of the box drawn around the tips
        int tipsBoxTop = offsetY + 50;


        // The heading sits 20 below tipsBoxTop, so it is drawn inside the tips box.
        offsetY = offsetY + 70;
        builder.setAlignment(CpclCommandBuilder.Alignment.CENTER);
        builder.addText(CpclCommandBuilder.Font.FONT_2, 0, offsetY, "温馨提示");

        offsetY = offsetY + 40;
        int remarkLines = printMessage.remarkLines.size();
        for (int i = 0; i < remarkLines; i++) {
            builder.addText(CpclCommandBuilder.Font.FONT_3, 20, offsetY + i * 30, "" + printMessage.remarkLines.get(i));
        }

        // With no remark lines the box still gets 30 of height rather than ending at the heading.
        offsetY = remarkLines > 0 ? (offsetY + remarkLines * 30) : (offsetY + 30);
        LogUtil.error("getCPCL", "offsetY = " + offsetY);
        builder.drawBox(20, tipsBoxTop, 530, offsetY, 1);
        offsetY += 20;
        // The outer border ends 20 below the tips box; with no barcode, logistics, address or
        // remark lines it ends at 470 on a 540-high page.
        builder.drawBox(0, 10, 550, offsetY, 1);

        LogUtil.error("getCPCL", "final offsetY = " + offsetY);
        builder.endPage();

        return builder.getCommand();
    }

}
