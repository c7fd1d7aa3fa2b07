/*
 * Holds the header of a bill as a LitePal-persisted Serializable entity: sender and receiver
 * name/id/code triples, bill id, status, total count, remark and date. The update methods write
 * each triple as a unit, and the clear methods blank it. The ByOffice variants copy name, id and
 * code from a GoodsCategory.
 */
package com.hc.nativeapp.app.hcpda.erp.entity;

import app.model.CompanyInfo;
import app.model.GoodsCategory;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 拣货单,收货单,出货单,调拨单
 */
public class BaseBillsModal extends LitePalSupport implements Serializable {
    public String deliveryName = "";
    public String deliveryId = "";
    public String deliveryCode = "";
    public String receiverName = "";
    public String receiverId = "";
    public String receiverCode = "";

    public String billsId = "";
    public int status = 0;
    public String statusText = "";

    public int totalNumber = 0;//商品数量

    public String remark = "";
    public String createDate = "";

    public String officeId = "";

    public boolean isLocalBills = false;

    public void clearDelivery() {
        updateDeliveryCodeName("", "", "");
    }

    public void clearReceiver() {
        updateReceiverCodeName("", "", "");
    }

    /**
     * Puts the name argument into company.id and the id argument into company.parentId; no other
     * CompanyInfo field is set.
     */
    public CompanyInfo getCompanyModal(String name, String id) {
        CompanyInfo company = new CompanyInfo();
        company.id = name;
        company.parentId = id;
        return company;
    }

    public void updateDeliveryCodeName(String deliveryName, String deliveryId, String deliveryCode) {
        this.deliveryName = deliveryName;
        this.deliveryId = deliveryId;
        this.deliveryCode = deliveryCode;
    }

    public void updateDeliveryCodeNameByOffice(GoodsCategory office) {
        // A null office leaves the current sender fields untouched instead of clearing them.
        if (office != null)
            updateDeliveryCodeName(office.name, office.id, office.code);
    }

    public void updateReceiverCodeName(String receiverName, String receiverId, String receiverCode) {
        this.receiverName = receiverName;
        this.receiverId = receiverId;
        this.receiverCode = receiverCode;
    }

    public void updateReceiverCodeNameByOffice(GoodsCategory office) {
        // A null office leaves the current receiver fields untouched instead of clearing them.
        if (office != null)
            updateReceiverCodeName(office.name, office.id, office.code);
    }
}
