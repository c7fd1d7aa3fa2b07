/*
 * Holds one line of a return bill, parsed from a detailList element and written back as a map for
 * upload. The return quantity seeds operateNum, which the bill sums into its total and sends back
 * as returnNumber.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ReturnGoodsModal extends BaseGoodsModal	{

	public int receiveNum = 0;
	public int returnNumber = 0;
	/**
	 * -10000 is the starting value, also used when inStockNumber is absent and by
	 * ReturnGoodsBillsModal.resetStockNumber.
	 */
	public int stockNumber = -10000;
	
	public String officeId = "";
	public String billsId = "";

	//将Json转成退货商品
	public static ReturnGoodsModal getModalFromJsonObject(JsonObject jsonObject, String billsId, int theType) {
		if(jsonObject == null)	{
			// A null element yields an empty modal, which the array loop keeps.
			return new ReturnGoodsModal();
		}

		ReturnGoodsModal modal = new ReturnGoodsModal();
		modal.initBaseModalFromJsonObject(jsonObject);

		modal.detailId = JsonValues.getString(jsonObject.get("detailId"));
		modal.receiveNum = JsonValues.getInt(jsonObject.get("receiveNumber"));
		modal.returnNumber = JsonValues.getInt(jsonObject.get("returnNumber"));
		
		// Editing starts from the server's return quantity, which keyValueMap sends back as
		// returnNumber.
		modal.operateNum = modal.returnNumber;
		
		modal.stockNumber = JsonValues.getInt(jsonObject.get("inStockNumber"), -10000);
		
		modal.billsId = billsId;	
		return modal;
	}

	//退货商品清单
	public static List<ReturnGoodsModal> getModalsFromJsonArray(JsonArray jsonArray, String billsId, int theType) {
		if(jsonArray == null)	{
			return new ArrayList<>();
		}

		List<ReturnGoodsModal> resultObjects = new ArrayList<>();
		
		for(int i = 0; i < jsonArray.size(); i++)	{
			ReturnGoodsModal modal = getModalFromJsonObject(JsonValues.getObject(jsonArray.get(i)), billsId, theType);
			if(modal != null)	{
				resultObjects.add(modal);
			}
		}
		return resultObjects;
	}

	public static List<ReturnGoodsModal> getModalsFromJsonObject(Object object, String aPieceOfJson, String billsId, int theType) {
		return getModalsFromJsonArray(JsonValues.getArray(object, aPieceOfJson), billsId, theType);
	}
	
	/**
	 * One map per line, in list order; a null list gives an empty list.
	 */
	public static List<Map<String, Object>> keyValueListMap(List<ReturnGoodsModal> list, int billsKind) {
		List<Map<String, Object>> result = new ArrayList<>();
		if (list != null)	{
			int qty = list.size();
			for(int i = 0; i < qty; i++) {
				ReturnGoodsModal aModal = list.get(i);
				Map<String, Object> map = aModal.keyValueMap(billsKind);
				result.add(map);
			}
		}
		return result;
	}

	public HashMap<String, Object> keyValueMap(int billsKind) {
		HashMap<String, Object> result = new HashMap<>();

		// Only these five fields are sent for each line, with the edited operateNum under
		// returnNumber.
		result.put("detailId", detailId);
		result.put("goodsCode", goodsCode);
		result.put("goodsBarCode", barCode);
		result.put("returnNumber", operateNum);
		result.put("remarks", remark);
		
		return result;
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
	 * Unlike the receiving line, there is no gift part to add.
	 */
	public int getOperateNum() {
		return operateNum;
	}
}
