/*
 * Turns the server's system-parameter reply into one settings object that LitePal can store and
 * Java can serialize. keyValueMap builds a map whose single itemKey entry lists the parameter
 * names, comma-joined. getModalFromJsonObject reads those names back from a flat JSON object and
 * turns codes such as "1", "2", "3", "true" or "false" into the booleans, ints and arrays the app
 * tests. getModalsFromJsonObject runs that parse over each element of a named JSON array. Every
 * parse builds a fresh instance, so a field the parser never sets keeps its declared initializer.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import com.google.gson.JsonElement;
import android.text.TextUtils;

import app.model.BillTypeFlags;

import app.util.JsonValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 服务端系统参数Modal类
 *
 */
public class ServerSystemParaModal extends LitePalSupport implements Serializable {

    /**
     * 生成调拨单的过滤方式，取值0、1、2
     */
    public int createAllocationBillType;
    /**
     * 调拨是否显示加盟店
     */
    public boolean isAllocationShowLeaguelShop = true;

    /**
     * 订货单是否可以保存草稿
     */
    public boolean isOrderGoodsBillsSubmitDraft = false;
    /**
     * 订货是否选择配送组织(false则自动取默认值)
     */
    public boolean isOrderGoodsChooseDelivery = true;
    /**
     * 加盟店订货时是否选择供应商
     */
    public boolean isOrderGoodsLeagueShopChooseSupplier = false;
    /**
     * 是否只能选择有权限配送仓
     */
    public boolean isOnlyAllowedDistributionWarehouse = false;
    /**
     * 台账盘点是否允许操作自有仓库存，true为否，false为是
     */
    public boolean isAllowedOperateOwnerWarehouse = true;
    /**
     * 是否只能选择有权限退货仓
     */
    public boolean isAllowedOperateReturnWarehouse = false;
    /**
     * 是否只能选择有权限返厂退货仓
     */
    public boolean isAllowedOperateFanchangReturnWarehouse = false;
    /**
     * 订货是否只能选择有权限配送仓
     */
    public boolean isAllowedOperateDinghuoDistributionWarehouse = false;
    /**
     * 订货开单是否允许操作自有仓
     */
    public boolean isAllowedOperateOwnerOrderWarehouse = true;
    /**
     * 是否校验采购方为有效的公司法人（针对供应商）
     */
    public boolean isVerifyValidCompanyOwner = false;

    /**
     * 供应商范围校验，0: 不校验，1: 校验到配送机构，2: 校验到配送机构及其上级机构
     */
    public int verifySupplierRange = 1;
    /**
     * 配送单是否保存草稿
     */
    public boolean isDistributionBillsSubmitAsDraft = true;
    /**
     * 是否联合wms
     */
    public boolean isJoinWMS = false;
    /**
     * 是否允许配货复核
     */
    public boolean isEnablePickingAndCheckGoods = false;
    /**
     * 是否允许复核大于拣货
     */
    public boolean isEnablePickingGoodsOvercharge = false;
    /**
     * 根据当前配置是否能根据配送单进行入库或返厂退货(false为不能)
     */
    public boolean isEnableRgByBills = false;
    /**
     * 入库默认数为0
     */
    public boolean rgByBillsDefaultNumIsZero = false;
    /**
     * 返厂入库时收货仓能否修改
     */
    public boolean isEnableFancangRgModifyWarehouse = false;
    /**
     * 是否启用台账盘点是否管理过账
     */
    public boolean isEnableStocktakingManageStore = true;
    /**
     * 是否启用盘点漏盘
     */
    public boolean isEnableStocktakingMissingGoods = false;
    /**
     * 拣货筛选是否可拣货员
     */
    public boolean isEnablePgByUser = false;
    /**
     * 是否显示和设置货架信息
     */
    public boolean isBillsShowLocation = false;
    /**
     * 配送入库时是否可录入箱码
     */
    public boolean isEnablePeisongRgByBox = false;
    /**
     * 入库是否可录入批次
     */
    public boolean isEnableRgGoodsBatch = false;
    /**
     * 配送单显示拣货数量
     */
    public boolean isDistributionBillsShowRgNum = true;
    /**
     * 配送单是否允许超入库
     */
    public boolean isDistributionBillsAllowedOverRg = false;
    /**
     * 允许超入库的店铺业态
     */
    public String[] distributionBillsAllowedOverRgShopType;

    /**
     * 配送单支持多商品（1行）选择的制单类型
     */
    public BillTypeFlags billsMultiGoodsAuthModal = new BillTypeFlags();
    /**
     * 商品是否可根据商品编码搜索
     */
    public boolean isEnableGoodsSearchByGoodsCode = false;
    /**
     * 商品是否可根据产品编码搜索
     */
    public boolean isEnableGoodsSearchByProductCode = false;
    /**
     * 商品是否可根据商品名搜索
     */
    public boolean isEnableGoodsSearchByGoodsName = false;
    /**
     * 商品是否可显示年月日
     */
    public boolean isGoodsPublishDateShowYYMMDD = true;
    /**
     * 是否允许更新商品数据
     */
    public boolean isEnableGoodsPackageUpdate = false;
    /**
     * 商品文件下载路径
     */
    public String goodsFilePackageDownloadPath = "";
    /**
     * 商品全量更新时间 yyyy-MM-dd
     */
    public String goodsFullUpdateDate = "";
    /**
     * 订货时是否显示赠品
     */
    public boolean isEnableOrderGift = false;
    /**
     * 启用订货直送配置
     */
    public boolean isEnableDinghuoDirect = false;

    /**
     * 只能查看最近几天的历史业务数据
     */
    public int filterHistoryBillDays;
    /**
     * 启用订货最大金额配置
     */
    public boolean isEnableOrderGoodsLimit = false;

    /**
     * 是否启用公司商品管理
     */
    public boolean enableCompanyGoods = false;

    /**
     *  启用禁售商品校验
     */
    public boolean enableStorageBillsAlertForbiddenGoods = false;

    /**
     * 根据JsonObject获取Modal
     */
    public static ServerSystemParaModal getModalFromJsonObject(Object obj) {
        // A null or non-JsonObject argument yields null, not a default instance.
        // getModalsFromJsonObject relies on this null to drop such elements from its list.
        if (obj == null || !(obj instanceof JsonObject)) {
            return null;
        }
        JsonObject jsonData = (JsonObject) obj;
        // The instance starts from the declared field initializers, and each step below overwrites
        // only the fields it handles.
        ServerSystemParaModal model = new ServerSystemParaModal();
        // The transfer flag is read as a string so that both the boolean and the numeric spellings
        // can be mapped onto the three-way createAllocationBillType.
        String createAllocationBillTypeStr = JsonValues.getString(jsonData.get("inv.transfer.in.flag"));
        // "false" or "1" gives 0, "true" or "2" gives 1, and "3" gives 2. Any other value matches
        // no branch, so the field keeps its int default 0, the same result as "1". contentEquals
        // compares exactly, so "True" or " 2" also ends up as 0.
        if("false".contentEquals(createAllocationBillTypeStr) || "1".contentEquals(createAllocationBillTypeStr)) {
            model.createAllocationBillType = 0;
        } else if("true".contentEquals(createAllocationBillTypeStr) || "2".contentEquals(createAllocationBillTypeStr)) {
            model.createAllocationBillType = 1;
        } else if("3".contentEquals(createAllocationBillTypeStr)) {
            model.createAllocationBillType = 2;
        }
        // From here on each flag takes the return value of JsonValues.getBoolean or getInt, called
        // with an explicit second argument. That return value always overwrites the field's
        // initializer, so changing a field's declared default alone does not change what a parsed
        // instance holds.
        model.isAllocationShowLeaguelShop = JsonValues.getBoolean(jsonData.get("inv.show.leaguel.shop"),true);
//        服务器参数【inv.pda.shop.order.submit.flag】为true时,订货单支持暂存功能
        model.isOrderGoodsBillsSubmitDraft = JsonValues.getBoolean(jsonData.get("inv.pda.shop.order.submit.flag"),false);
//      服务器参数【inv.choose.sendOrg.flag】为1(true)时可选配送组织
        model.isOrderGoodsChooseDelivery = JsonValues.getBoolean(jsonData.get("inv.choose.sendOrg.flag"),true);
//        【inv.league.shop.choose.provider】值为1时，加盟店订货可选择供应商
        model.isOrderGoodsLeagueShopChooseSupplier = JsonValues.getBoolean(jsonData.get("inv.league.shop.choose.provider"),false);
//        服务器参数【inv.dis.select.dis.store.only.flag】为false调拨出库开单可以选择仓库，true为不能选择，使用主仓库
        model.isOnlyAllowedDistributionWarehouse = JsonValues.getBoolean(jsonData.get("inv.dis.select.dis.store.only.flag"),false);
//        服务器参数【inv.operOwnerStore.flag】值为 false 台账盘点允许操作自有仓库的库存
        model.isAllowedOperateOwnerWarehouse = JsonValues.getBoolean(jsonData.get("inv.operOwnerStore.flag"),true);
//        服务器参数【inv.rs.select.rs.store.only】值为 true 退货仓库只能选择有权限的库存
        model.isAllowedOperateReturnWarehouse = JsonValues.getBoolean(jsonData.get("inv.rs.select.rs.store.only"),false);
//        服务器参数【inv.rf.select.rf.store.only.flag】值为 true 返厂退货仓库只能选择有权限的库存
        model.isAllowedOperateFanchangReturnWarehouse = JsonValues.getBoolean(jsonData.get("inv.rf.select.rf.store.only.flag"),false);
//        服务器参数【inv.order.select.dis.store.only.flag】值为 true 订货开单配送仓库只能选择返回的配送仓
        model.isAllowedOperateDinghuoDistributionWarehouse = JsonValues.getBoolean(jsonData.get("inv.order.select.dis.store.only.flag"),false);
//        服务器参数【inv.operOwnerStore.order.flag】值为true不允许操作自有仓库存
        model.isAllowedOperateOwnerOrderWarehouse = JsonValues.getBoolean(jsonData.get("inv.operOwnerStore.order.flag"),true);
//        服务器参数【inv.valid.company.owner】值为1校验采购方为有效的公司法人
        model.isVerifyValidCompanyOwner = JsonValues.getBoolean(jsonData.get("inv.valid.company.owner"),false);
//        服务器参数【validate.provider.range】值为2供应商范围校验到配送机构及其上级机构 1供应商范围校验到配送机构 0供应商范围不校验
        model.verifySupplierRange = JsonValues.getInt(jsonData.get("validate.provider.range"),1);
//        服务器参数【inv.pda.dis.submit.flag】为true配送单可以保存草稿
        model.isDistributionBillsSubmitAsDraft = JsonValues.getBoolean(jsonData.get("inv.pda.dis.submit.flag"),true);
//        服务器参数【inv.joint.wms.flag】值为true表示联合WMS
        model.isJoinWMS = JsonValues.getBoolean(jsonData.get("inv.joint.wms.flag"),false);
//        服务器参数【inv.generate.picking.review.flag】值为true表示允许配货复核
        model.isEnablePickingAndCheckGoods = JsonValues.getBoolean(jsonData.get("inv.generate.picking.review.flag"),false);
//        服务器参数【inv.reviewNum.gt.pickingNum.flag】值为true表示允许复核大于拣货
        model.isEnablePickingGoodsOvercharge = JsonValues.getBoolean(jsonData.get("inv.reviewNum.gt.pickingNum.flag"),false);
//        服务器参数【pda.empty.bill.model】值为1或false则不可根据配送单开单，为其他值才可根据配送单开单
        String emptyBillModelValueStr = JsonValues.getString(jsonData.get("pda.empty.bill.model"));
        // Only the exact strings "false" and "1" turn off opening bills from distribution orders,
        // and that branch leaves rgByBillsDefaultNumIsZero untouched at false. For example, "2"
        // gives isEnableRgByBills true with the zero default off, while "3" sets both fields to
        // true.
        if("false".contentEquals(emptyBillModelValueStr) || "1".contentEquals(emptyBillModelValueStr)) {
            model.isEnableRgByBills = false;
        } else {
            model.isEnableRgByBills = true;
            // 如果是3，则默认入库或退货数量为0
            model.rgByBillsDefaultNumIsZero = "3".contentEquals(emptyBillModelValueStr);
        }
//        服务器参数【rs.received.modify.store.flag】为true表示返厂入库时,修改收货仓
        model.isEnableFancangRgModifyWarehouse = JsonValues.getBoolean(jsonData.get("rs.received.modify.store.flag"),false);
//        服务器参数【inv.manage.pass.flag】值为true,台账盘点到收货方扫描商品，自动生成收货方过账结存调整
        model.isEnableStocktakingManageStore = JsonValues.getBoolean(jsonData.get("inv.manage.pass.flag"),true);
//        服务器参数【inv.pda.omission.stocktaking.flag】为true启用盘点漏盘，管理员可在移动端管理此盘点扫描人员的盘点结果
        model.isEnableStocktakingMissingGoods = JsonValues.getBoolean(jsonData.get("inv.pda.omission.stocktaking.flag"),false);
//        服务器参数【inv.filter.picker】值为true,则可对拣货员进行挑选
        model.isEnablePgByUser = JsonValues.getBoolean(jsonData.get("inv.filter.picker"),false);
//      参数【inv.shelves.show.flag】为true可以显示和设置货架信息
        model.isBillsShowLocation = JsonValues.getBoolean(jsonData.get("inv.shelves.show.flag"),false);
//      服务器参数【inv.box.receive.dis】值为true 配送入库时是否可录入箱码
        model.isEnablePeisongRgByBox = JsonValues.getBoolean(jsonData.get("inv.box.receive.dis"),false);
//      服务器参数【inv.receive.produBatch】值为true表示入库后是否可录入批次
        model.isEnableRgGoodsBatch = JsonValues.getBoolean(jsonData.get("inv.receive.produBatch"),false);
//      服务器参数【inv.pda.show.send.number.flag】值为true表示配送单界面显示拣货数量
        model.isDistributionBillsShowRgNum = JsonValues.getBoolean(jsonData.get("inv.pda.show.send.number.flag"),true);
//      服务器参数【inv.distribution.notallow.mod.receive.number】为true或false时直接取值，为其他值时表示按照英文逗号隔开的店铺业态
        String receivedNumberRestrainModeStr = JsonValues.getString(jsonData.get("inv.distribution.notallow.mod.receive.number"));
        // TextUtils.isEmpty treats both null and "" as empty. In that case
        // isDistributionBillsAllowedOverRg stays false and distributionBillsAllowedOverRgShopType
        // stays null.
        if(!TextUtils.isEmpty(receivedNumberRestrainModeStr)) {
            // Only the literal "true" or "false" sets the boolean. Any other text is read as a
            // shop-type list and leaves the boolean false, so the array is the only sign of that
            // mode. For example, "A,B" gives {"A","B"}, and since String.split drops trailing
            // empty strings, "A,B," gives the same two entries.
            if("true".contentEquals(receivedNumberRestrainModeStr)) {
                // true，则不按照发货数量进行修改限制
                model.isDistributionBillsAllowedOverRg = true;
            } else if("false".contentEquals(receivedNumberRestrainModeStr)) {
                // false, 则按照发货数量进行修改限制
                model.isDistributionBillsAllowedOverRg = false;
            } else {
                // 否则，使用店铺业态数组约束
                model.distributionBillsAllowedOverRgShopType = receivedNumberRestrainModeStr.split(",");
            }
        }
//      配送单支持多商品（1行）选择的制单类型
        model.billsMultiGoodsAuthModal = BillTypeFlags.fromMap(jsonData);
//      服务器参数【pda.search.goods.support.other.attributes】值为code或name,productCode,则可以按照商品编号、商品名、产品编码搜索
        String otherSearchPatternStr = JsonValues.getString(jsonData.get("pda.search.goods.support.other.attributes"));
        // Tokens are split on commas and compared exactly, with no trimming. So "code,name"
        // enables goods-code and name search, while "code, name" enables only goods-code because
        // the second token keeps its leading space. Unknown tokens are ignored, and any search
        // flag not matched here stays false.
        String[] otherSearchPatternArr = otherSearchPatternStr.split(",");
        for(String otherSearchPattern : otherSearchPatternArr) {
            if("code".contentEquals(otherSearchPattern)) {
                model.isEnableGoodsSearchByGoodsCode = true;    // 按照商品编码搜索
            } else if("productCode".contentEquals(otherSearchPattern)) {
                model.isEnableGoodsSearchByProductCode = true;    // 按照产品编码搜索
            }else if("name".contentEquals(otherSearchPattern)) {
                model.isEnableGoodsSearchByGoodsName = true;    // 按照商品名搜索
            }
        }
//      服务器参数【publish.date.precision.day.flag】值为true表示商品生产日期可显示到年月日
        model.isGoodsPublishDateShowYYMMDD = JsonValues.getBoolean(jsonData.get("publish.date.precision.day.flag"),false);
//      服务器参数【all.update.goods.info.way】值为2时，表示可以重建商品全量数据
        String allUpdateGoodsInfoWayStr = JsonValues.getString(jsonData.get("all.update.goods.info.way"));
        // Only the exact string "2" enables the full goods rebuild; every other value leaves the
        // false initializer in place.
        if("2".contentEquals(allUpdateGoodsInfoWayStr)) {
            model.isEnableGoodsPackageUpdate = true;
        }
//      服务器参数【app.update.goods.date】如果参数值有时间则为全量更新时间
        model.goodsFullUpdateDate = JsonValues.getString(jsonData.get("app.update.goods.date"));
//      服务器参数【inv.show.gift.flag】为true时可以显示订货赠品
        model.isEnableOrderGift = JsonValues.getBoolean(jsonData.get("inv.show.gift.flag"),false);
//      服务器参数【inv.order.inStock】值为true表示启用订货直送
        model.isEnableDinghuoDirect = JsonValues.getBoolean(jsonData.get("inv.order.inStock"),false);
//      服务器参数【app.only.view.hist.bill.day】为可查看历史单据的天数，小于0时取0
        model.filterHistoryBillDays = JsonValues.getInt(jsonData.get("app.only.view.hist.bill.day"));
        // A negative day count is clamped, so -7 becomes 0; values of 0 and above pass through
        // unchanged.
        if(model.filterHistoryBillDays < 0) {
            model.filterHistoryBillDays = 0;
        }
//      启用订货最大金额配置
        model.isEnableOrderGoodsLimit = JsonValues.getBoolean(jsonData.get("ctr.order.Number"),false);
//      是否启用公司商品管理
        model.enableCompanyGoods = JsonValues.getBoolean(jsonData.get("company.goods.manage.flag"),false);
//          启用禁售商品校验
        model.enableStorageBillsAlertForbiddenGoods = JsonValues.getBoolean(jsonData.get("app.validate.goods.forbid.generate.business"),false);
        return model;
    }

    /**
     * Returns a raw List of ServerSystemParaModal. A null object or key, or a null result from
     * getArray, yields null rather than an empty list, so callers must null-check.
     */
    public static List getModalsFromJsonObject(JsonObject jsonObject,String arrayKey) {
        if(jsonObject == null || arrayKey == null) {
            return null;
        }
        JsonArray jsonArray = JsonValues.getArray(jsonObject.get(arrayKey));
        if(jsonArray == null) {
            return null;
        }
        List list = new ArrayList<>();
        JsonElement dataObj;
        ServerSystemParaModal tmpModal;
        for (int i = 0; i < jsonArray.size(); i++) {
            dataObj = jsonArray.get(i);
            // If JsonValues.getObject gives null or anything that is not a JsonObject, the parse
            // returns null and the element is skipped. The list can therefore be shorter than the
            // array.
            tmpModal = getModalFromJsonObject(JsonValues.getObject(dataObj));
            if (tmpModal != null) {
                list.add(tmpModal);
            }
        }
        return list;
    }

    /**
     * Each call builds a new map holding one "itemKey" entry whose value is a single
     * comma-separated string of parameter names. The list covers the keys read by
     * getModalFromJsonObject, plus a few it does not read, such as sys.support.station and
     * inv.purchase.data.filtration. inv.add.goods.support.rows.bill.type is not read by name in
     * this class; the whole object goes to BillTypeFlags.fromMap instead.
     */
    public static HashMap<String, Object> keyValueMap() {
        HashMap<String,Object> paraMap = new HashMap<>();
        // Every piece except the last ends with a comma. When appending a key, add the comma to
        // the previous piece, or two names will run together into one.
        paraMap.put("itemKey", "sys.support.station,inv.transfer.in.flag,inv.purchase.data.filtration,inv.show.leaguel.shop," +
                "inv.pda.shop.order.submit.flag,inv.choose.sendOrg.flag,inv.league.shop.choose.provider,inv.dis.select.dis.store.only.flag," +
                "inv.operOwnerStore.flag,inv.rs.select.rs.store.only,inv.rf.select.rf.store.only.flag,inv.order.select.dis.store.only.flag," +
                "inv.operOwnerStore.order.flag,inv.valid.company.owner,validate.provider.range,inv.pda.dis.submit.flag,inv.joint.wms.flag," +
                "inv.generate.picking.review.flag,inv.reviewNum.gt.pickingNum.flag,pda.empty.bill.model," +
                "rs.received.modify.store.flag,inv.manage.pass.flag,inv.pda.omission.stocktaking.flag,inv.filter.picker," +
                "inv.shelves.show.flag,inv.box.receive.dis,inv.receive.produBatch,inv.pda.show.send.number.flag," +
                "inv.distribution.notallow.mod.receive.number," +
                "inv.add.goods.support.rows.bill.type," +
                "pda.search.goods.support.other.attributes," +
                "publish.date.precision.day.flag,all.update.goods.info.way," +
                "app.update.goods.date," +
                "inv.show.gift.flag," +
                "inv.order.inStock," +
                "app.only.view.hist.bill.day," +
                "ctr.order.Number," +
                "company.goods.manage.flag," +
                "app.validate.goods.forbid.generate.business");
        return paraMap;
    }
}
