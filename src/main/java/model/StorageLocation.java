package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage location of a picking note with the goods to pick there.
 */
public class StorageLocation implements java.io.Serializable {

    public String code = "";
    public List<PickingGoods> goodsList = new ArrayList<>();
    /** Sum of the goods' pending quantities. */
    public float pendingNum;
    public int position;
    public boolean selected;

    /**
     * Books a confirmed pick: the picked quantity is no longer pending. The line stays in the list
     * (the expanded list view still counts it) until the next refresh drops lines with nothing pending.
     */
    public void removeGoods(PickingGoods goods) {
        goods.pendingNum = Math.max(0, goods.pendingNum - goods.operateNum);
        updatePending();
    }

    void updatePending() {
        pendingNum = 0;
        for (PickingGoods g : goodsList) {
            pendingNum += g.pendingNum;
        }
    }
}
