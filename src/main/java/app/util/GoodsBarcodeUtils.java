/*
 * Static helpers for scanning goods and submitting documents. Scanned text is matched against a
 * goods' barcode, product code, goods code, name, pack barcodes and barcode group: matchBarcode
 * does a case-insensitive substring match, and computeMatchScore does an exact match and returns a
 * score. lookupGoods queries the database or filters a given list, then passes one match to a
 * GoodsMatchListener or lets the user pick among several. Forbidden-goods prompts hand off to
 * ForbiddenGoodsCallback and remove goods on a worker thread. Matching reads shared settings from
 * AppSession.serverSystemPara and StoragePaths (scanAutoAddZero, minBarCodeLength, offlineMode).
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.AppHolder;
import model.GoodsUnit;
import app.menu.KeyValue;
import app.dialog.CommonGoodsDialog;
import app.model.OfficeInfoCache;
import app.res.StyleRes;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GoodsBarcodeUtils {

    public interface StringInputCallback {
        void onInput(String input);
    }

    /**
     * Called on the UI thread by deleteForbiddenGoodsAsync after the goods list has been pruned,
     * before the completion notice is shown.
     */
    public interface DoneCallback {
        void onDone();
    }

    public interface ObjectResultCallback {
        void onResult(Object responseData);
    }

    /**
     * Called at most once per lookupGoods call: right away for a single match, or after the user
     * picks a row when several match.
     */
    public interface GoodsMatchListener {
        /** @param matchedBarcode 用于匹配的条码 @param matchedGoods 匹配的商品 */
        void onMatched(String matchedBarcode, Object matchedGoods);
    }

    /** 判断提示信息是否包含"分公司"或"没有找到如下商品" */
    public static boolean isBranchOrMissingGoodsMessage(String message){
        // A null message gives false rather than throwing.
        return message != null
                && (message.contains("分公司") || message.contains("没有找到如下商品"));
    }

    /**
     * Returns true when the platform is below M or the write permission is already granted.
     * Otherwise it fires an asynchronous request with code 1 and returns false, so the caller has
     * to act again after the permission result arrives.
     */
    public static boolean requestStoragePermission(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
            return false;
        }
        return true;
    }

    /** 按最多显示的条目数设置列表高度 */
    public static void setListHeightByItems(ListView listView, int maxItems) {
        Adapter adapter = listView.getAdapter();
        // Without an adapter there is nothing to measure and the height is left as it is.
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int adapterCount = adapter.getCount();
        if(adapterCount > maxItems){
            adapterCount = maxItems;
        }
        for (int i = 0; i < adapterCount; i++) {
            // Each row is built fresh (null convertView) and measured with unspecified specs, so
            // its height is its natural content height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows. For 3 rows of 40px with a 2px divider the height is 120
        // + 2*2 = 124. With an empty adapter, max(0, -1) keeps the divider term at zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapterCount - 1));
        listView.setLayoutParams(params);
    }

    /** 禁止商品确认删除 */
    public static void showForbiddenGoodsDialog(Context context, String msg, String tip, List<String> errorBarcodeList, List goodsList, GoodsBarcodeUtils.DoneCallback doneCallback){
        // Export is enabled by default.
        showForbiddenGoodsDialogWithOptions(context, msg, tip, errorBarcodeList, goodsList, true, doneCallback);
    }

    /** 禁止商品确认删除；@param canExportData 是否可以导出被禁止的商品*/
    public static void showForbiddenGoodsDialogWithOptions(Context context, String msg, String tip, List<String> errorBarcodeList, List goodsList, boolean canExportData, GoodsBarcodeUtils.DoneCallback doneCallback){
        // A null list, which parseErrorBarcodeList returns for a missing or empty array, leaves
        // nothing to remove, so only a plain notice is shown and no callback is built.
        if(errorBarcodeList == null){
            DialogUtil.showConfirmDialog(context, "提交失败", "有部分商品" + tip + "，禁止" + msg + "，请联系管理员", "我知道了");
            return;
        }
        // With tip "由于状态限制" and msg "提交" the message reads "有部分商品由于状态限制，禁止提交". When export is off,
        // the middle label is null and the last label becomes "查看被禁止的商品". Note the argument swap:
        // tip goes to sub1 and msg to stateCode.
        DialogUtil.showActionDialog(context, "温馨提示", "有部分商品" + tip + "，禁止" + msg,
                "一键移除", canExportData? "导出商品" : null,
                canExportData? "查看商品" : "查看被禁止的商品", false, new ForbiddenGoodsCallback(context, errorBarcodeList, goodsList, doneCallback, tip, msg));
    }

    /** 由于状态限制而禁止的商品确认删除 */
    public static void showStateForbiddenGoodsDialog(Context context, String msg, List<String> errorBarcodeList, List goodsList, GoodsBarcodeUtils.DoneCallback doneCallback){
        showForbiddenGoodsDialogWithOptions(context, msg, "由于状态限制", errorBarcodeList, goodsList, true, doneCallback);
    }

    /** 删除禁止商品 */
    public static void deleteForbiddenGoods(Context context, List<String> errorBarcodeList, List goodsList, GoodsBarcodeUtils.DoneCallback doneCallback){
        deleteForbiddenGoodsAsync(context, errorBarcodeList, goodsList, doneCallback);
    }

    /** 删除禁止商品-异步删除 */
    public static void deleteForbiddenGoodsAsync(final Context context, final List<String> errorBarcodeList, final List goodsList, final GoodsBarcodeUtils.DoneCallback doneCallback){
        // If either list is null the method returns with no loading dialog, no callback and no
        // notice.
        if(errorBarcodeList == null || goodsList == null){
            return;
        }

        // The loading dialog is shown before the thread starts and is dismissed only in the
        // UI-thread block below.
        DialogUtil.showLoading(context, "删除中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The inner loop walks backward so that remove(si) shifts only indices already
                // visited. Every goods carrying the barcode is removed, not just the first.
                // goodsList is changed from this worker thread, so callers should not touch it
                // until doneCallback runs.
                for(int ei = errorBarcodeList.size() - 1;ei >= 0;ei--){
                    String errorBarCode = errorBarcodeList.get(ei);
                    for(int si = goodsList.size() - 1;si >= 0;si--){
                        BaseGoodsModal goods = (BaseGoodsModal)goodsList.get(si);
                        if(errorBarCode.contentEquals(goods.barCode)){
                            goodsList.remove(si);
                            // Goods that report isSaved() are also deleted from their store;
                            // unsaved ones are only dropped from the list.
                            if(goods.isSaved()){
                                goods.delete();
                            }
                        }
                    }
                }

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(doneCallback != null){
                            doneCallback.onDone();
                        }
                        DialogUtil.showConfirmDialog(context, "温馨提示", "已删除被禁止的商品，请重新提交单据", "我知道了");
                        DialogUtil.dismissLoadingDialog();
                    }
                });
            }
        }).start();
    }

    /** 上传日志到bugly */
    public static void reportCustomException(String exceptionDesc, Object param){
        // The title carries serverConfig.authId. The body carries the buildDeviceInfo summary, and
        // param's toString is added only to the detail text, as an empty string when param is
        // null.
        String title = "PDA Custom Exception 局点[" + AppSession.getInstance().serverConfig.authId + "]";
        String msg = "自定义异常 [" + buildDeviceInfo() + "] \n错误描述：" + exceptionDesc;
        CrashReport.postException(8, title, msg,
                "描述：" + msg + "\n额外参数：" + (param == null? "" : param.toString()), null);
    }

    /** 上传日志到bugly */
    public static void reportApiException(String requestUrl, HashMap requestMap, String exceptionDesc, String resultStr){
        // requestMap is serialised to JSON, or written as the literal "null". resultStr is
        // appended as given.
        String title = "PDA Api Exception 局点[" + AppSession.getInstance().serverConfig.authId + "]";
        String msg = "自定义接口异常 [" + buildDeviceInfo() + "] 请求接口" + requestUrl + "报错 \n错误描述：" + exceptionDesc;
        CrashReport.postException(8, title, msg, "描述：" + msg + "\n请求接口：" + requestUrl
                + "\n请求参数：\n" + (requestMap == null? "null" : JsonUtils.toJson(requestMap))
                + "\n请求返回数据：\n" + resultStr, null);
    }

    /** 创建设备缩略信息 */
    public static String buildDeviceInfo(){
        // The fields are joined with "-". For example, authId "A1", user "u", device "d", app
        // version "2.0" and latestVersion "5" give "A1-u-d-APP2.0-SERVER5".
        AppSession session = AppSession.getInstance();
        return session.serverConfig.authId + "-" + session.username
                + "-" + session.deviceName
                + "-APP" + DeviceInfo.getAppVersion(AppHolder.getInstance().context)
                + "-SERVER" + VersionUtil.latestVersion;
    }

    /** 设置商品搜索输入框的提示 */
    public static void setSearchHint(EditText editText) {
        setSearchHintWithOptions(editText, null);
    }

    /** 根据系统参数设置商品搜索输入框的提示，keyboardHint 未使用 */
    public static void setSearchHintWithOptions(EditText editText, String keyboardHint) {
        if(editText == null){
            return;
        }

        // nameSize counts how many of goods code and product code are searchable. In offline mode
        // the name option is added only when fewer than two of them are on; online it follows the
        // name toggle alone. For example, offline with both codes on gives "输入条码、编码、货号搜索", and
        // online with all three on gives "输入条码、编码、货号、名称搜索".
        String msg = "输入条码";
        int nameSize = 0;
        ServerSystemParaModal systemParaModal = AppSession.getInstance().serverSystemPara;
        if(systemParaModal.isEnableGoodsSearchByGoodsCode){
            nameSize++;
            msg += "、编码";
        }
        if(systemParaModal.isEnableGoodsSearchByProductCode){
            nameSize++;
            msg += "、货号";
        }
        if(!StoragePaths.offlineMode || nameSize < 2){
            if(systemParaModal.isEnableGoodsSearchByGoodsName){
                msg += "、名称";
            }
        }
        msg += "搜索";

        editText.setHint(msg);
    }

    /** 生成扫描信息文案 */
    public static String buildScanMessage(String msg){
        // The quoted text is followed on a new line by LogUtil.stringToHex of the same string.
        return "扫描信息：\"" + msg + "\"\n" + LogUtil.stringToHex(msg);
    }

    /** 截取指定长度（length）的字符串 */
    public static String truncateString(String src, int length){
        // Null gives an empty string. length must not be negative, or substring throws. For
        // example, ("ABCDEF", 4) gives "ABCD" and ("AB", 4) gives "AB".
        if(src == null){
            return "";
        }
        return src.substring(0, src.length() <= length? src.length() : length);
    }

    /** 在文本前加上 [right] 前缀 */
    public static String formatWithPrefix(String left, String right){
        // For example, ("苹果", "A") gives "[A]苹果". A null or empty right returns left unchanged.
        if(TextUtils.isEmpty(right)){
            return left;
        }
        return "[" + right + "]" + left;
    }

    /** 用 "/" 连接非空的字符串 */
    public static String joinWithSlash(String first, String second, String third, String fourth){
        // Each non-empty part is appended with a trailing slash, and the final slash is cut off.
        // For example, ("a", "", "c", null) gives "a/c". When all four are empty the result is "".
        String result;
        if(!TextUtils.isEmpty(first)){
            result = first + "/";
        }
        else{
            result = "";
        }
        if(!TextUtils.isEmpty(second)){
            result = result + second + "/";
        }
        if(!TextUtils.isEmpty(third)){
            result = result + third + "/";
        }
        if(!TextUtils.isEmpty(fourth)){
            result = result + fourth + "/";
        }
        return !TextUtils.isEmpty(result)? result.substring(0, result.length() - 1) : result;
    }

    /** 查找目标条码（barcode）所在的规格 */
    public static GoodsUnit findSpecByBarcode(String barcode, List allSpecList){
        // Returns null for an empty barcode or a null list, and also when no spec matches.
        if(TextUtils.isEmpty(barcode) || allSpecList == null){
            return null;
        }

        int count = allSpecList.size();
        // With scanAutoAddZero set, a 12-character code gets a leading zero before matching. This is the
        // same padding used in matchBarcode and computeMatchScore.
        if (StoragePaths.scanAutoAddZero && barcode.length() == 12) {
            barcode = "0" + barcode;
        }

        for (int i = 0; i < count; i++) {
            GoodsUnit goodsUnit = (GoodsUnit) allSpecList.get(i);
            // Codes at least minBarCodeLength long match any spec barcode that contains them; shorter
            // codes need an exact match. The first spec in list order wins.
            boolean isComplete = barcode.length() >= StoragePaths.minBarCodeLength;

            // 条码有可能是规格条码组
            if (GoodsBarcodeUtils.findMatchingString(barcode, goodsUnit.barcodeList, isComplete) != null) {
                return goodsUnit;
            }
        }
        return null;
    }

    /** 显示图标，设置文本距离左边缩进 */
    public static void showIconIndent(ImageView imageView, TextView textView, int indent){
        imageView.setVisibility(View.VISIBLE);
        // The cast requires the text view to sit in a LinearLayout. Only the left margin is set;
        // top, right and bottom become 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        layoutParams.setMargins(indent, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
    }

    /** 隐藏图标，设置文本左右边距 */
    public static void hideIconIndent(ImageView imageView, TextView textView, int indent){
        imageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
        // Left and right both get the indent; top and bottom become 0.
        layoutParams.setMargins(indent, 0, indent, 0);
        textView.setLayoutParams(layoutParams);
    }

    /** 隐藏图标，使用默认边距 */
    public static void hideIconWithDefaultMargin(Context context, ImageView imageView, TextView textView){
        // 10dp is converted to pixels for the current screen density.
        hideIconIndent(imageView, textView, DensityUtil.dp2px(context, 10.0F));
    }

    /** 点击控件时复制文本 */
    public static void bindClickAction(final Context context, View actionCtrl, final String text){
        // A null view is ignored. The text is captured at bind time, so later changes to the
        // source are not copied.
        if(actionCtrl != null){
            actionCtrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditTextUtil.copyToClipboard(context, text);
                }
            });
        }
    }

    /** 删除前缀 */
    public static String removePrefix(String src, String prefix){
        // For example, ("SKU123", "SKU") gives "123". A null src, an empty prefix or a missing
        // prefix returns src unchanged.
        if(src != null && !TextUtils.isEmpty(prefix) && src.startsWith(prefix)){
            return src.substring(prefix.length(), src.length());
        }
        return src;
    }

    /** 从列表中查找目标字符串；isCompare为true：模糊匹配 false：完整匹配 */
    public static String findMatchingString(String itemStr, List<String> targetItems, boolean isCompare){
        // Returns the list element, not itemStr, and the first hit in list order wins. For
        // example, with items ["6901234567890"] and itemStr "1234567", contains mode returns
        // "6901234567890" while exact mode returns null.
        if(targetItems == null){
            return null;
        }

        if(isCompare){
            int i;
            int count = targetItems.size();
            for (i = 0; i < count; i++)
            {
                String item = targetItems.get(i);
                if (item.contains(itemStr))
                {
                    return item;
                }
            }
        }
        else{
            int i;
            int count = targetItems.size();
            for (i = 0; i < count; i++)
            {
                String item = targetItems.get(i);
                if (item.contentEquals(itemStr))
                {
                    return item;
                }
            }
        }
        return null;
    }

    /** 给 matchBarcode 赋值 */
    public static void setMatchedBarcode(String itemStr, Object matchedGoods){
        if(matchedGoods == null){
            return;
        }

        BaseGoodsModal gi = (BaseGoodsModal)matchedGoods;
        gi.matchBarcode = matchBarcode(itemStr, gi.barCode
                , gi.productCode, gi.goodsCode, gi.goodsName
                , gi.barCodeListStr, gi.bigBarCode, gi.middleBarCode);
        // When no field matches, matchBarcode falls back to the goods' main barCode.
        if(gi.matchBarcode == null){
            gi.matchBarcode = gi.barCode;
        }
    }

    /** 检查提交状态是否成功 */
    public static boolean isCommitSuccess(Object responseData){
        // Only a JsonObject whose commitStatus string is non-empty and not "success" counts as a
        // failure. Null data, other types and a missing status all count as success.
        if(responseData != null && responseData instanceof JsonObject){
            String commitStatus = JsonValues.getString(((JsonObject) responseData).get("commitStatus"));
            if(!TextUtils.isEmpty(commitStatus) && !commitStatus.contentEquals("success")){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断指定标识是否首次使用，并标记为已使用
     */
    public static boolean consumeFirstTimeFlag(String fieldName){
        MMKV mmkv = MMKV.defaultMMKV();
        // Unseen keys default to true, and false is written at once, so only the first call ever
        // returns true for a given fieldName; the flag persists in MMKV across launches.
        boolean isFirstTime = mmkv.getBoolean(fieldName, true);
        if(isFirstTime){
            mmkv.encode(fieldName, false);
            return true;
        }
        return false;
    }

    /** 从请求回调中获取错误条码列表 */
    public static List<String> parseErrorBarcodeList(JsonObject responseData){
        // responseData must not be null, since it is dereferenced. A missing or empty array gives
        // null rather than an empty list.
        JsonArray errorBarCodeList = JsonValues.getArray(responseData.get("errorBarCodeList"));
        if(errorBarCodeList == null || errorBarCodeList.size() <= 0){
            return null;
        }

        int size = errorBarCodeList.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(JsonValues.getString(errorBarCodeList.get(i)));
        }
        return list;
    }

    /** 超过 remainder 的时候用小数格式化，否则返回 remainder */
    public static String formatQuantity(float f, int remainder){
        // For example, (2.5f, 2) gives NumberFormats.oneDecimalFormat of 2.5, while (2.0f, 2) and
        // (1.0f, 2) both give "2", since only values above remainder are formatted.
        return f > remainder? NumberFormats.oneDecimalFormat.format(f) : "" + remainder;
    }

    /**
     * Collapses groups 0 to groupCount-1; the caller supplies the count to match the adapter.
     */
    public static void collapseGroups(ExpandableListView listView, int groupCount){
        for (int i = 0; i < groupCount; i++)
        {
            listView.collapseGroup(i);
        }
    }

    public static String getSeasonName(String seasonCode){
        String seasonName = null;
        if(!TextUtils.isEmpty(seasonCode)){
            // When the office cache has a season map, a code missing from it falls back to the
            // code itself, so the built-in names below apply only when the cache or its map is
            // null.
            OfficeInfoCache officeInfo = AppSession.getInstance().officeInfoCache;
            if(officeInfo != null && officeInfo.seasonNameMap != null){
                seasonName = officeInfo.seasonNameMap.get(seasonCode);
                if(seasonName == null){
                    seasonName = seasonCode;
                }
            }
            // For example, with no cache, "2" gives "秋季" and "7" gives "7". A null or empty code
            // gives "".
            if(seasonName == null){
                if(seasonCode.contentEquals("0")){
                    seasonName = "春季";
                }
                else if(seasonCode.contentEquals("1")){
                    seasonName = "夏季";
                }
                else if(seasonCode.contentEquals("2")){
                    seasonName = "秋季";
                }
                else if(seasonCode.contentEquals("3")){
                    seasonName = "冬季";
                }
                else if(seasonCode.contentEquals("4")){
                    seasonName = "四季";
                }
                else{
                    seasonName = seasonCode;
                }
            }
        }
        return seasonName == null? "" : seasonName;
    }

    /** 匹配扫描结果；@param scanResult 扫描结果；@return 匹配到的条码，未匹配返回null */
    public static String matchBarcode(String scanResult, String barCode, String productCode, String goodsCode, String goodsName, String barCodeListStr, String bigBarCode, String middleBarCode){
        // A null scan returns null. Fields switched off in the system settings are nulled so they
        // are skipped below.
        if(scanResult != null){
            ServerSystemParaModal paraModal = AppSession.getInstance().serverSystemPara;
            if(!paraModal.isEnableGoodsSearchByProductCode){
                productCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsCode){
                goodsCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsName){
                goodsName = null;
            }

            // Both sides are upper-cased, so lowercase input still matches. Matches on barCode,
            // productCode, goodsCode or goodsName all return barCode, while pack barcodes return
            // themselves. For example, "abc12" against barCode "XABC123" returns "XABC123".
            scanResult = scanResult.toUpperCase();
            String basicInfo = barCode.toUpperCase();
            if(basicInfo.contains(scanResult)){
                return barCode;
            }
            if(productCode != null){
                basicInfo = productCode.toUpperCase();
                if(basicInfo.contains(scanResult)){
                    return barCode;
                }
            }
            if(goodsCode != null){
                basicInfo = goodsCode.toUpperCase();
                if(basicInfo.contains(scanResult)){
                    return barCode;
                }
            }
            if(goodsName != null){
                basicInfo = goodsName.toUpperCase();
                if(basicInfo.contains(scanResult)){
                    return barCode;
                }
            }
            if(bigBarCode != null && bigBarCode.toUpperCase().contains(scanResult)){
                return bigBarCode;
            }
            if(middleBarCode != null && middleBarCode.toUpperCase().contains(scanResult)){
                return middleBarCode;
            }

            // With scanAutoAddZero, a 12-character scan is retried with a leading zero. This path takes
            // the place of the length check on the barcode group below.
            if(StoragePaths.scanAutoAddZero && scanResult.length() == 12){
                // 12位扫码结果补0后再匹配
                scanResult = "0" + scanResult;
                basicInfo = barCode.toUpperCase();
                if(basicInfo.contains(scanResult)){
                    return barCode;
                }
                if(productCode != null){
                    basicInfo = productCode.toUpperCase();
                    if(basicInfo.contains(scanResult)){
                        return barCode;
                    }
                }
                if(goodsCode != null){
                    basicInfo = goodsCode.toUpperCase();
                    if(basicInfo.contains(scanResult)){
                        return barCode;
                    }
                }
                if(goodsName != null){
                    basicInfo = goodsName.toUpperCase();
                    if(basicInfo.contains(scanResult)){
                        return barCode;
                    }
                }
                if(bigBarCode != null && bigBarCode.toUpperCase().contains(scanResult)){
                    return bigBarCode;
                }
                if(middleBarCode != null && middleBarCode.toUpperCase().contains(scanResult)){
                    return middleBarCode;
                }
                if(barCodeListStr != null){
                    // The group is split on commas, and the first entry that contains the padded
                    // scan is returned.
                    String[] barcodeArr = barCodeListStr.split(",");
                    for (String arrItem: barcodeArr){
                        if(arrItem.contains(scanResult)){
                            return arrItem;
                        }
                    }
                }
            }
            else if(scanResult.length() > 5 && barCodeListStr != null){
                String[] barcodeArr = barCodeListStr.split(",");
                for (String arrItem: barcodeArr){
                    if(arrItem.contains(scanResult)){
                        return arrItem;
                    }
                }
            }
        }

        return null;
    }

    /** 匹配扫描结果；@param scanResult 扫描结果 */
    public static int matchScore(String scanResult, String barCode, int order, boolean isEqual){
        // Only barCode is supplied; every other field is null and both pack quantities are 0.
        return computeMatchScore(scanResult, barCode,
                null, null, null, null, null, 0, null, 0, order, isEqual);
    }

    /**
     * Score for a match on a main field; pack barcodes score their pack quantity instead.
     */
    private static final int MATCH_SCORE = 1;

    /** 计算扫描结果的匹配分值；@param scanResult 扫描结果；@return 匹配分值，未匹配返回 -999999999 */
    public static int computeMatchScore(String scanResult, String barCode, String productCode, String goodsCode, String goodsName, String barCodeListStr, String bigBarCode, int bigBarCodeQuantity, String middleBarCode, int middleBarCodeQuantity, int order, boolean isEqual){
        // -999999999 is the no-match value in both modes.
        if (scanResult == null) return -999999999;
        // Equality mode compares whole strings, ignoring case. It returns 1 for the main fields,
        // bigBarCodeQuantity for the big pack barcode and middleBarCodeQuantity for the middle
        // one.
        if (isEqual) {
            ServerSystemParaModal paraModal = AppSession.getInstance().serverSystemPara;
            if(!paraModal.isEnableGoodsSearchByProductCode){
                productCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsCode){
                goodsCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsName){
                goodsName = null;
            }

            // 转大写
            scanResult = scanResult.toUpperCase();
            String basicInfo = barCode.toUpperCase();
            // 完整匹配
            if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;

            if(productCode != null){
                basicInfo = productCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
            }
            if(goodsCode != null){
                basicInfo = goodsCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
            }
            if(goodsName != null){
                basicInfo = goodsName.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
            }

            if(bigBarCode != null && bigBarCode.toUpperCase().contentEquals(scanResult)){
                return bigBarCodeQuantity;
            }

            if(middleBarCode != null && middleBarCode.toUpperCase().contentEquals(scanResult)){
                return middleBarCodeQuantity;
            }

            // The padded retry checks barCode, productCode, goodsCode and the two pack barcodes,
            // but not goodsName.
            if(StoragePaths.scanAutoAddZero && scanResult.length() == 12){
                // 12位扫码结果补0后再匹配
                scanResult = "0" + scanResult;
                basicInfo = barCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
                if(productCode != null){
                    basicInfo = productCode.toUpperCase();
                    if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
                }
                if(goodsCode != null){
                    basicInfo = goodsCode.toUpperCase();
                    if(basicInfo.contentEquals(scanResult)) return MATCH_SCORE;
                }

                if(bigBarCode != null && bigBarCode.toUpperCase().contentEquals(scanResult)){
                    return bigBarCodeQuantity;
                }

                if(middleBarCode != null && middleBarCode.toUpperCase().contentEquals(scanResult)){
                    return middleBarCodeQuantity;
                }
            }

            return MATCH_SCORE;
        }
        else{
            // Same checks as above, but each result is offset by order and a miss returns the
            // sentinel. For example, with order 100, a main barcode match gives 101 and a big pack
            // barcode with quantity 12 gives 112.
            ServerSystemParaModal paraModal = AppSession.getInstance().serverSystemPara;
            if(!paraModal.isEnableGoodsSearchByProductCode){
                productCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsCode){
                goodsCode = null;
            }
            if(!paraModal.isEnableGoodsSearchByGoodsName){
                goodsName = null;
            }

            // 转大写
            scanResult = scanResult.toUpperCase();
            String basicInfo = barCode.toUpperCase();
            if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;

            if(productCode != null){
                basicInfo = productCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
            }
            if(goodsCode != null){
                basicInfo = goodsCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
            }
            if(goodsName != null){
                basicInfo = goodsName.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
            }

            if(bigBarCode != null && bigBarCode.toUpperCase().contentEquals(scanResult)){
                return order + bigBarCodeQuantity;
            }

            if(middleBarCode != null && middleBarCode.toUpperCase().contentEquals(scanResult)){
                return order + middleBarCodeQuantity;
            }

            if(StoragePaths.scanAutoAddZero && scanResult.length() == 12){
                // 12位扫码结果补0后再匹配
                scanResult = "0" + scanResult;
                basicInfo = barCode.toUpperCase();
                if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
                if(productCode != null){
                    basicInfo = productCode.toUpperCase();
                    if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
                }
                if(goodsCode != null){
                    basicInfo = goodsCode.toUpperCase();
                    if(basicInfo.contentEquals(scanResult)) return order + MATCH_SCORE;
                }

                if(bigBarCode != null && bigBarCode.toUpperCase().contentEquals(scanResult)){
                    return order + bigBarCodeQuantity;
                }

                if(middleBarCode != null && middleBarCode.toUpperCase().contentEquals(scanResult)){
                    return order + middleBarCodeQuantity;
                }

                // 条码组的判断
                if(barCodeListStr != null && barCodeListStr.contains(scanResult)){
                    return order + MATCH_SCORE;
                }
            }
            else if(scanResult.length() > 7 && barCodeListStr != null){
                String[] barcodeArr = barCodeListStr.split(",");
                for (String arrItem: barcodeArr){
                    if(arrItem.contentEquals(scanResult)){
                        return order + MATCH_SCORE;
                    }
                }
            }
            return -999999999;
        }
    }

    /** 在商品列表中查找与条码（barcode）中匹配的商品 */
    public static List filterMatchingGoods(String barcode, List originalList){
        // Always returns a new list, empty for a null input. Each goods kept has its matchBarcode
        // overwritten as a side effect, and goods whose match is null or empty are left out.
        List newList = new ArrayList();
        if(originalList != null) {
            int count = originalList.size();
            for(int i=0;i<count;i++){
                BaseGoodsModal goods = (BaseGoodsModal)originalList.get(i);
                String matchedBarcode = matchBarcode(barcode, goods.barCode, goods.productCode, goods.goodsCode, goods.goodsName, goods.barCodeListStr, goods.bigBarCode, goods.middleBarCode);
                if(!TextUtils.isEmpty(matchedBarcode)){
                    goods.matchBarcode = matchedBarcode;
                    newList.add(goods);
                }
            }
        }
        return newList;
    }

    /** 查找商品，并判断商品是否可以弹提醒框 */
    public static void lookupGoodsByBarcode(Context context, String barcode, final GoodsMatchListener listener){
        // Searches the goods database with no store filter and the default not-found text.
        lookupGoods(context, barcode, null, null, null, null, 0, listener);
    }

    /** 查找仓库中的商品，并判断商品是否可以弹提醒框 */
    public static void lookupGoodsInStore(Context context, String barcode, String defaultStore, String noMatchMessage, final GoodsMatchListener listener){
        lookupGoods(context, barcode, defaultStore, null, noMatchMessage, null, 0, listener);
    }

    /** 查找列表中的商品，并判断商品是否可以弹提醒框 */
    public static void lookupGoodsInList(Context context, String barcode, String defaultStore, List goodsList, String listName, int mode, final GoodsMatchListener listener){
        lookupGoods(context, barcode, defaultStore, goodsList, null, listName, mode, listener);
    }

    /** 查找商品，未找到时弹提醒框，找到多个时弹框选择 */
    public static void lookupGoods(Context context, String barcode, String defaultStore, List goodsList, String noMatchMessage, String listName, int mode, final GoodsMatchListener listener){
        // With no list, goods come from GoodsDatabase.queryGoods. With a list, filterMatchingGoods
        // already sets matchBarcode, which is why setMatchedBarcode is called below only on the
        // database path.
        List goods;
        int count;
        if(goodsList == null){
            goods = GoodsDatabase.queryGoods(barcode, defaultStore, true);
        }
        else{
            goods = GoodsBarcodeUtils.filterMatchingGoods(barcode, goodsList);
        }

        count = goods == null? 0 : goods.size();
        // On the database path the caller's noMatchMessage is used, or a default when it is empty.
        // On the list path it is always replaced; for example, listName "盘点单" gives "盘点单中没有找到该商品".
        // The listener is not called, and a sound is played.
        if(count <= 0){
            if(goodsList == null){
                if(TextUtils.isEmpty(noMatchMessage)){
                    noMatchMessage = "商品库中没有找到该商品或该商品不在可操作范围内，请先更新商品或在后台录入";
                }
            }
            else{
                noMatchMessage = (TextUtils.isEmpty(listName)? "" : (listName + "中")) + "没有找到该商品";
            }
            DialogUtil.showConfirmDialog(context, noMatchMessage
                    , GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
            SoundPlayer.getInstance().playDefault(context);
            return;
        }

        // A single match skips the chooser. When the listener is null, nothing happens after the
        // lookup.
        if(count == 1){
            if(listener != null){
                if(goodsList == null){
                    GoodsBarcodeUtils.setMatchedBarcode(barcode, goods.get(0));
                }
                listener.onMatched(barcode, goods.get(0));
            }
            return;
        }

        final List finalGoods = goods;
        // mode is passed straight to CommonGoodsDialog. Several matches open a chooser, and the
        // listener runs only when the user picks a row.
        CommonGoodsDialog addDialog = new CommonGoodsDialog<>(context
                , StyleRes.dialogStyle, mode, goods);
        addDialog.setTitleText("找到多个匹配项，请选择要操作的商品");
        addDialog.setListener(new CommonGoodsDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(int index) {
                // The bounds check drops a picked index that lies outside the captured list.
                if(index < finalGoods.size()){
                    if(listener != null){
                        if(goodsList == null){
                            GoodsBarcodeUtils.setMatchedBarcode(barcode, finalGoods.get(index));
                        }
                        listener.onMatched(barcode, finalGoods.get(index));
                    }
                }
            }
        });
        addDialog.show();
    }

    /** 查找列表中的商品，并判断商品是否可以弹提醒框 */
    public static void lookupGoodsInListSimple(Context context, String barcode, List goodsList, String listName, final GoodsMatchListener listener){
        // Same as lookupGoodsInList with no store and mode 0.
        lookupGoods(context, barcode, null, goodsList, null, listName, 0, listener);
    }

    /** 跳转到照片预览 */
    public static Intent buildPhotoPreviewIntent(Context context, ArrayList<String> photoPaths, int currentIndex){
        // Photos saved from the preview go to the DCIM album path, and currentIndex sets which
        // photo opens first.
        File takePhotoDir = new File( StoragePaths.getDcimAlbumPath());
        BGAPhotoPreviewActivity.IntentBuilder previewIntent = new BGAPhotoPreviewActivity.IntentBuilder(context).saveImgDir(takePhotoDir);
        previewIntent.previewPhotos(photoPaths).currentPosition(currentIndex);
        return previewIntent.build();
    }

    /** 在给定obj上调用指定（methodName）方法，返回调用结果 */
    public static Object invokeGetter(String methodName, Object obj){
        try {
            // getMethod finds only public methods, inherited ones included, that take no
            // parameters.
            Method method = obj.getClass().getMethod(methodName, null);
            return method.invoke(obj, null);
        } catch (Exception e) {
            // Any failure, such as a missing method or an exception thrown by the getter, returns
            // null, which cannot be told apart from a getter that returns null.
            return null;
        }
    }

    /** 根据名称在列表中获取元素 */
    public static KeyValue findByKeyPair(String displayName, String keyName, List originalList){
        KeyValue temp;
        // Every element is cast to KeyValue. The first one whose value equals displayName and
        // whose key equals keyName is returned; if none does, the result is null.
        if(displayName == null || keyName == null || originalList == null){
            return null;
        }
        int count = originalList.size();
        for(int i=0;i<count;i++){
            temp = (KeyValue) originalList.get(i);
            if(temp.value != null && temp.value.contentEquals(displayName)
                    && temp.key != null && temp.key.contentEquals(keyName)){
                return temp;
            }
        }
        return null;
    }
}
