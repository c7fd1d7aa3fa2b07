/*
 * Holds one receiving bill that is parsed from the server's JSON, kept in LitePal and sent back as
 * a submission map. receiveGoodsType picks the JSON field names: 2 reads a provider order, 4 a
 * store transfer with a fixed in-stock type, and any other value a distribution bill, which for
 * type 1 with box info carries boxes instead of goods. Totals are summed at parse time and again
 * when getBoxList loads boxes from the database, and getGoodsList attaches stored batches to goods
 * by barcode. Deletion removes allot goods, batches, goods, boxes and then the bill itself, all
 * keyed by the bill ID.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import app.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.LitePalSupport;

import app.util.AppSession;
import app.util.JsonValues;

import com.google.gson.JsonObject;

/** 配货收货单详情实体类 */
public class ReceiveGoodsBillsDetailModal extends LitePalSupport implements Serializable {
    
    /** 是否有箱信息列表boxList */
    public boolean haveBoxInfo;
    /** 所属机构类型 */
    public String officeType;
    /** 所属的收货类型 */
    public int receiveGoodsType;
    /** 销售数量 */
    public int salesNumber;
    
    /** 收货单据/配送单ID */
    public String distributionId = "";
    /** 配送方ID */
    public String deliveryId = "";
    /** 配送方名称 */
    public String deliveryName = "";
    /** 配送方编码 */
    public String deliveryCode = "";
    /** 收货单位ID */
    public String receiverId = "";
    /** 收货单位名称 */
    public String receiverName = "";
    /** 收货单位编码 */
    public String receiverCode = "";
    /** 配货门店类型 */
    public String receiverShopType = "";
    /** 所属机构ID */
    public String officeId = "";
    /** 默认入库类型 */
    public String inStockType = "";
    /** 计划送货日期 */
    public String planDeliveryDate = "";
    /** 收货类型为2时由isStoreCharge字段决定 */
    public boolean isRdBills = false;
    /** 收货方式，为"all"时按配送单整体处理箱信息 */
    public String receiveWay = "";
    /** 服务器端是否存在暂存数据 */
    public boolean isSavedToServer = false;
    
    /** 配货收货单箱信息列表 */
    public List<ReceiveGoodsBillsBoxModal> boxList = null;
    /** 商品信息列表 */
    public List<ReceiveGoodsModal> goodsList = null;
    
    /** 总数量 */
    public int totalNum = 0;
    /** 总赠送数量 */
    public int totalGiftNum = 0;
    /** 总操作数量 */
    public int totalOperateNum = 0;
    /** 总赠送操作数量 */
    public int totalGiftOperateNum = 0;
    
    /** 已扫描或已抽检的箱数量 */
    public int totalExamineBoxNum = 0;
    /** 收货单时间 */
    public String dateTime = "";
    /** 保存的机构ID */
    public String saveOfficeId = "";

    /** 删除指定ID的单据信息及其箱、商品、批次等信息
     * @param forceToDelete - 是否强制删除，不管数据库中有无此单据 */
    private void deleteFromDatabaseById(final String distributionId, boolean forceToDelete) {
        // 非强制删除时，只有数据库中存在此distributionId的单据才进行删除
        List<ReceiveGoodsBillsDetailModal> _modals = Operator.where("distributionId = ?", distributionId)
                .find(ReceiveGoodsBillsDetailModal.class);
        // With forceToDelete the existence query still runs but its result is ignored, so related
        // rows are removed even when no bill row exists. Child tables go first and the bill row
        // last, and AllotGoodsModal rows are matched on billsId rather than distributionId.
        if (forceToDelete
                || (_modals != null && _modals.size() > 0)) {
            
            String[] _array9 = {"billsId = ?", distributionId};
            Operator.deleteAll(AllotGoodsModal.class, _array9);
            
            String[] _array = {"distributionId = ?", distributionId};
            Operator.deleteAll(GoodsBatchModal.class, _array);
            
            String[] _array2 = {"distributionId = ?", distributionId};
            Operator.deleteAll(ReceiveGoodsModal.class, _array2);
            
            String[] _array3 = {"distributionId = ?", distributionId};
            Operator.deleteAll(ReceiveGoodsBillsBoxModal.class, _array3);
            
            String[] _array4 = {"distributionId = ?", distributionId};
            Operator.deleteAll(ReceiveGoodsBillsDetailModal.class, _array4);
        }
    }
    
    /** 从JSON对象中获取本实体类对象 */
    public static ReceiveGoodsBillsDetailModal getModalFromJsonObject(Object _jsonObject,
                                                                      int receiveGoodsType, boolean isCheckBoxQuantity,
                                                                      boolean isBillsModifiable) {
        // Anything that is not a Gson JsonObject, including null, gives null rather than an empty
        // bill.
        if (_jsonObject == null || (!(_jsonObject instanceof JsonObject))) {return null;}
        JsonObject jsonObject = (JsonObject) _jsonObject;
        ReceiveGoodsBillsDetailModal modal = new ReceiveGoodsBillsDetailModal();
        
        // For type 2, distributionId is the order's orderGoodsId and the deliverer is the
        // provider.
        if (receiveGoodsType == 2) {
            modal.distributionId = JsonValues.getString(jsonObject.get("orderGoodsId"));
            modal.deliveryName = JsonValues.getString(jsonObject.get("providerName"));
            modal.deliveryId = JsonValues.getString(jsonObject.get("providerNo"));
            modal.deliveryCode = JsonValues.getString(jsonObject.get("providerCode"));
            modal.receiverName = JsonValues.getString(jsonObject.get("orderDepartmentName"));
            modal.receiverId = JsonValues.getString(jsonObject.get("departmentId"));
            modal.receiverCode = JsonValues.getString(jsonObject.get("orderDepartmentCode"));

            modal.salesNumber = JsonValues.getInt(jsonObject.get("allOrderGoodsNumber"));
            
            // Only the exact value "Y" marks a bill as store-charged. isRdBills is also handed to
            // the goods parser here and to keyValueListMap on submission.
            modal.isRdBills = JsonValues.getString(jsonObject.get("isStoreCharge")).contentEquals("Y");
    
            // 获取到商品信息列表内容
            modal.goodsList = ReceiveGoodsModal.getModalsFromJsonObject(jsonObject, "orderGoodsDetailValueList",
                                                                        modal.distributionId, "",
                                                                        receiveGoodsType, modal.isRdBills,
                                                                        false, isBillsModifiable);
        } else if (receiveGoodsType == 4) {
            // Type 4 reads the sending and receiving store fields; salesNumber and
            // receiverShopType stay at their defaults.
            modal.distributionId = JsonValues.getString(jsonObject.get("rsId"));
            modal.deliveryName = JsonValues.getString(jsonObject.get("sendShopName"));
            modal.deliveryId = JsonValues.getString(jsonObject.get("sendShopId"));
            modal.deliveryCode = JsonValues.getString(jsonObject.get("sendShopCode"));
            modal.receiverName = JsonValues.getString(jsonObject.get("receiveStoreName"));
            modal.receiverId = JsonValues.getString(jsonObject.get("receiveStoreId"));
            modal.receiverCode = JsonValues.getString(jsonObject.get("receiveStoreCode"));
    
            // 获取到商品信息列表内容
            modal.goodsList = ReceiveGoodsModal.getModalsFromJsonObject(jsonObject, "detailList",
                                                                        modal.distributionId, "",
                                                                        receiveGoodsType, false,
                                                                        isBillsModifiable);
        } else {
            modal.distributionId = JsonValues.getString(jsonObject.get("distributionId"));
            modal.deliveryName = JsonValues.getString(jsonObject.get("distributeDepartmentName"));
            modal.deliveryId = JsonValues.getString(jsonObject.get("distributeDepartmentId"));
            modal.deliveryCode = JsonValues.getString(jsonObject.get("distributeDepartmentCode"));
            modal.receiverName = JsonValues.getString(jsonObject.get("receiveDepartmentName"));
            modal.receiverId = JsonValues.getString(jsonObject.get("receiveDepartmentId"));
            modal.receiverCode = JsonValues.getString(jsonObject.get("receiveDepartmentCode"));
            modal.receiverShopType = JsonValues.getString(jsonObject.get("shopType"));

            modal.salesNumber = JsonValues.getInt(jsonObject.get("salesNumber"));
            
            // Without isCheckBoxQuantity, haveBoxInfo stays false and receiveWay stays empty, so
            // even type 1 is read through its goods list and not its boxes.
            if (isCheckBoxQuantity) {
                modal.haveBoxInfo = JsonValues.getBoolean(jsonObject.get("haveBoxInfo"), true);
                modal.receiveWay = JsonValues.getString(jsonObject.get("receiveWay"), "");
            }
            
            // When receiveWay is "all", each box takes its own distributionId from the JSON, so
            // one bill's box list can span several bills.
            if (receiveGoodsType == 1 && modal.haveBoxInfo) { // 有箱信息时读取箱列表
                // 获取需要核对的箱信息列表内容
                modal.boxList = ReceiveGoodsBillsBoxModal.getModalsFromJsonObject(jsonObject,
                                                                    "invBoxedValueList", modal.distributionId,
                                                                                  receiveGoodsType, "all".equals(modal.receiveWay));
            } else {
                // The temporary-save flag is read only on the goods path, so bills read by boxes
                // keep isSavedToServer false.
                modal.isSavedToServer = JsonValues.getString(jsonObject.get("existTempSaveDataFlag")).contentEquals("Y");
                
                // 获取到商品信息列表内容
                modal.goodsList = ReceiveGoodsModal.getModalsFromJsonObject(jsonObject, "invDistributionDetailValueList",
                                                                    modal.distributionId, "",
                                                                            receiveGoodsType, false,
                                                                            isBillsModifiable);
            }
        }

        // The office, plan-date and in-stock fields are read from the same keys for every type.
        modal.officeId = JsonValues.getString(jsonObject.get("userOfficeId"));
        modal.officeType = JsonValues.getString(jsonObject.get("userOfficeType"));
        modal.planDeliveryDate = JsonValues.getString(jsonObject.get("planDeliveryDate"));
        if (receiveGoodsType == 4) {
            // 收货类型4使用固定的入库类型
            modal.inStockType = "FCSH";
        } else {
            modal.inStockType = JsonValues.getString(jsonObject.get("inStockType"));
        }

        int totalNum = 0, totalGiftNum = 0, totalOperateNum = 0, totalGiftOperateNum = 0;
        // On the box path, totals come from the boxes' own sums and the gift totals stay 0. A box
        // counts as examined when its status is 2 or 3, so statuses 1, 2 and 3 give
        // totalExamineBoxNum 2.
        if (receiveGoodsType == 1 && modal.haveBoxInfo) { // 按箱统计
            int totalExamineBoxNum = 0;
            int status; // 状态字段值
            for (ReceiveGoodsBillsBoxModal _item : modal.boxList) {
                totalNum += _item.totalNum;
                totalOperateNum += _item.totalOperateNum;

                status = _item.status;
                if (status == 2 || status == 3) {totalExamineBoxNum += 1;}
            }
            
            modal.totalNum = totalNum;
            modal.totalOperateNum = totalOperateNum;
            modal.totalExamineBoxNum = totalExamineBoxNum;
        } else {
            // On the goods path, the four totals are plain sums over the parsed goods, and
            // totalExamineBoxNum stays 0.
            for (ReceiveGoodsModal _item : modal.goodsList) {
                totalNum += _item.number;
                totalGiftNum += _item.giftNumber;
                totalOperateNum += _item.operateNum;
                totalGiftOperateNum += _item.giftOperateNum;
            }
            
            modal.totalNum = totalNum;
            modal.totalGiftNum = totalGiftNum;
            modal.totalOperateNum = totalOperateNum;
            modal.totalGiftOperateNum = totalGiftOperateNum;
        }
        // receiveGoodsType is stored last; the parsing above uses the parameter, not this field.
        modal.receiveGoodsType = receiveGoodsType;

        return modal;
    }
    
    /** 删除本条配货收货单详情与有关的信息 */
    public void deleteFromDatabase() {
        // In the "all" mode, only bills that own at least one box with status 3 are deleted, each
        // one forced. Bills with no checked box are left in place, and nothing is deleted when no
        // box has status 3. For example, boxes (d1, 3) and (d2, 1) delete only d1.
        if ("all".equals(receiveWay)) {
            // 取出含有已抽检箱的distributionId（去重）后逐个强制删除
            List<String> distributionIds = new ArrayList<>();
            for (ReceiveGoodsBillsBoxModal _item : getBoxList()) {
                if ((!(distributionIds.contains(_item.distributionId)))
                        && _item.status == 3) {
                    distributionIds.add(_item.distributionId);
                }
            }

            if (distributionIds.size() > 0) {
                for (String _distributionId : distributionIds) {
                    deleteFromDatabaseById(_distributionId, true);
                }
            }
        } else {
            // Otherwise only this bill's distributionId is deleted, and only when a stored bill
            // row exists.
            deleteFromDatabaseById(distributionId, false);
        }
    }
    
    /** 获取配货单箱信息列表（为空时从数据库读取并更新统计信息） */
    public List<ReceiveGoodsBillsBoxModal> getBoxList() {
        // Boxes are loaded from the database only once. On that load the totals are recomputed
        // from the stored box sums, and the gift totals are not touched.
        if (this.boxList == null) {
            List<ReceiveGoodsBillsBoxModal> boxList = Operator.where("distributionId = ?", distributionId)
                    .find(ReceiveGoodsBillsBoxModal.class);
            this.boxList = boxList;
            if (boxList == null) {
                this.boxList = new ArrayList<ReceiveGoodsBillsBoxModal>();
            } else {
                // 获取当前配货单总数量、操作数量、已扫描或已抽检的箱数量
                int totalNum = 0, totalOperateNum = 0, totalExamineBoxNum = 0;
                int status; // 状态字段值
                for (ReceiveGoodsBillsBoxModal _item : boxList) {
                    totalNum += _item.totalNum;
                    totalOperateNum += _item.totalOperateNum;

                    status = _item.status;
                    if (status == 2 || status == 3) {totalExamineBoxNum += 1;}
                }
                
                this.totalNum = totalNum;
                this.totalOperateNum = totalOperateNum;
                this.totalExamineBoxNum = totalExamineBoxNum;
            }
        }
        
        return this.boxList;
    }
    
    /** 获取收货商品信息列表（为空时从数据库读取，并附上对应条码的批次列表） */
    public List<ReceiveGoodsModal> getGoodsList() {
        if (this.goodsList == null) {
            // Goods are ordered by most recent update first, which also decides which goods row
            // receives a shared batch below.
            List<ReceiveGoodsModal> goodsList = Operator.where("distributionId = ?", distributionId)
                    .order("updateTimestamp desc")
                    .find(ReceiveGoodsModal.class);
            this.goodsList = goodsList;
            if (goodsList == null) {
                this.goodsList = new ArrayList<ReceiveGoodsModal>();
            } else {
                for (ReceiveGoodsModal _item : goodsList) {
                    // Stored goods open unfolded when the bill is store-charged and folded
                    // otherwise.
                    _item.isUnfold = isRdBills;
                }
    
                // All batches of the bill are read in one query and matched to goods by equal
                // barCode.
                List<GoodsBatchModal> goodsBatchList = Operator.where("distributionId = ?", distributionId)
                        .find(GoodsBatchModal.class);
                if (goodsBatchList != null && goodsBatchList.size() > 0) {
                    for (ReceiveGoodsModal _item : this.goodsList) {
                        for (GoodsBatchModal _modal : goodsBatchList) {
                            if (_item.barCode.equals(_modal.barCode)) {
                                if (_item.goodsBatchList == null) {
                                    _item.goodsBatchList = new ArrayList<GoodsBatchModal>();
                                }
            
                                _item.goodsBatchList.add(_modal);
                            }
                        }
                
                        // Attached batches leave the pool, so a batch goes to the first goods row
                        // with its barcode in most-recent-first order, and later rows with the
                        // same barcode get none.
                        if (_item.goodsBatchList != null) {
                            goodsBatchList.removeAll(_item.goodsBatchList);
                        }
                    }
                }
            }
        }

        return this.goodsList;
    }
    
    /** 将此实体类对象转换为Key-Value形式的Map对象
     * @param goodsList - 要提交的列表（按箱收货时为箱列表，否则为商品列表） */
    public HashMap<String, Object> keyValueMap(List goodsList, int receiveGoodsType) {
        HashMap<String, Object> newMap = new HashMap<>();
    
        // Type 2 submits only the order ID and its goods list, encoded with isRdBills.
        if (receiveGoodsType == 2) {
            newMap.put("orderGoodsId", distributionId);
            newMap.put("orderGoodsDetailValueList", ReceiveGoodsModal.keyValueListMap(goodsList,
                    receiveGoodsType, isRdBills, false));
        } else if (receiveGoodsType == 4) {
            newMap.put("distributionId", distributionId);
            // Type 4 also sends the receiving store's ID.
            newMap.put("receiveDepartmentId", receiverId);

            newMap.put("invDistributionDetailValueList", ReceiveGoodsModal.keyValueListMap(goodsList,
                    receiveGoodsType, false, false));
        } else {
            newMap.put("distributionId", distributionId);

            // Box submission passes the given list to the box encoder, which for receiveWay "all"
            // keeps only boxes of bills that have a checked box. The goods path instead encodes
            // getGoodsList(), loading stored goods if none are cached, and does not use the given
            // list's contents.
            if (receiveGoodsType == 1 && haveBoxInfo) {
                newMap.put("invBoxedValueList",
                        ReceiveGoodsBillsBoxModal.keyValueListMap(goodsList,
                        receiveGoodsType, "all".equals(receiveWay)));
            } else {
                newMap.put("invDistributionDetailValueList",
                        ReceiveGoodsModal.keyValueListMap(getGoodsList(), receiveGoodsType, false, false));
            }
        }
        
        newMap.put("channel", "pda");
        
        // totalQuantityReceived is the totalOperateNum field as it stands, and pieces is the size
        // of the given list, so goodsList must not be null.
        newMap.put("totalQuantityReceived", totalOperateNum);
        newMap.put("pieces", goodsList.size());
        
        // userId is sent only when the session holds a user.
        UserInfo userInfo = AppSession.getInstance().userInfo;
        if (userInfo != null) {
            newMap.put("userId", userInfo.userId);
        }
        newMap.put("userOfficeId", this.officeId);
        newMap.put("userOfficeType", this.officeType);
        newMap.put("inStockType", this.inStockType);
        newMap.put("receiveWay", this.receiveWay);
    
        return newMap;
    }
}
