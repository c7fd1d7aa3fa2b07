/*
 * Represents a supplier order bill with its goods lines and the batches of those lines, parsed
 * from the server and mirrored in a local LitePal database. Parsing derives the order type from
 * the department type and the two delivery-centre flags, and it overrides the server's orderType
 * when either flag is off. getGoodsList loads lines lazily by billsId, sums the quantity and gift
 * totals, and attaches stored batches to lines by detail id and barcode. resetLocalBillsId
 * re-saves the newest stored copy as a local bill with an empty id and then deletes the rows that
 * still carry the old id.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.litepal.Operator;

import app.util.AppSession;
import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OrderGoodsDHBillsModal extends BaseBillsModal
{


    /**
     * 订单类型
     */
    public String orderGoodsTypeId = "";

    /**
     * Read from the JSON "createBy". It is not sent by keyValueMap.
     */
    public String userId = "";


    /**
     * 商品列表
     */
    public List<OrderGoodsDHModal> goodsList = null;
    /**
     * 控制单据是否显示赠送商品
     */
    public boolean showGift = false;

    /**
     * 是否启用配送中心
     */
    public boolean enableScm = true;

    /**
     * 配送中心是否启启用 配送反馈
     */
    public boolean enableScmCheck = true;
    /**
     * 是否门店订货
     */
    public boolean isShopOrder = false;

    /**
     * 是否保存到服务器
     */
    public boolean isUpload = true;

    /**
     * 赠送总数量
     */
    public int totalGiftNumber = 0;


    /**
     * A new bill starts in status 0 with order type "0" and an empty, non-null goodsList, and
     * isUpload is false even though the field's default is true.
     */
    public static OrderGoodsDHBillsModal getBlankModal(String officeId)
    {
        OrderGoodsDHBillsModal modal = new OrderGoodsDHBillsModal();
        modal.status = 0;
        modal.goodsList = new ArrayList<>();
        modal.officeId = officeId;
        modal.orderGoodsTypeId = "0";
        //默认不保存到服务器
        modal.isUpload = false;
        return modal;
    }

    /**
     * A null object gives null, which getModalsFromJsonArray skips. The field defaults of the
     * flags are replaced by the parsed values below.
     */
    public static OrderGoodsDHBillsModal getModalFromJsonObject(JsonObject obj, String officeId)
    {
        if (obj == null)
        {
            return null;
        }
        OrderGoodsDHBillsModal modal = new OrderGoodsDHBillsModal();
        String rawStatus = JsonValues.getString(obj.get("status"));
        modal.billsId = JsonValues.getString(obj.get("orderGoodsId"));
        //供应商
        modal.deliveryName = JsonValues.getString(obj.get("providerName"));
        modal.deliveryId = JsonValues.getString(obj.get("providerNo"));
        modal.deliveryCode = JsonValues.getString(obj.get("providerCode"));
        //采购
        modal.receiverId = JsonValues.getString(obj.get("departmentId"));
        modal.receiverName = JsonValues.getString(obj.get("departmentName"));
        modal.receiverCode = JsonValues.getString(obj.get("departmentCode"));
        //状态
        modal.status = NumberFormats.OrderStatus.getStatusCode(rawStatus);
        modal.statusText = JsonValues.getString(obj.get("statusName"));
        // The server's "N/A" status name is shown as empty text.
        if ("N/A".equals(modal.statusText))
        {
            modal.statusText = "";
        }
        //订单类型
        modal.orderGoodsTypeId = JsonValues.getString(obj.get("orderType"));
        //商品数量
        modal.totalNumber = JsonValues.getInt(obj.get("totalNumber"));
        //备注
        modal.remark = JsonValues.getString(obj.get("remarks"));
        //创建日期
        modal.createDate = JsonValues.getString(obj.get("createDate"));

        modal.userId = JsonValues.getString(obj.get("createBy"));
        //是否显示赠送
        modal.showGift = JsonValues.getBoolean(obj.get("giftFlag"));
        //是否门店订货
        modal.isShopOrder = JsonValues.getString(obj.get("deptType")).contentEquals("3");
        //配送中心
        modal.enableScm = JsonValues.getString(obj.get("scmFlag")).contentEquals("1");
        // enableScm is true only for scmFlag "1", and enableScmCheck only for scmCheckFlag "Y".
        // isShopOrder above is true only for deptType "3".
        modal.enableScmCheck = JsonValues.getString(obj.get("scmCheckFlag")).contentEquals("Y");
        // Either flag being off replaces the server's orderType. For example, scmFlag "1",
        // scmCheckFlag "N" and deptType "3" give "sOrder", and deptType "2" would give "order".
        // When both flags are on, the parsed orderType is kept.
        if (!modal.enableScm || !modal.enableScmCheck)
        {
            //当前未启用配送中心 或者 当前门店不启启用 配送反馈
            modal.orderGoodsTypeId = modal.isShopOrder ? "sOrder" : "order";
        }

        // The lines are tagged with billsId, so billsId must already be set.
        modal.goodsList = OrderGoodsDHModal.getModalsFromJsonObject(obj, "detailList", modal.billsId);
        modal.officeId = officeId;
        return modal;
    }


    public static List<OrderGoodsDHBillsModal> getModalsFromJsonArray(JsonArray rawArray, String officeId)
    {
        if (rawArray == null)
        {
            return new ArrayList<>();
        }
        List<OrderGoodsDHBillsModal> list = new ArrayList<>();
        for (int i = 0; i < rawArray.size(); i++)
        {
            JsonObject obj = JsonValues.getObject(rawArray.get(i));
            OrderGoodsDHBillsModal item = getModalFromJsonObject(obj, officeId);
            if (item != null)
            {
                list.add(item);

            }
        }
        return list;
    }


    /**
     * Returns a raw List that holds OrderGoodsDHBillsModal items.
     */
    public static List getModalsFromJsonObject(Object rawObject, String key, String officeId)
    {
        JsonArray rawArray = JsonValues.getArray(rawObject, key);
        return getModalsFromJsonArray(rawArray, officeId);
    }


    /**
     * 删除数据库的单据
     */
    public void deleteFromDatabase()
    {
        // Deletes unconditionally by billsId from all three tables: lines, bill and batches.
        Operator.deleteAll(OrderGoodsDHModal.class, "billsId = ?", billsId);
        Operator.deleteAll(OrderGoodsDHBillsModal.class, "billsId = ?", billsId);
        Operator.deleteAll(OrderGoodsDHBatchModal.class, "billsId = ?", billsId);
    }


    /**
     * 取网络单据Id
     * @return 网络单据Id
     */
    public String getGoodsBillId()
    {
        // Used for every billsId lookup here. After resetLocalBillsId it returns the cleared,
        // empty id.
        return this.billsId;
    }

    /**
     * 取商品列表
     *
     * @return 商品列表
     */
    public List<OrderGoodsDHModal> getGoodsList()
    {
        // Loads lazily. Only a null goodsList triggers the database query, the recount and the
        // batch binding, and a list from parsing or getBlankModal is returned untouched.
        if (goodsList == null)
        {
            //LitePal查询
            goodsList = Operator.where("billsId = ?", getGoodsBillId()).find(OrderGoodsDHModal.class);
            if (goodsList == null)
            {
                goodsList = new ArrayList<>();
            }
            else
            {
                //清空总数量
                int totalNumber = 0;
                // Both totals are recomputed from the stored lines. For example, lines with
                // operateNum 4 and 6 and giftNumber 1 and 0 give totalNumber 10 and
                // totalGiftNumber 1.
                int totalGiftNumber = 0;
                //绑定单据细节项的父亲单据
                OrderGoodsDHModal item;
                for (Iterator<OrderGoodsDHModal> it = goodsList.iterator(); it.hasNext(); )
                {
                    item = it.next();
                    totalNumber = totalNumber + item.operateNum;
                    totalGiftNumber += item.giftNumber;
                    item.isUnfold = false;

                }

                this.totalNumber = totalNumber;
                this.totalGiftNumber = totalGiftNumber;

                //绑定细节项目
                //查询所有批次
                List<OrderGoodsDHBatchModal> batchList = Operator.where("billsId = ?", getGoodsBillId()).find(OrderGoodsDHBatchModal.class);
                // The batches of this bill are loaded once, and each one is attached to the line
                // whose detailId and barCode both match its goodsDetailId and barCode.
                if (batchList != null && batchList.size() > 0)
                {
                    //把批次绑定到相应商品
                    OrderGoodsDHBatchModal batchItem;
                    for (Iterator<OrderGoodsDHModal> it = goodsList.iterator(); it.hasNext(); )
                    {
                        item = it.next();
                        for (Iterator<OrderGoodsDHBatchModal> batchIt = batchList.iterator(); batchIt.hasNext(); )
                        {
                            batchItem = batchIt.next();
                            // A line with no matching batch keeps a null goodsBatchList.
                            if ((item.detailId.equals(batchItem.goodsDetailId)) && item.barCode.equals(batchItem.barCode))
                            {
                                if (item.goodsBatchList == null)
                                {
                                    item.goodsBatchList = new ArrayList<>();
                                }
                                item.goodsBatchList.add(batchItem);
                            }
                        }
                        if (item.goodsBatchList != null)
                        {
                            // Batches just attached are removed from the pool, so a later line
                            // with the same detail id and barcode does not receive them again.
                            batchList.removeAll(item.goodsBatchList);
                        }
                    }
                }

            }
        }
        return goodsList;
    }


    public int getTotalGiftNumber()
    {
        // The stored gift total is reported only when the bill shows gifts and the server's
        // isEnableOrderGift is on. Otherwise the result is 0.
        if (showGift && AppSession.getInstance().serverSystemPara.isEnableOrderGift)
        {
            return totalGiftNumber;
        }
        return 0;
    }

    public HashMap<String, Object> keyValueMap(int module)
    {
        HashMap<String, Object> map = new HashMap<>();
        //补货单据ID
        map.put("orderGoodsId", billsId);
        //供应商编号
        map.put("providerCode", deliveryCode);
        //采购编号
        map.put("departmentCode", receiverCode);
        //订单类型
        map.put("orderType", orderGoodsTypeId);
        //备注
        map.put("remarks", remark);
        //是否赠送
        map.put("giftFlag", showGift);

        // module 3 omits the line list. Otherwise the lines are mapped with this bill's id and the
        // showGift flag, read from the goodsList field without loading from the database.
        if(module != 3)
        {
            //商品列表
            map.put("detailList", OrderGoodsDHModal.keyValueListMap(goodsList,this.billsId,showGift));
        }

        return map;
    }


    /**
     * 重置需要本地保存的单据
     * （1）重置为Id为空保存为新的单据
     * （2）清空详情条目的数据库订单号
     */
    public OrderGoodsDHBillsModal resetLocalBillsId()
    {
        // Only the newest stored copy, which has the highest id, is reused, and other copies with
        // this billsId are not touched. It becomes status 1, belongs to the session's officeId and
        // is marked local.
        List<OrderGoodsDHBillsModal> billsList = Operator
                .where("billsId = ?", this.billsId)
                .order("id desc")
                .find(OrderGoodsDHBillsModal.class);
        if (billsList != null && !billsList.isEmpty())
        {
            OrderGoodsDHBillsModal newBills = billsList.get(0);
            newBills.status = 1;
            newBills.officeId = AppSession.getInstance().officeId;
            newBills.isLocalBills = true;
            // The lines must be loaded before billsId is cleared, because getGoodsList queries by
            // that id.
            List<OrderGoodsDHModal> goodsList = newBills.getGoodsList();
            //清除单据Id
            newBills.billsId = "";
            if (goodsList != null)
            {
                for (OrderGoodsDHModal model : goodsList)
                {
                    // Every line takes the bill's new, empty id.
                    model.billsId = newBills.getGoodsBillId();
                }
            }
            //保存到数据库
            newBills.save();
            // The bill and its lines are saved with the empty id first. deleteFromDatabase then
            // runs on this.billsId, which is still the old id, so it removes only rows that still
            // carry it, including the batch rows.
            Operator.saveAll(goodsList);
            //删除原来的数据库单据
            this.deleteFromDatabase();
            return newBills;
        }
        // Returns null when no stored bill has this billsId, and nothing is changed.
        return null;
    }
    @Override
    public String toString()
    {
        // The delivery fields are printed under supplier labels.
        return "OrderGoodsDHBillsModal{" +
                "receiverName='" + receiverName + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", receiverCode='" + receiverCode + '\'' +
                ", supplierName='" + deliveryName + '\'' +
                ", supplierId='" + deliveryId + '\'' +
                ", supplierCode='" + deliveryCode + '\'' +
                ", orderGoodsTypeId='" + orderGoodsTypeId + '\'' +
                ", billsId='" + billsId + '\'' +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", totalNumber=" + totalNumber +
                ", remark='" + remark + '\'' +
                ", createDate='" + createDate + '\'' +
                ", goodsList=" + goodsList +
                ", isLocalBills=" + isLocalBills +
                ", officeId='" + officeId + '\'' +
                ", isUpload='" + isUpload + '\'' +
                '}';
    }
}
