/*
 * Turns the operator's menu list into flags in two passes. The switch marks one flag per known
 * menuCode, and only after the loop are the home-grid flags derived from those sub-menu flags, so
 * they see every code in the list. The rfCount, rfInventoryQuery and rfDelChoVeAdd codes set their
 * home flags directly. The by-bill, by-scan and direct flags are not set here and keep their
 * default of false.
 */
package model;

import com.google.gson.JsonObject;

/**
 * The WMS menus the operator may open in the chosen warehouse (rfMenuPage). Each sub-menu flag is
 * named after its menu code; the home-grid flags are set from them.
 */
public class MenuPermissions implements java.io.Serializable {

    /**
     * Sub-menu flags, each set true when its exact menu code appears in the list.
     */
    public boolean rfReNormal, rfReFast, rfReDis;
    public boolean rfPutNormal, rfPutPallet;
    public boolean rfPickNormal;
    public boolean rfSorting, rfAssort;
    public boolean rfCheckNomal, rfCheckWave;
    public boolean rfDelBol, rfCargoShip;
    public boolean rfMovePlan, rfMoveNoPlanBySku, rfMoveNoPlanByBatch, rfMoveNoPlanByLoc;

    /**
     * Home-grid flags. Most are derived after parsing, and the rest stay false unless set
     * elsewhere.
     */
    public boolean receiveEnabled, receiveByBillEnabled, receiveByScanEnabled;
    public boolean putawayEnabled, putawayByBillEnabled;
    public boolean pickEnabled, pickByBillEnabled, pickByScanEnabled;
    public boolean secondPickEnabled, distributeEnabled, reviewEnabled;
    public boolean dispatchEnabled, dispatchDirectEnabled, dispatchByScanEnabled, dispatchByBillEnabled;
    public boolean moveEnabled, moveByBillEnabled, moveByScanEnabled, moveDirectEnabled;
    public boolean stocktakingEnabled, stockQueryEnabled;
    public boolean addEnabled;

    /** Null when root has no array under key. */
    public static MenuPermissions fromJson(Object root, String key) {
        JsonObject o = J.obj(root);
        // An absent key has to be checked here, because J.list would turn it into an empty list.
        // Without this check a missing array would give an all-false object instead of null, while
        // an empty array still gives an all-false object.
        if (o == null || o.get(key) == null || !o.get(key).isJsonArray()) return null;
        MenuPermissions p = new MenuPermissions();
        for (JsonObject menu : J.list(o, key)) {
            // Matching is exact and case-sensitive, so codes must arrive spelled as in the cases.
            // A menu without menuCode reads as "" and falls to default. Repeated codes only set
            // the same flag again.
            switch (J.s(menu, "menuCode")) {
                case "rfReNormal": p.rfReNormal = true; break;
                case "rfReFast": p.rfReFast = true; break;
                case "rfReDis": p.rfReDis = true; break;
                case "rfPutNormal": p.rfPutNormal = true; break;
                case "rfPutPallet": p.rfPutPallet = true; break;
                case "rfPickNormal": p.rfPickNormal = true; break;
                case "rfSorting": p.rfSorting = true; break;
                case "rfAssort": p.rfAssort = true; break;
                case "rfCheckNomal": p.rfCheckNomal = true; break;
                case "rfCheckWave": p.rfCheckWave = true; break;
                case "rfDelBol": p.rfDelBol = true; break;
                case "rfCargoShip": p.rfCargoShip = true; break;
                case "rfMovePlan": p.rfMovePlan = true; break;
                case "rfMoveNoPlanBySku": p.rfMoveNoPlanBySku = true; break;
                case "rfMoveNoPlanByBatch": p.rfMoveNoPlanByBatch = true; break;
                case "rfMoveNoPlanByLoc": p.rfMoveNoPlanByLoc = true; break;
                case "rfCount": p.stocktakingEnabled = true; break;
                case "rfInventoryQuery": p.stockQueryEnabled = true; break;
                case "rfDelChoVeAdd": p.addEnabled = true; break;
                // Unknown codes grant nothing.
                default: break;
            }
        }
        // Each home flag is true when any of its sub-menus is allowed. For example, rfReFast alone
        // enables receiving.
        p.receiveEnabled = p.rfReNormal || p.rfReFast || p.rfReDis;
        p.putawayEnabled = p.rfPutNormal || p.rfPutPallet;
        p.pickEnabled = p.rfPickNormal;
        p.secondPickEnabled = p.rfSorting;
        p.distributeEnabled = p.rfAssort;
        p.reviewEnabled = p.rfCheckNomal || p.rfCheckWave;
        p.dispatchEnabled = p.rfDelBol || p.rfCargoShip;
        // Any one of the four move menus enables moving.
        p.moveEnabled = p.rfMovePlan || p.rfMoveNoPlanBySku || p.rfMoveNoPlanByBatch || p.rfMoveNoPlanByLoc;
        return p;
    }
}
