/*
 * Models a return bill, either a shop returning goods to a warehouse (returnGoodsType 0) or a
 * return to a supplier (any other value), and maps it to and from server JSON.
 * getModalFromJsonObject picks field names and the status mapping by returnGoodsType, then parses
 * detailList through ReturnGoodsModal and derives the totals from those lines. keyValueMap builds
 * the upload map and serialises the lines with ReturnGoodsModal.keyValueListMap. Goods lines are
 * loaded lazily from the LitePal store by billsId whenever goodsList is null.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;

import app.util.JsonValues;
import app.util.NumberFormats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

//退货单据: returnGoodsType为0时是门店退仓, 否则是返厂
public class ReturnGoodsBillsModal extends BaseBillsModal	{
	
	public int returnGoodsType;
	
	public String reason = "";
	
	public List<ReturnGoodsModal> goodsList = null;
			
	/**
	 * Sum of the lines' receiveNum, set only when the JSON has lines.
	 */
	public int totalReceiveNum = 0;
	
	public String saveOfficeId = "";

	/**
	 * The list starts empty and non-null, so getGoodsList will not query the store for a new bill.
	 */
	public static ReturnGoodsBillsModal getBlankModal(int theType) {
		ReturnGoodsBillsModal result = new ReturnGoodsBillsModal();
		result.status = 0;
		result.returnGoodsType = theType;
		result.goodsList = new ArrayList<>();
		
		return result;
	}

	public static ReturnGoodsBillsModal getModalFromJsonObject(JsonObject jsonObject, String saveOfficeId, int returnGoodsType) {
		if(jsonObject == null)	{
			return new ReturnGoodsBillsModal();
		}

		ReturnGoodsBillsModal modal = new ReturnGoodsBillsModal();
		String statusText = JsonValues.getString(jsonObject.get("status"));

		if(returnGoodsType == 0)	{
			modal.deliveryName = JsonValues.getString(jsonObject.get("sendShopName"));
			modal.deliveryId = JsonValues.getString(jsonObject.get("sendShopId"));
			modal.deliveryCode = JsonValues.getString(jsonObject.get("sendShopCode"));
			
			modal.receiverName = JsonValues.getString(jsonObject.get("receiveStoreName"));
			modal.receiverId = JsonValues.getString(jsonObject.get("receiveStoreId"));
			modal.receiverCode = JsonValues.getString(jsonObject.get("receiveStoreCode"));
			
			modal.billsId  = JsonValues.getString(jsonObject.get("rsId"));
			
			// Three server statuses map to fixed codes (10, 12, 5) with fixed labels; any other
			// status goes through NumberFormats.OrderStatus.
			if (statusText.contentEquals("audited"))	{
				modal.status = 10;
				modal.statusText = "\u5f85\u4ed3\u5e93\u6536\u8d27";
			}	else if (statusText.contentEquals("auditing"))	{
				modal.status = 12;
				modal.statusText = "\u5f85\u6307\u5b9a\u63a5\u6536\u95e8\u5e97";
			}	else if (statusText.contentEquals("wConfirm"))	{
				modal.status = 5;
				modal.statusText = "\u5f85\u5ba1\u6838";
			}	else	{
				modal.status = NumberFormats.OrderStatus.getStatusCode(statusText);
				modal.statusText = NumberFormats.OrderStatus.getStatusName(statusText);
			}
		}	else	{
			modal.deliveryName = JsonValues.getString(jsonObject.get("returnDeptName"));
			modal.deliveryId = JsonValues.getString(jsonObject.get("returnDeptId"));
			modal.deliveryCode = JsonValues.getString(jsonObject.get("returnDeptCode"));
			
			modal.receiverName = JsonValues.getString(jsonObject.get("bpSupplierName"));
			modal.receiverId = JsonValues.getString(jsonObject.get("bpSupplierId"));
			modal.receiverCode = JsonValues.getString(jsonObject.get("bpSupplierCode"));
			
			modal.billsId  = JsonValues.getString(jsonObject.get("rfId"));
			
			// For supplier returns only "audited" is mapped here.
			if (statusText.contentEquals("audited"))	{
				modal.status = 10;
				modal.statusText = "\u5df2\u8fd4\u5382";
			}	else	{
				modal.status = NumberFormats.OrderStatus.getStatusCode(statusText);
				modal.statusText = NumberFormats.OrderStatus.getStatusName(statusText);			
			}
		}
		
		modal.reason = JsonValues.getString(jsonObject.get("reason"));
		modal.remark = JsonValues.getString(jsonObject.get("remarks"));
		modal.createDate = JsonValues.getString(jsonObject.get("createDate"));
		
		// Lines get this bill's billsId, so getGoodsList and deleteFromDatabase can later find
		// them by it.
		List<ReturnGoodsModal> resultObjects = ReturnGoodsModal.getModalsFromJsonObject(jsonObject, "detailList", modal.billsId, returnGoodsType);
		int qty = resultObjects.size();
		// With lines present, totalNumber is the sum of their operateNum, which is their
		// returnNumber; for example, 4 and 6 give 10. With no lines, the server's totalNumber is
		// used and totalReceiveNum stays 0.
		if(qty > 0)	{
			int totalNum = 0;
			int receiveNumberAll = 0;
			for(int i = 0; i < qty; i++) {
				ReturnGoodsModal aModal = resultObjects.get(i);
				totalNum += aModal.operateNum;
				receiveNumberAll += aModal.receiveNum;
			}
			modal.totalNumber = totalNum;
			modal.totalReceiveNum = receiveNumberAll;
		}	else	{
			modal.totalNumber = JsonValues.getInt(jsonObject.get("totalNumber"));
		}
		modal.goodsList = resultObjects;
		
		modal.saveOfficeId = saveOfficeId;
		modal.returnGoodsType = returnGoodsType;
		
		return modal;
	}

	public static List<ReturnGoodsBillsModal> getModalsFromJsonArray(JsonArray jsonArray, String saveOfficeId, int returnGoodsType) {
		if(jsonArray == null)	{
			return new ArrayList<>();
		}

		List<ReturnGoodsBillsModal> resultObjects = new ArrayList<>();
		
		for(int i = 0; i < jsonArray.size(); i++)	{
			ReturnGoodsBillsModal modal = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), saveOfficeId, returnGoodsType);
			if(modal != null)	{
				resultObjects.add(modal);
			}
		}
		return resultObjects;
	}

	/**
	 * Returns a raw List of ReturnGoodsBillsModal parsed from the array named aPieceOfJson.
	 */
	public static List getModalsFromJsonObject(Object object, String aPieceOfJson, String officeId, int returnGoodsType) {
		return getModalsFromJsonArray(JsonValues.getArray(object, aPieceOfJson), officeId, returnGoodsType);
	}
	
	public void deleteFromDatabase()	{
		List<ReturnGoodsBillsModal> tempList = Operator.where("billsId = ?", billsId).find(ReturnGoodsBillsModal.class);
		// Deletes only if the bill is stored, removing its lines before the bill row.
		if (tempList != null && tempList.size() > 0)	{
			Operator.deleteAll(ReturnGoodsModal.class, "billsId = ?", billsId);
			Operator.deleteAll(ReturnGoodsBillsModal.class, "billsId = ?", billsId);
		}
	}
	
	public List<ReturnGoodsModal> getGoodsList() {
		if (goodsList == null)	{
			// When the query returns a list, totalNumber is recomputed from its operateNum values
			// and each line is collapsed. A null result becomes an empty list and leaves
			// totalNumber unchanged.
			goodsList = Operator.where("billsId = ?", billsId).find(ReturnGoodsModal.class);
			if (goodsList == null)	{
				goodsList = new ArrayList<>();
			}	else	{
				int totalNum = 0;
				int qty = goodsList.size();
				for(int i = 0; i < qty; i++)	{
					BaseGoodsModal aList = goodsList.get(i);
					totalNum += aList.operateNum;
					aList.isUnfold = false;
				}
				totalNumber = totalNum;
			}
		}
		return goodsList;
	}
	
	/**
	 * billsKind 0 builds a shop-to-warehouse return; any other value builds a supplier return.
	 */
	public HashMap<String, Object> keyValueMap(int billsKind, String userId, String officeId) {
		HashMap<String, Object> result = new HashMap<>();

		if(billsKind == 0)	{
			result.put("sendShopId", deliveryId);
			result.put("receiveStoreId", receiverId);
			result.put("rsId", billsId);
			result.put("channel", "pda");
		}	else	{
			// returnDeptId is sent only when a delivery department is set.
			if (!TextUtils.isEmpty(deliveryId))	{
                result.put("returnDeptId", deliveryId);
            }
			result.put("bpSupplierId", receiverId);
			result.put("rfId", billsId);
			result.put("reason", reason);
		}
		
		result.put("reason", reason);
		result.put("remarks", remark);
		// Reads the goodsList field directly, so when lines were never loaded this is an empty
		// list, because keyValueListMap turns null into one.
		result.put("detailList", ReturnGoodsModal.keyValueListMap(goodsList, billsKind));
		result.put("userId", userId);
		result.put("userOfficeId", officeId);
		
		return  result;
	}
	
	/**
	 * Puts every line back to -10000, the same value ReturnGoodsModal uses when the server sends
	 * no inStockNumber.
	 */
	public void resetStockNumber()	{
		if (goodsList != null)	{
			for (ReturnGoodsModal aModal : goodsList)	{
				aModal.stockNumber = -10000;
			}
		}
	}
}
