/*
 * Builds lists of status choices, each a code value plus a display label, for bill screens by
 * splitting fixed strings. Each getter picks a string according to whether the receive-detail view
 * is shown, and for some also a node type or a server setting, then passes it to parseStatuses.
 * Items are separated by the ideographic comma "、", and each item is a code followed by its label
 * in full-width parentheses.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

import app.model.SelectOption;

import app.util.AppSession;

public class BillStatusOptions {
    /**
     * Returns options in the order they appear in the string. Each item must contain a full-width
     * "（" and end with one closing character, because the label runs from just after "（" up to but
     * not including the last character. Example: "Y（已复核）" gives value "Y" and, as its label, the
     * text between the parentheses.
     */
    public static List<SelectOption> parseStatuses(String statusesStr) {
        List<SelectOption> statuses = new ArrayList<>();
        String[] dataArr = statusesStr.split("、");
        int l = dataArr.length;
        if (l > 0) {
            for (String statusStr : dataArr) {
                SelectOption status = new SelectOption();
                status.value = statusStr.substring(0, statusStr.indexOf("（"));
                status.label = statusStr.substring(statusStr.indexOf("（") + 1, statusStr.length() - 1);
                statuses.add(status);
            }
        }
        return statuses;
    }

    public static List<SelectOption> getCheckedStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "Y（已复核）" : "N（未复核）");
    }

    public static List<SelectOption> getAllocationStatuses(boolean isReceiveDetail, int nodeType) {
        // Reads createAllocationBillType from the shared session's server parameters, so the
        // session must be populated before this is called.
        int billType = AppSession.getInstance().serverSystemPara.createAllocationBillType;
        // This default list is kept only when billType is 2 with node type 0 and the
        // receive-detail view, or when billType is 0 with the receive-detail view; every other
        // branch overwrites it.
        String str = "auditing（待审核）、audited（已发货）、cancel（取消）、received（已完成）";
        if (billType == 2) {
            if (nodeType == 0) {
                if (!isReceiveDetail) {
                    str = "draft（草稿）、sending（待发货）、reject（被驳回）";
                }
            } else {
                str = isReceiveDetail ? "sending（待发货）、auditing（待审核）、audited（已发货）、received（已完成）" : "draft（草稿）、reject（被驳回）";
            }
        } else if (billType == 0) {
            if (!isReceiveDetail) {
                str = "draft（草稿）、reject（被驳回）、sending（待发货）";
            }
        } else {
            // For any other bill type, the result depends on both the node type (0 or not) and the
            // view; for example, node type 0 without receive detail yields the single option
            // "sending".
            str = nodeType == 0 ? (isReceiveDetail ? "cancel（取消）、audited（已发货）、auditing（待审核）、received（已完成）" : "sending（待发货）") : (isReceiveDetail ? "cancel（取消）、sending（待发货）、auditing（待审核）、audited（已发货）、received（已完成）" : "draft（草稿）、reject（拒绝）");
        }
        return parseStatuses(str);
    }

    public static List<SelectOption> getGenerateStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "cancel（取消）、generated（已生成单据）" : "draft（草稿）、waiting（待生成单据）");
    }

    public static List<SelectOption> getProcessingStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "proing（待处理）、proed（已处理）、receving（待收货）、auditing（待审核）、scmAudit（待供应商审核）、cancel（取消）、partR（部分收货）、received（收货完成）、paying（待支付）、arrive（已到货）" : "draft（草稿）、reject（驳回）");
    }

    public static List<SelectOption> getWarehouseStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "auditing（待审核）、audited（仓库已发货）、cancel（取消）、received（门店已收货）、paying（待支付）" : "draft（草稿）、reject（被驳回）、dising（待仓库发货）");
    }

    public static List<SelectOption> getStoreStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "wConfirm（待审核）、cancel（取消）、auditing（待指定接收门店）、audited（待仓库收货）、received（已完成）" : "shopsing（待门店发货）、draft（草稿）、reject（被驳回）");
    }

    public static List<SelectOption> getReturnStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "auditing（待审核）、audited（已返厂）、cancel（取消）" : "sending（待发货）、draft（草稿）、reject（被驳回）");
    }

    public static List<SelectOption> getReceivingStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "auditing（待审核）、proing（待仓库处理）、proed（仓库已处理）、scmAudit（待供应商审核）、receving（待收货）、partR（部分收货）、received（已收货）、arrive（已到货）" : "draft（草稿）、paying（待支付）、reject（被驳回）");
    }

    public static List<SelectOption> getPickingStatuses(boolean isReceiveDetail) {
        return parseStatuses(isReceiveDetail ? "finished（拣货完成）、cancel（取消）" : "picking（待拣货）");
    }

    public static List<SelectOption> getReceiptStatuses(boolean isReceiveDetail, int nodeType) {
        // Node types 2, 4 and 1 each have their own pair of lists, and any other node type falls
        // through to the last pair. Example: nodeType 4 with receive detail yields one option,
        // "received".
        return parseStatuses(nodeType == 2 ? (isReceiveDetail ? "partR（部分收货）、received（已收货）" : "receving（待收货）、partR（部分收货）、arrive（已到货）") : nodeType == 4 ? (isReceiveDetail ? "received（仓库已收货）" : "audited（待仓库收货）、partR（部分收货）") : nodeType == 1 ? (isReceiveDetail ? "received（门店已收货）" : "audited（待收货）") : (isReceiveDetail ? "received（已收货）" : "audited（已发货）"));
    }
}
