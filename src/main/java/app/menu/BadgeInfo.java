/*
 * Holds numbered badges, each with a name, a min/max pair and a count, and fills their counts from
 * a JSON object. applyBadges reads one integer per JSON key and passes it, with a fixed badge type
 * number, to setBadgeCount. setBadgeCount writes the count into the first list entry of that type.
 */
package app.menu;

import java.util.List;

import app.util.JsonValues;

import com.google.gson.JsonObject;

public class BadgeInfo {
    public int badgeType;
    public String badgeName;
    public int minValue;
    public int maxValue;
    public int badgeCount;

    public BadgeInfo(int badgeType, String badgeName, int minValue, int maxValue, int badgeCount) {
        this.badgeType = badgeType;
        this.badgeName = badgeName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.badgeCount = badgeCount;
    }

    /**
     * A negative count is ignored and the old count is kept. Only the first entry with a matching
     * type is changed, and if no entry matches, the list is left as it was.
     */
    public static void setBadgeCount(List badges, int badgeType, int badgeCount) {
        if (badgeCount < 0) {
            return;
        }
        int size = badges.size();
        for (int i = 0; i < size; i++) {
            // The list is raw, so every element must be a BadgeInfo or this cast throws
            // ClassCastException.
            BadgeInfo badgeInfo = (BadgeInfo) badges.get(i);
            if (badgeInfo.badgeType == badgeType) {
                badgeInfo.badgeCount = badgeCount;
                return;
            }
        }
    }

    /**
     * Does nothing when either argument is null. Entries whose type is not mapped below, such as 4
     * or 12, keep their counts.
     */
    public static void applyBadges(JsonObject source, List badges) {
        if (source == null || badges == null) {
            return;
        }
        setBadgeCount(badges, 1, JsonValues.getInt(source.get("rfReNormalBadge")));
        setBadgeCount(badges, 2, JsonValues.getInt(source.get("rfReFastBadge")));
        setBadgeCount(badges, 3, JsonValues.getInt(source.get("rfReDisBadge")));
        setBadgeCount(badges, 5, JsonValues.getInt(source.get("rfPutNormalBadge")));
        setBadgeCount(badges, 6, JsonValues.getInt(source.get("rfPutPalletBadge")));
        setBadgeCount(badges, 7, JsonValues.getInt(source.get("rfPickNormalBadge")));
        setBadgeCount(badges, 8, JsonValues.getInt(source.get("rfPickWaveBadge")));
        setBadgeCount(badges, 9, JsonValues.getInt(source.get("rfPickDisBadge")));
        setBadgeCount(badges, 10, JsonValues.getInt(source.get("rfSortingBadge")));
        setBadgeCount(badges, 11, JsonValues.getInt(source.get("rfCargoBadge")));
        setBadgeCount(badges, 13, JsonValues.getInt(source.get("rfAssortBadge")));
        setBadgeCount(badges, 14, JsonValues.getInt(source.get("rfCheckNomalBadge")));
        setBadgeCount(badges, 15, JsonValues.getInt(source.get("rfCheckWaveBadge")));
        setBadgeCount(badges, 16, JsonValues.getInt(source.get("rfDelBolBadge")));
        setBadgeCount(badges, 17, JsonValues.getInt(source.get("rfCargoShipBadge")));
        setBadgeCount(badges, 19, JsonValues.getInt(source.get("rfDelChoVeBadge")));
        setBadgeCount(badges, 23, JsonValues.getInt(source.get("rfMovePlanBadge")));
    }
}
