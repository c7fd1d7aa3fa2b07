/*
 * Converts the lines of a goods-receiving bill between server JSON, this in-memory model and the
 * upload maps sent back to the server. Parsing and serialising both branch on billsKind. Kind 2
 * uses order fields with gift quantities, batches and, when checkNumber is set, allocation lines.
 * Kind 4 uses distribution/return fields. Any other kind uses receive fields, and kind 1 switches
 * to disDetailId/oriNumber when batch numbers are usable. Batch and allocation lists are loaded
 * lazily from the LitePal store through Operator, keyed by distributionId and barCode, so both
 * must be set before those getters first run.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.Operator;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ReceiveGoodsModal extends BaseGoodsModal	{

	static public boolean enableRgByBox = false;
	
	/**
	 * Quantities from the server: planNum is the original plan, number is what is expected, and
	 * receiveNumber is what is already recorded, each with a gift counterpart.
	 */
	public int planNum = 0;
	public int giftPlanNum = 0;
	public int number = 0;
	public int giftNumber = 0;
	public int receiveNumber = 0;
	public int giftReceiveNumber = 0;
	/**
	 * The gift quantity entered on the device; getOperateNum and keyValueListMap add it to
	 * operateNum.
	 */
	public int giftOperateNum = 0;
	
	/**
	 * Kept only when the server also sends validDateUnit; otherwise parsing resets it to 0.
	 */
	public int validDate = 0;
	public int validDateUnit = 0;
	
	public List<GoodsBatchModal> goodsBatchList = null;
	public List<AllotGoodsModal> allotGoodsList = null;
	public boolean isExtraGoods = false;	//是否是额外添加的商品

	public String officeId = "";
	public String distributionId = "";
	public String boxId = "";
	
	/**
	 * Sums over allotGoodsList, filled only while parsing kind 2 with checkNumber and a non-empty
	 * list; otherwise they stay 0.
	 */
	public int totalAllotGoodsPlanNum = 0;
	public int totalAllotGoodsOperateNum = 0;

	public long updateTimestamp = 0;
	
	//删除单据的商品批次, 采购单(2)时同时删除所有分配商品
	public static void deleteGoodsModalFromDatabase(String distributionId, int billsKind) {
		// Allocation rows are deleted with no condition, so every stored row goes, not only those
		// of this distributionId.
		if (billsKind == 2)	{
			Operator.deleteAll(AllotGoodsModal.class);
		}
		Operator.deleteAll(GoodsBatchModal.class, "distributionId = ?", distributionId);
	}
	
	//将Json转成ReceiveGoodsModal
	public static ReceiveGoodsModal getModalFromJsonObject(JsonObject jsonObject, String distributionId, String boxId, int billsKind, boolean checkNumber, boolean isBatchNoUsable, boolean isRecheck) {
		// A null element yields an empty modal rather than null, so the array loop keeps it.
		if(jsonObject == null)	{
			return new ReceiveGoodsModal();
		}

		ReceiveGoodsModal modal = new ReceiveGoodsModal();
		// Base fields are filled first because the batch and allocation parsing below reads
		// modal.barCode.
		modal.initBaseModalFromJsonObject(jsonObject);
		
		int allotGoodsPlanNum = 0;
		int allotGoodsOperateNum = 0;
		
		if(billsKind == 2)	{
			modal.detailId = JsonValues.getString(jsonObject.get("orderDetailId"));
			modal.planNum = JsonValues.getInt(jsonObject.get("oriOrderNumbers"));
			modal.giftPlanNum = JsonValues.getInt(jsonObject.get("giftOriOrderNumbers"));
			modal.number = JsonValues.getInt(jsonObject.get("orderNumbers"));
			modal.giftNumber = JsonValues.getInt(jsonObject.get("giftOrderNumbers"));
			modal.receiveNumber = JsonValues.getInt(jsonObject.get("receiveNumbers"));
			modal.giftReceiveNumber = JsonValues.getInt(jsonObject.get("giftReceiveNumbers"));
			
			modal.validDate = JsonValues.getInt(jsonObject.get("validDate"));
			if (modal.validDate > 0)	{
				// The -1 default tells a missing unit apart from unit 0; for example, validDate 30
				// with no unit ends as validDate 0.
				int validDateUnit = JsonValues.getInt(jsonObject.get("validDateUnit"),-1);
				if (validDateUnit == -1)	{
					modal.validDate = 0;
				}	else	{
					modal.validDateUnit = validDateUnit;
				}
			}
			
			modal.goodsBatchList = GoodsBatchModal.getModalsFromJsonObject(jsonObject, "prodBatchList", distributionId, modal.barCode);

			if (checkNumber)	{
				modal.allotGoodsList = AllotGoodsModal.getModalsFromJsonObject(jsonObject, "intfPurchasePlanVos", distributionId, modal.barCode, billsKind);
				if (modal.allotGoodsList.size() > 0)	{
					// Example: two allocation lines with planNumber 5 and 3 and operateNum 2 and 1
					// give totals 8 and 3.
					for (AllotGoodsModal aModalList : modal.allotGoodsList)	{
						allotGoodsPlanNum += aModalList.planNumber;
						allotGoodsOperateNum += aModalList.operateNum;
					}
					modal.totalAllotGoodsPlanNum = allotGoodsPlanNum;
					modal.totalAllotGoodsOperateNum = allotGoodsOperateNum;
				}
				modal.isUnfold = true;
			}
		}	else if (billsKind == 4)	{
			String detailId = JsonValues.getString(jsonObject.get("distributionDetailId"));
			// Falls back to detailId when distributionDetailId is empty.
			modal.detailId = TextUtils.isEmpty(detailId) ? JsonValues.getString(jsonObject.get("detailId")) : detailId;
			modal.planNum = JsonValues.getInt(jsonObject.get("disNumber"));
			modal.number = JsonValues.getInt(jsonObject.get("returnNumber"));
			modal.receiveNumber = JsonValues.getInt(jsonObject.get("receiveNumber"));
		}	else	{
			modal.receiveNumber = JsonValues.getInt(jsonObject.get("receiveNumber"));
			if (billsKind == 1 && isBatchNoUsable)	{
				modal.detailId = JsonValues.getString(jsonObject.get("disDetailId"));
				modal.number = JsonValues.getInt(jsonObject.get("oriNumber"));
				// For kind 1 the entry starts from the quantity already received.
				modal.operateNum = modal.receiveNumber;
			}	else	{
				modal.detailId = JsonValues.getString(jsonObject.get("distributionDetailId"));
				modal.number = JsonValues.getInt(jsonObject.get("number"));
			}
			if(billsKind == 1)	{
				modal.operateNum = modal.receiveNumber;
			}
		}
		
		// A recheck starts from the recorded state: the expected numbers become the plan numbers,
		// and the operate counts become the received counts.
		if (isRecheck)	{
			if(billsKind == 2 || billsKind == 4)	{
				modal.number = modal.planNum;
				modal.giftNumber = modal.giftPlanNum;
				modal.giftOperateNum = modal.giftReceiveNumber;
			}
			modal.operateNum = modal.receiveNumber;
		}
		
		// Outside a recheck, lines with nothing expected are dropped; for example, number 0 and
		// giftNumber 0 return null, which getModalsFromJsonArray skips.
		if (!isRecheck && modal.number + modal.giftNumber <= 0)	{
			return null;
		}
		
		// These keys drive the lazy getters and deleteGoodsBatchFromDatabase.
		modal.distributionId = distributionId;
		modal.boxId = boxId;
		
		return modal;
	}
	
	//将JsonArray转成ReceiveGoodsModal列表
	public static List<ReceiveGoodsModal> getModalsFromJsonArray(JsonArray jsonArray, String distributionId, String boxId, int billsKind, boolean checkNumber, boolean isBatchNoUsable, boolean isRecheck)	{
		if(jsonArray == null)	{
			return new ArrayList<>();
		}

		List<ReceiveGoodsModal> resultObjects = new ArrayList<>();
		
		for(int i = 0; i < jsonArray.size(); i++)	{
			ReceiveGoodsModal modal = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), distributionId, boxId, billsKind, checkNumber, isBatchNoUsable, isRecheck);
			if (modal != null)	{
				resultObjects.add(modal);
			}
		}
		
		return resultObjects;
	}

	/**
	 * Same as the general overload with checkNumber false, so allocation lines are not parsed.
	 */
	public static List<ReceiveGoodsModal> getModalsFromJsonObject(JsonObject jsonObject, String aPieceOfJson, String distributionId, String boxId, int billsKind, boolean isBatchNoUsable, boolean isRecheck) {
		return getModalsFromJsonObject(jsonObject, aPieceOfJson, distributionId, boxId, billsKind, false, isBatchNoUsable, isRecheck);
	}

	public static List<ReceiveGoodsModal> getModalsFromJsonObject(Object object, String aPieceOfJson, String distributionId, String boxId, int billsKind, boolean checkNumber, boolean isBatchNoUsable, boolean isRecheck) {
		// Pulls the array named aPieceOfJson out of object and parses each element.
		return getModalsFromJsonArray(JsonValues.getArray(object, aPieceOfJson), distributionId, boxId, billsKind, checkNumber, isBatchNoUsable, isRecheck);
	}

	public void deleteGoodsBatchFromDatabase()	{
		// Removes only this line's batches (its barCode) within the bill.
		Operator.deleteAll(GoodsBatchModal.class, "distributionId = ? and barCode = ?", distributionId, barCode);
	}

	public List<AllotGoodsModal> getAllotGoodsList()	{
		if (allotGoodsList == null)	{
			// Allocation rows store the bill under billsId, queried here with this line's
			// distributionId. The result is cached, and a null result becomes an empty list so
			// callers can iterate.
			allotGoodsList = Operator.where("billsId = ? and barCode = ?", distributionId, barCode).find(AllotGoodsModal.class);
			if (allotGoodsList == null)	{
				allotGoodsList = new ArrayList<>();
			}
		}
		return allotGoodsList;
	}
	
	public List<GoodsBatchModal> getGoodsBatchList() {
		if (goodsBatchList == null)	{
			goodsBatchList = Operator.where("distributionId = ? and barCode = ?", distributionId, barCode).find(GoodsBatchModal.class);
			if (goodsBatchList == null)	{
				goodsBatchList = new ArrayList<>();
			}
		}
		return goodsBatchList;
	}

	public String getBarCode() {
		return barCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}
	
	/**
	 * Includes gifts; for example, operateNum 4 and giftOperateNum 1 give 5.
	 */
	public int getOperateNum() {
		return operateNum + giftOperateNum;
	}
	
	public static List<Map<String, Object>> keyValueListMap(List<ReceiveGoodsModal> list, int billsKind, boolean checkNumber, boolean isBatchNoUsable) {
		List<Map<String, Object>> result = new ArrayList<>();
		if (list != null)	{
			int size = list.size();
			for(int i = 0; i < size; i++) {
				ReceiveGoodsModal aModal = list.get(i);
				// Only lines with some entered quantity are uploaded; operateNum 0 with
				// giftOperateNum 2 is still sent.
				if(aModal.operateNum + aModal.giftOperateNum > 0) {
					result.add(aModal.keyValueMap(billsKind, checkNumber, isBatchNoUsable));
				}
			}
		}
		return result;
	}
	
	public HashMap<String, Object> keyValueMap(int billsKind, boolean checkNumber, boolean isBatchNoUsable) {
		HashMap<String, Object> result = new HashMap<>();
		if(billsKind == 2)	{
			result.put("orderDetailId", detailId);
			result.put("receiveNumbers", operateNum);
			result.put("giftReceiveNumbers", giftOperateNum);
			// Batches are sent only if already loaded, since the field is read directly, while the
			// allocation lines below go through the getter and may query the store.
			if(goodsBatchList != null)	{
				result.put("prodBatchList", GoodsBatchModal.keyValueListMap(goodsBatchList));
			}
			if (checkNumber)	{
				result.put("intfPurchasePlanVos", AllotGoodsModal.keyValueListMap(getAllotGoodsList(), billsKind));
			}
		}	else if (billsKind == 4)	{
			result.put("distributionDetailId", detailId);
			// Kind 4 sends the same detailId under both keys.
			result.put("detailId", detailId);
			result.put("receiveNumber", operateNum);
			result.put("number", number);
		}	else	{
			if (billsKind == 1 && isBatchNoUsable)	{
				result.put("disDetailId", detailId);
				result.put("oriNumber", number);
			}	else	{
				result.put("distributionDetailId", detailId);
				result.put("number", number);
			}
			result.put("receiveNumber", operateNum);
		}
		
		// These common fields are added for every kind.
		result.put("goodsId", goodsId);
		result.put("goodsCode", goodsCode);
		result.put("goodsBarCode", barCode);
		result.put("remarks", remark);
		result.put("isExtraGoods", isExtraGoods);

		return  result;
	}
}
