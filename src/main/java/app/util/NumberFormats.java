/*
 * Holds shared DecimalFormat instances and OrderStatus, whose two maps turn an order status key
 * into a numeric code and a display name. All the fields are static and shared by every caller.
 */
package app.util;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 数字格式化器
 */
public class NumberFormats {
    /**
     * Always prints two decimals and at least one integer digit. For example, 0.5 becomes "0.50"
     * and 3.14159 becomes "3.14".
     */
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("##0.00");
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("##0.0");
    public static DecimalFormat flexFormat;

    /**
     * 获取一个可伸缩的格式器，保留 2 到 4 位小数
     */
    public static DecimalFormat getFlexFormat() {
        // Created lazily on first use, with no locking. The default pattern groups thousands, so
        // in a locale that uses commas 1234.5 becomes "1,234.50" and 1.23456 becomes "1.2346".
        if (flexFormat == null) {
            flexFormat = new DecimalFormat();
            flexFormat.setMinimumFractionDigits(2); // 至少保留两位小数
            flexFormat.setMaximumFractionDigits(4); // 最多保留四位小数
        }
        return flexFormat;
    }

    public static class OrderStatus {
        /**
         * Several keys share a code: shopsing, sending, dising and waiting all map to 2, and
         * received, finished and generated all map to 4. The values are boxed Integers.
         */
        public static final HashMap<String, Object> statusCodes = new HashMap<String, Object>() {{
            put("draft", 1); // 草稿
            put("reject", 3); // 被驳回
            put("auditing", 5); // 待审核
            put("cancel", 6); // 已取消
            put("authing", 7); // 待授权
            put("audited", 8); // 已发货
            put("arrive", 9); // 已到货
            put("paying", 11); // 待支付
            put("receving", 10); // 待收货
            put("partR", 13); // 部分收货
            put("proing", 14); // 待仓库处理
            put("proed", 15); // 仓库已处理
            put("scmAudit", 16); // 待供应商审核
            put("picking", 17); // 待拣货
            put("shopsing", 2); // 待门店发货
            put("sending", 2); // 待发货
            put("dising", 2); // 待发货
            put("received", 4); // 已完成
            put("finished", 4); // 已完成
            put("generated", 4); // 已生成单据

            put("waiting", 2); // 待生成单据
        }};

        /**
         * Each key here also appears in statusCodes, and some different keys share a display name.
         */
        public static final HashMap<String, String> statusNames = new HashMap<String, String>() {{
            put("draft", "ERP草稿"); // 草稿
            put("reject", "被驳回"); // 被驳回
            put("auditing", "待审核"); // 待审核
            put("cancel", "已取消");// 已取消
            put("authing", "待授权"); // 待授权
            put("audited", "已发货"); // 已发货
            put("arrive", "已到货"); // 已到货
            put("paying", "待支付");// 待支付
            put("receving", "待收货");// 待收货
            put("partR", "部分收货");// 部分收货
            put("proing", "待仓库处理");// 待仓库处理
            put("proed", "仓库已处理");// 仓库已处理
            put("scmAudit", "待供应商审核");// 待供应商审核
            put("picking", "待拣货");// 待拣货
            put("generated", "已生成单据");// 已生成单据
            put("shopsing", "待门店发货");// 待门店发货
            put("sending", "待发货");// 待发货
            put("dising", "待发货");// 待发货
            put("received", "已完成");// 已完成
            put("finished", "已完成");// 已完成

            put("waiting", "待生成单据");
        }};


        /**
         * 根据状态码获取状态对应编码
         *
         * @return
         */
        public static int getStatusCode(String status) {
            // A null status, an unknown key or a non-positive code all give -1. For example,
            // "sending" returns 2 and "paid" returns -1.
            int code = 0;
            if (status != null) {
                Object obj = statusCodes.get(status);
                if (obj != null) {
                    code = (int) obj;
                }
            }
            if (code <= 0) {
                code = -1;
            }
            return code;
        }

        /**
         * 订单状态
         *
         * @param status
         *
         * @return
         */
        public static String getStatusName(String status) {
            // A null status or unknown key gives the fallback name "未知状态" instead of null.
            String statusName = null;
            if (status != null) {
                statusName = statusNames.get(status);
            }
            return statusName == null ? "未知状态" : statusName;
        }

    }

}
