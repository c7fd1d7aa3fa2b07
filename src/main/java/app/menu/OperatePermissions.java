/*
 * Holds one boolean flag for each ERP operate permission as a plain public field, with no logic of
 * its own. Every flag starts false, and code elsewhere fills the flags and reads them. A screen
 * that needs several permissions must check each flag, because none is derived from another here.
 */
package app.menu;

/**
 * The ERP user's operate permissions (camel/hasOperatePermissionMap), kept in
 * AppSession.permissionMap. Each field is one permission; config.PermissionMapUtil asks the
 * server for every field by its name and fills it in. A permission the server does not send stays
 * false.
 */
public class OperatePermissions {
    /**
     * Field names serve as the keys looked up for each permission, so renaming a field changes
     * which permission it receives, and a new field stays false until a value arrives under its
     * name.
     */
    public boolean canEditPrice;
    public boolean showInPrice;
    public boolean showDistributionPrice;
    public boolean receiveDirect;
    public boolean showSalesPrice;
    public boolean showSpecialSalesPrice;
    public boolean stockCheckSubmit;
    public boolean submitAllowed;
    public boolean showPurchasePrice;
    public boolean showStockNum;
    public boolean tallyShowPrice;
    public boolean tallyShowSwitch;
    public boolean tallyShowSupplier;
    public boolean tallyShowRetailPrice;
    public boolean tallyShowExceptionalPrice;
    public boolean canOperateOthersBills;
    /**
     * enableDirectIn and canDirectIn are two independent flags; setting one does not affect the
     * other.
     */
    public boolean enableDirectIn;
    public boolean canDirectIn;
    public boolean planStocktakingEnabled;
    public boolean expiryStocktakingEnabled;
    public boolean receivePeisong;
    public boolean receiveAllocation;
    public boolean receiveFancang;
    public boolean stockQueryEnabled;
    public boolean distributionEnabled;
    public boolean returnWarehouseEnabled;
    public boolean storeOrderEnabled;
    public boolean allocationDeliverEnabled;
    public boolean pickingEnabled;
    public boolean checkEnabled;
    public boolean orderGoodsEnabled;
    public boolean tallyEnabled;
    public boolean returnFactoryEnabled;
    public boolean goodsManageEnabled;
    public boolean allowAddBills;
    public boolean peisongRgPermission;
    public boolean orderRgPermission;
    public boolean allocationRgPermission;
    public boolean returnRgPermission;
    public boolean showWarehouseStockNum;
    public boolean showProvider;
    public boolean showShopStock;
    public boolean showWarehouseStock;
    public boolean showGoodsProfile;
    public boolean stockCheckDraft;
    public boolean userReplace;
    public boolean draftAllowed;
    public boolean enableTallyCheck;
    public boolean enableTallyAdd;
    public boolean batchOperateEnabled;
    public boolean canDeleteErpBills;
    public boolean allowCancel;
    public boolean allowDelete;
    /**
     * Like every field here, it has no setter or check, so any code holding the object can change
     * it.
     */
    public boolean payEnabled;
}
