package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A warehouse work area (rfWorkAreaList). quantity is the number of open bills in the area.
 */
public class WorkArea implements java.io.Serializable {

    public String id = "";
    public String name = "";
    public float quantity;

    public static List<WorkArea> parseList(Object json, String key) {
        List<WorkArea> list = new ArrayList<>();
        for (JsonObject o : J.list(J.obj(json), key)) {
            WorkArea area = new WorkArea();
            area.id = J.s(o, "id");
            area.name = J.s(o, "name");
            area.quantity = J.f(o, "quantity");
            list.add(area);
        }
        return list;
    }
}
