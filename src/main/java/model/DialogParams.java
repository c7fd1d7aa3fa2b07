package model;

import com.google.gson.JsonObject;

/**
 * What the target-location dialog shows after a bill is done: the bill (code, name), three
 * quantity lines (each a float and its int twin), the label and the advised location.
 */
public class DialogParams implements java.io.Serializable {

    public String code = "";
    public String name = "";
    public String label = "";
    public String toLocation = "";
    public float firstLineText;
    public int firstLineValue;
    public float secondLineText;
    public int secondLineValue;
    public float thirdLineText;
    public int thirdLineValue;

    /** Null when json is not an object. */
    public static DialogParams fromJson(Object json) {
        JsonObject o = J.obj(json);
        if (o == null) return null;
        DialogParams p = new DialogParams();
        p.code = J.s(o, "billNo");
        p.name = J.s(o, "receiverName");
        p.label = J.s(o, "label");
        p.toLocation = J.s(o, "toLocation");
        p.firstLineText = J.f(o, "planQty");
        p.firstLineValue = (int) p.firstLineText;
        p.secondLineText = J.f(o, "doneQty");
        p.secondLineValue = (int) p.secondLineText;
        p.thirdLineText = J.f(o, "pendingQty");
        p.thirdLineValue = (int) p.thirdLineText;
        return p;
    }
}
