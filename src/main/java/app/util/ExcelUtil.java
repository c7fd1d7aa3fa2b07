/*
 * Exports a list of objects to an .xls file under excelDir with the jxl library. exportGoodsAsync
 * checks its inputs, shows a loading dialog and, on a new thread, builds the file name, creates
 * the workbook with its header row through createNewExcel, and then fills the data rows through
 * fillExcelTemplate. The fill step reopens the file written by createNewExcel and reads each cell
 * through a getter named by a NamePair. The static cell styles are rebuilt by initTemplates inside
 * createNewExcel, and the fill step uses contentStyle, so createNewExcel has to run first. Results
 * return to the UI thread through the Context, which must be an Activity because it is cast to
 * one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.menu.NamePair;
import app.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Excel 公共方法
 */
public class ExcelUtil {
    /**
     * Computed once, when the class is initialised, from StoragePaths.documentsDir.
     */
    public static String excelDir = StoragePaths.documentsDir + "/excel";
    /**
     * These are null until initTemplates runs, and every export shares them.
     */
    public static jxl.write.WritableFont headerFont = null;
    public static jxl.write.WritableCellFormat headerStyle = null;
    public static jxl.write.WritableFont bodyFont = null;
    public static jxl.write.WritableCellFormat bodyStyle = null;
    public static jxl.write.WritableFont contentFont = null;
    public static jxl.write.WritableCellFormat contentStyle = null;

    /**
     * 将商品数据填充到 Excel 模板中
     *
     * @param context
     * @param fileName
     */
    public static <T> void fillExcelTemplate(Context context,
                                             String fileName, List<NamePair> fields, List listData) {
        // An empty or null list returns without writing or showing anything. exportGoodsAsync
        // already rejects that case before it gets here.
        if (listData == null || listData.size() <= 0) {
            return;
        }

        // This must be the same name that createNewExcel just used.
        String filePath = excelDir + "/" + fileName;

        jxl.write.WritableWorkbook document = null;
        InputStream inputStream = null;
        try {
            jxl.WorkbookSettings settings = new jxl.WorkbookSettings();
            settings.setEncoding("UTF-8");

            File outputFile = new File(filePath);
            // 使用 InputStream 来加载文件
            inputStream = new FileInputStream(outputFile);

            // jxl cannot edit a workbook in place. It reads the existing file, then
            // createWorkbook(outputFile, reader) makes a writable copy aimed at the same file, and
            // the copy is saved by write().
            jxl.Workbook reader = jxl.Workbook.getWorkbook(inputStream);
            document = jxl.Workbook.createWorkbook(outputFile, reader);

            // Only the first sheet, the one created by createNewExcel, is filled.
            jxl.write.WritableSheet originalSheet = document.getSheet(0); // 操作第一个 Sheet

            // 写入数据
            int size = listData.size();
            // Holds one width per field. Each starts at 0 and only grows.
            int[] colWidths = new int[fields.size()];
            for (int i = 0; i < size; i++) {
                Object data = listData.get(i);

                int col = 0;
                // col advances even when a value is null, so the cells stay under their headers
                // and null values are left blank.
                for (NamePair field : fields) {
                    // field.second names the property to read, while field.first is the header
                    // text written by createNewExcel.
                    Object cellValue = GoodsBarcodeUtils.invokeGetter(field.second, data);
                    if (cellValue != null) {
                        // 获取该列的单元格的值
                        String value = cellValue.toString();
                        // Row i + 1 leaves row 0 for the header names from createNewExcel; the
                        // width below is 8 plus the longest text length so far, so "12.50" gives 13.
                        jxl.write.Label cell = new jxl.write.Label(col, i + 1, value, contentStyle);
                        originalSheet.addCell(cell);
                        // 设置列宽
                        colWidths[col] = Math.max(colWidths[col], 8 + value.length());
                        // The width is set again for each cell, so the value left after the last
                        // row is the largest one.
                        originalSheet.setColumnView(col, colWidths[col]);
                    }

                    col++;
                }

                // Every data row gets this same height.
                originalSheet.setRowView(i + 1, 350); // 设置行高
            }


            // 保存工作簿
            document.write();
            // The reader is closed only after the copy has been written, because the copy was
            // built from it.
            reader.close();

            ((Activity) context).runOnUiThread(new ExportSuccessTask(context, outputFile));
        } catch (final Exception e) {
            e.printStackTrace();

            // The message is captured before posting, so the Runnable does not need the exception.
            final String message = e.getMessage();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no message, only a short error is shown. With a message, a confirm
                    // dialog is shown and the failure is also logged, written to the XLog file and
                    // reported.
                    if (TextUtils.isEmpty(message)) {
                        DialogUtil.showErrorMessage("导出失败");
                    } else {
                        DialogUtil.showConfirmDialog(context, "导出失败", message, "我知道了");

                        LogUtil.error("ExcelUtil", "导出失败:" + message);
                        com.elvishew.xlog.XLog.e("ExcelUtil 导出excel文件失败：" + message);
                        GoodsBarcodeUtils.reportCustomException("导出失败", message);
                        DialogUtil.dismissLoadingDialog();
                    }
                }
            });
        } finally {
            // The workbook and the stream are closed even on failure, and an exception from either
            // close is only printed.
            if (document != null) {
                try {
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 导出商品列表
     *
     * @param context
     * @param fields      子类对应的字段与字段名称 name/1;price/2;num/3;总售价/4;
     * @param listData    子类列表数据源
     * @param fileNamePre 文件名，一般可以为创建时间
     */
    public static void exportList(Context context, List<NamePair> fields, List listData, String fileNamePre) {
        // With no subject the default "商品" is used, and the file name is built from fileNamePre
        // plus a timestamp.
        exportGoodsAsync(context, fields, listData, fileNamePre, null, null, null);
    }

    /**
     * 导出商品订单
     *
     * @param context
     * @param fields
     * @param listData
     */
    public static void exportWithSubject(Context context, List<NamePair> fields, List listData,
                                         String fileName, String orderNo) {
        // A null fileNamePre makes the worker build an order-style name from fileName, orderNo and
        // the user code.
        exportGoodsAsync(context, fields, listData, null, null, fileName, orderNo);
    }

    /**
     * 导出商品列表
     *
     * @param context
     * @param fields      子类对应的字段与字段名称 name/1;price/2;num/3;总售价/4;
     * @param listData    子类列表数据源
     * @param fileNamePre 文件名，一般可以为创建时间
     */
    public static void exportGoodsAsync(final Context context, final List<NamePair> fields, final List listData,
                                        final String fileNamePre, String subject, final String fileName, final String orderNo) {
        // Both checks run on the caller's thread, before any loading dialog is shown.
        if (fields == null || fields.size() == 0) {
            DialogUtil.showSuccessMessage("导出字段不能为空");
            return;
        }

        // The subject also becomes the sheet name passed to createNewExcel.
        final String finalSubject = (subject == null ? "商品" : subject);
        if (listData == null || listData.size() == 0) {
            DialogUtil.showSuccessMessage("导出的" + finalSubject + "不能为空");
            return;
        }

        DialogUtil.showLoading(context, "导出中...");
        // File writing runs off the UI thread. Success and failure dialogs are posted back by
        // fillExcelTemplate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> subjects = new ArrayList<>();
                for (NamePair field : fields) {
                    // field.first supplies the header text for each column.
                    subjects.add(field.first);
                }

                // 商品列表，生成Excel对应的文件名，后缀为时间(yyyyMMddHHmmss)
                String date = DateUtil.formatDate(new Date(), "yyyyMMddHHmmss");

                String finalFileNamePre = fileNamePre;
                // For example, fileName "X" with an empty orderNo and no logged-in user gives
                // "X[新建单-时间(<timestamp>)].xls". fileNamePre "goods" gives
                // "goods(时间<timestamp>).xls". The timestamp only goes down to seconds.
                if (finalFileNamePre == null) {
                    // 订单情况导出
                    String orderNoStr = TextUtils.isEmpty(orderNo) ? "新建单" : "单号(" + orderNo + ")";
                    String userNoStr = "";
                    UserInfo user = AppSession.getInstance().userInfo;
                    if (user != null) {
                        userNoStr = "-用户编号(" + user.userCode + ")";
                    }
                    finalFileNamePre = fileName + "[" + orderNoStr + userNoStr + "-时间(" + date + ")].xls";
                } else {
                    finalFileNamePre += "(时间" + date + ").xls";
                }

                com.elvishew.xlog.XLog.e("exportGoodsListToExcel filename: " + finalFileNamePre);

                // 初始化 Excel 模板
                createNewExcel(finalFileNamePre, finalSubject, subjects);

                // 填充Excel模板内容
                fillExcelTemplate(context, finalFileNamePre, fields, listData);
            }
        }).start();
    }

    /**
     * 初始化Excel表格条目
     */
    public static void initTemplates() {
        // 初始化样式
        try {
            // Each call builds new font and format objects. If a WriteException is thrown, it is
            // printed and any styles not yet built keep their previous values.
            headerFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 14, jxl.write.WritableFont.BOLD);
            headerFont.setColour(jxl.format.Colour.LIGHT_BLUE);
            headerStyle = new jxl.write.WritableCellFormat(headerFont);
            headerStyle.setAlignment(jxl.format.Alignment.CENTRE);
            headerStyle.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
            headerStyle.setBackground(jxl.format.Colour.VERY_LIGHT_YELLOW);
            bodyFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10, jxl.write.WritableFont.BOLD);
            bodyStyle = new jxl.write.WritableCellFormat(bodyFont);
            bodyStyle.setAlignment(jxl.format.Alignment.CENTRE);
            bodyStyle.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
            bodyStyle.setBackground(jxl.format.Colour.GRAY_25);
            contentFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            contentStyle = new jxl.write.WritableCellFormat(contentFont);
            contentStyle.setAlignment(jxl.format.Alignment.CENTRE);
            contentStyle.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
        } catch (jxl.write.WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建新的空白的excel模板
     *
     * @param fileName
     */
    public static void createNewExcel(String fileName, String subject, List<String> subjects) {
        // The styles must exist before the header labels below are created.
        initTemplates();

        jxl.write.WritableWorkbook document = null;
        try {
            File file = new File(excelDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            String filePath = excelDir + "/" + fileName;

            //修改Excel表格的头部标题
            LogUtil.debug("initExcel", filePath);
            File excelFile = new File(filePath);
            // An existing file is left untouched, with no new sheet or header. fillExcelTemplate
            // then writes its rows into that file's first sheet.
            if (excelFile.exists()) { //文件已经存在
                LogUtil.debug("initExcel", "文件已存在");
            } else { // 如果不存在则新建文件
                LogUtil.debug("initExcel", "文件不存在，则创建");
                excelFile.createNewFile();

                // 创建工作簿
                document = jxl.Workbook.createWorkbook(excelFile);

                // Creates the sheet named after the subject, at index 0.
                jxl.write.WritableSheet sheet0 = document.createSheet(subject, 0);
                sheet0.addCell(new jxl.write.Label(0, 0, filePath, headerStyle));

                int size = subjects.size();
                for (int i = 0; i < size; i++) {
                    // Header row 0 gets one bodyStyle cell per field, in field order, matching the
                    // columns fillExcelTemplate writes.
                    sheet0.addCell(new jxl.write.Label(i, 0, subjects.get(i), bodyStyle));
                }
                sheet0.setRowView(0, 340); // 设置行高

                // Saves the header-only workbook, and the finally block closes it so that
                // fillExcelTemplate can reopen the file.
                document.write();
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.elvishew.xlog.XLog.e("ExcelUtil 新建excel导出文件失败：" + e.getMessage());
        } finally {
            if (document != null) {
                try {
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
