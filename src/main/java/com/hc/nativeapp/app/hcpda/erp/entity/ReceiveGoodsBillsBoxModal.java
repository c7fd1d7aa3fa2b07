/*
 * Builds the box records of a receiving bill from server JSON, stores and deletes them through
 * LitePal, and turns them back into key-value maps for upload. Parsing maps status words to the
 * codes 1 to 3 and sums each box's goods counts, and keyValueMap maps the codes back, so a box
 * parsed as "checked" goes out as "checked" again. A box's goods are keyed by distributionId plus
 * boxId. getGoodsList loads them lazily and caches them in goodsList, and both deleteFromDatabase
 * and keyValueMap rely on that cache.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;
import org.litepal.crud.LitePalSupport;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** 配货收货单箱信息实体类 */
public class ReceiveGoodsBillsBoxModal extends LitePalSupport implements Serializable {
    
    /** 所属的收货类型 */
    public int receiveGoodsType;
    
    /** 箱条码 */
    public String boxId = "";
    /** 箱的状态 1-未扫描；2-已扫描；3-已抽检。 */
    public int status = 0;
    /** 配货门店类型 */
    public String receiverShopType = "";
    
    /** 此箱内的商品列表 */
    public List<ReceiveGoodsModal> goodsList = null;
    /** 所属机构ID */
    public String officeId = "";
    /** 单据/收货单ID */
    public String distributionId = "";
    /** 此箱内的商品总数量 */
    public int totalNum = 0;
    /** 此箱内商品操作了的总数量 */
    public int totalOperateNum = 0;
    
    /** JSON对象转换为本实体类对象
     * @param distributionId - 所属单据ID
     * @param isReadyData - 为true时从JSON中读取distributionId和shopType
     * */
    public static ReceiveGoodsBillsBoxModal getModalFromJsonObject(JsonObject jsonObject, String distributionId,
                                                                   int receiveGoodsType, boolean isReadyData) {
        // A null object still gives an empty box (status 0, empty IDs) rather than null.
        if (jsonObject == null) {return new ReceiveGoodsBillsBoxModal();}
        ReceiveGoodsBillsBoxModal modal = new ReceiveGoodsBillsBoxModal();
        modal.boxId = JsonValues.getString(jsonObject.get("boxId"));
        String status = JsonValues.getString(jsonObject.get("status"));
        // Any status word other than the three known ones leaves status at 0, which keyValueMap
        // later leaves out of the map.
        if (status.contentEquals("unScan")) {
            modal.status = 1;
        } else if (status.contentEquals("scaned")) {
            modal.status = 2;
        } else if (status.contentEquals("checked")) {
            modal.status = 3;
        }
    
        modal.distributionId = distributionId;
        // When set, the box's own distributionId from the JSON replaces the argument, so the boxes
        // of one list may belong to different bills, and the goods below are keyed by that JSON
        // value.
        if (isReadyData) {
            modal.distributionId = JsonValues.getString(jsonObject.get("distributionId"));
            modal.receiverShopType = JsonValues.getString(jsonObject.get("shopType"));
        }
        modal.receiveGoodsType = receiveGoodsType;
        
        // 获取当前箱内的商品列表内容
        modal.goodsList = ReceiveGoodsModal.getModalsFromJsonObject(jsonObject, "goodsList",
                                                                    modal.distributionId, modal.boxId,
                                                                    receiveGoodsType, true, false);
        
        // Totals are plain sums over the box's goods: goods with number 5 and 3 and operateNum 2
        // and 0 give totalNum 8 and totalOperateNum 2.
        int totalNum = 0, totalOperateNum = 0;
        for (ReceiveGoodsModal _itemOfGoodsList : modal.goodsList) {
            totalNum += _itemOfGoodsList.number;
            totalOperateNum += _itemOfGoodsList.operateNum;
        }
        modal.totalNum = totalNum;
        modal.totalOperateNum = totalOperateNum;
        
        return modal;
    }
    /** 箱的JSON数组转换为本实体类对象列表
     * @param distributionId - 所属单据ID
     * @param isReadyData - 为true时从JSON中读取distributionId和shopType
     * */
    public static List<ReceiveGoodsBillsBoxModal> getModalsFromJsonArray(JsonArray jsonArray, String distributionId,
                                                                         int receiveGoodsType, boolean isReadyData) {
        if (jsonArray == null) {return new ArrayList<ReceiveGoodsBillsBoxModal>();}
        List<ReceiveGoodsBillsBoxModal> list = new ArrayList<>();
    
        // Every element is converted with the same bill ID, receiving type and flag.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = JsonValues.getObject(jsonArray.get(i));
            ReceiveGoodsBillsBoxModal modal = getModalFromJsonObject(jsonObject, distributionId,
                                                                     receiveGoodsType, isReadyData);
            if (modal != null) {list.add(modal);}
        }
    
        return list;
    }
    /** 根据字段名从JSON对象中取出箱的JSON数组，并转换为本实体类对象列表
     * @param distributionId - 所属单据ID
     * @param isReadyData - 为true时从JSON中读取distributionId和shopType
     * */
    public static List<ReceiveGoodsBillsBoxModal> getModalsFromJsonObject(Object jsonObject, String jsonKey,
                                                                          String distributionId, int receiveGoodsType,
                                                                          boolean isReadyData) {
        return getModalsFromJsonArray(JsonValues.getArray(jsonObject, jsonKey), distributionId,
                                      receiveGoodsType, isReadyData);
    }
    
    /** 把本实体类对象列表转换为Key-Value形式的Map列表（当isAll为true时，只取出含有已抽检箱的distributionId下的箱） */
    public static List<Map<String, Object>> keyValueListMap(List list,
                                                            int receiveGoodsType, boolean isAll) {
        // The raw list must hold only box objects, since each element is cast.
        List<Map<String, Object>> keyValueList = new ArrayList<>();
        
        if (list != null) {
            int len = list.size();
            
            if (isAll) {
                // The first pass collects, without duplicates, each distributionId that has at
                // least one box with status 3. The second pass keeps every box, whatever its
                // status, whose distributionId is in that set. For example, boxes (d1, 3), (d1, 1)
                // and (d2, 2) yield maps for both d1 boxes and none for d2.
                List<String> distributionIds = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    ReceiveGoodsBillsBoxModal modal = (ReceiveGoodsBillsBoxModal) list.get(i);
                    if ((!(distributionIds.contains(modal.distributionId)))
                            && modal.status == 3) {
                        distributionIds.add(modal.distributionId);
                    }
                }
    
                for (int i = 0; i < len; i++) {
                    ReceiveGoodsBillsBoxModal modal = (ReceiveGoodsBillsBoxModal) list.get(i);
                    if (distributionIds.contains(modal.distributionId)) {
                        keyValueList.add(modal.keyValueMap(receiveGoodsType));
                    }
                }
            } else {
                for (int i = 0; i < len; i++) {
                    keyValueList.add(((ReceiveGoodsBillsBoxModal) list.get(i)).keyValueMap(receiveGoodsType));
                }
            }
        }
        
        return keyValueList;
    }
    
    /** 删除本条收货箱信息 */
    public void deleteFromDatabase() {
        // 只有数据库中存在此distributionId的箱信息时才进行删除
        List<ReceiveGoodsBillsBoxModal> _modals = Operator.where("distributionId = ?", distributionId)
                .find(ReceiveGoodsBillsBoxModal.class);
        // The check only asks whether any box of this bill is stored, not this particular box.
        if (_modals != null && _modals.size() > 0) {
    
            // Batch rows are kept per bill and barcode, so this box's batches are found through its
            // goods. Child rows go before the box row itself.
            for (ReceiveGoodsModal goods : getGoodsList(false)) {
                goods.deleteGoodsBatchFromDatabase();
            }
            
            // Goods rows of this box are deleted only after the loop, because getGoodsList(false)
            // reads them from the database when goodsList is still null; deleting them first would
            // leave no goods through which to find the batches.
            String[] _array_deleteAll = {"distributionId = ? and boxId = ?", distributionId, boxId};
            Operator.deleteAll(ReceiveGoodsModal.class, _array_deleteAll);
            
            String[] _array2 = {"distributionId = ? and boxId = ?", distributionId, boxId};
            Operator.deleteAll(ReceiveGoodsBillsBoxModal.class, _array2);
        }
    }
    
    /** 获取本箱内的商品列表（为空时从数据库读取）
     * @param isNeedTotalInfo - 是否需要更新本箱的统计信息 */
    public List<ReceiveGoodsModal> getGoodsList(boolean isNeedTotalInfo) {
        // goodsList is loaded only once; after that, or when it was already set by parsing, the
        // cached list is returned and the totals are not recomputed.
        if (goodsList == null) {
            // Most recently updated goods come first because of the descending updateTimestamp
            // order.
            goodsList = Operator.where("distributionId = ? and boxId = ?", distributionId, boxId)
                    .order("updateTimestamp desc")
                    .find(ReceiveGoodsModal.class);
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            } else {
                // Totals are refreshed only on this first load and only when asked, and each
                // loaded item is folded by setting isUnfold to false.
                if (isNeedTotalInfo) {
                    int totalNum = 0, totalOperateNum = 0;
                    for (ReceiveGoodsModal _itemOfGoodsList : goodsList) {
                        totalNum += _itemOfGoodsList.number;
                        totalOperateNum += _itemOfGoodsList.operateNum;
                        _itemOfGoodsList.isUnfold = false;
                    }
                    this.totalNum = totalNum;
                    this.totalOperateNum = totalOperateNum;
                }
            }
        }
        
        return goodsList;
    }
    
    /** 将本实体类对象转换为Key-Value形式的Map对象 */
    public HashMap<String, Object> keyValueMap(int receiveGoodsType) {
        HashMap<String, Object> map = new HashMap<>();
        
        map.put("boxId", boxId);
        map.put("distributionId", distributionId);
        // Status 0 or any other code puts no status key in the map.
        if (status == 1) {
            map.put("status", "unScan");
        } else if (status == 2) {
            map.put("status", "scaned");
        } else if (status == 3) {
            map.put("status", "checked");
        }
    
        // When no goods are cached yet, getGoodsList(false) loads them from the database and
        // caches them on this box, without touching its totals.
        if (goodsList == null) {
            map.put("goodsList", ReceiveGoodsModal.keyValueListMap(getGoodsList(false),
                                                                   receiveGoodsType, false, true));
        } else {
            map.put("goodsList", ReceiveGoodsModal.keyValueListMap(goodsList,
                                                                   receiveGoodsType, false, true));
        }

        return map;
    }
}
