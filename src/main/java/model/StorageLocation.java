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

    public void removeGoods(PickingGoods goods) {
        goodsList.remove(goods);
        updatePending();
    }

    void updatePending() {
        pendingNum = 0;
        for (PickingGoods g : goodsList) {
            pendingNum += g.pendingNum;
        }
    }
}
