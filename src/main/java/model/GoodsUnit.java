package model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit (spec) of a goods line: its name, how many base units it holds, and the barcodes that
 * identify it when scanned.
 */
public class GoodsUnit implements java.io.Serializable {

    public String name = "";
    /** Base units per one of this unit: an entered quantity times ratio is the base quantity. */
    public int ratio = 1;
    public List<String> barcodeList = new ArrayList<>();

    static GoodsUnit fromJson(JsonObject o) {
        GoodsUnit unit = new GoodsUnit();
        unit.name = J.s(o, "unitName");
        unit.ratio = J.has(o, "ratio") ? J.i(o, "ratio") : 1;
        unit.barcodeList = J.strings(o, "barcodes");
        return unit;
    }

    /** The "units" array of a goods line. */
    static List<GoodsUnit> listFrom(JsonObject goods) {
        List<GoodsUnit> units = new ArrayList<>();
        for (JsonObject o : J.list(goods, "units")) {
            units.add(fromJson(o));
        }
        return units;
    }
}
