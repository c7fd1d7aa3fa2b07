/*
 * Checks ShopSearchActivity, which lists offices, shops, stores or suppliers depending on the
 * shopSearchType extra and narrows the list by keyword. One test opens it from the 计划盘点 screen and
 * feeds the picked row back by hand, because Robolectric does not deliver activity results on its
 * own. The other tests start it directly through open with chosen extras. names turns the
 * adapter's rows into display names for comparison, whatever row type a kind yields.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.GoodsCategory;
import app.model.StoreInfo;
import app.model.SupplierParser;

/** The office/shop/store/supplier picker. */
public class ShopSearchTest extends AppTestSupport {

    @Test
    public void officeFoundByKeywordGoesBackToTheAskingScreen() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        StocktakingActivity stocktaking = openErpMenu(home, "计划盘点", StocktakingActivity.class);
        stocktaking.findViewById(R.id.layout_customer).performClick();
        // Peeked before nextActivity so that the request intent is still at hand for receiveResult
        // below.
        Intent request = shadowOf(stocktaking).peekNextStartedActivity();
        ShopSearchActivity search = nextActivity(stocktaking, ShopSearchActivity.class);
        assertEquals(List.of("中山路店", "解放路加盟店"), names(search));

        ((EditText) search.findViewById(R.id.et_search)).setText("加盟");
        // Typing alone refilters the list: "加盟" keeps only 解放路加盟店, which then becomes row 0.
        assertEquals(List.of("解放路加盟店"), names(search));
        ((ListView) search.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The picker sets 1000 as its result code on a pick, and the same code is passed back to
        // the asking screen.
        assertEquals(1000, shadowOf(search).getResultCode());
        shadowOf(stocktaking).receiveResult(request, 1000, shadowOf(search).getResultIntent());
        assertEquals("解放路加盟店", ((TextView) stocktaking.findViewById(R.id.tv_customerName)).getText().toString());
    }

    @Test
    public void withoutSearchAllOnlyTheUsersOwnOfficeIsOfferedAndNothingIsAsked() {
        storeAuthorization();
        loginErp("zhang", "123456");
        ShopSearchActivity search = open(new Intent().putExtra("shopSearchType", 0));
        // Type 0 without isSearchAll lists only the office of the logged-in user.
        assertEquals(List.of("中山路店"), names(search));
    }

    @Test
    public void eachPickerKindListsWhatItsServerPathAnswers() {
        storeAuthorization();
        loginErp("zhang", "123456");
        // Each list is compared in the order the server answers, so a change of order also fails
        // these checks.
        assertEquals(List.of("中心配送仓", "退货仓"), names(open(new Intent().putExtra("shopSearchType", 2))));
        assertEquals(List.of("退货仓"), names(open(new Intent().putExtra("shopSearchType", 3))));
        assertEquals(List.of("鲜丰食品有限公司", "华润饮料有限公司"), names(open(new Intent().putExtra("shopSearchType", 4))));
        assertEquals(List.of("中山路店", "解放路加盟店", "中心配送仓", "退货仓"),
                names(open(new Intent().putExtra("shopSearchType", 1).putExtra("isSearchAll", true))));
        assertEquals(List.of("中山路店", "解放路加盟店"),
                names(open(new Intent().putExtra("shopSearchType", 5).putExtra("isSearchAll", true))));
        // With isShowLeaguelShop false and alwaysReload set, type 5 drops 解放路加盟店 and keeps only
        // 中山路店.
        assertEquals(List.of("中山路店"),
                names(open(new Intent().putExtra("shopSearchType", 5).putExtra("isSearchAll", true).putExtra("alwaysReload", true).putExtra("isShowLeaguelShop", false))));
        assertEquals(List.of("中山路店", "解放路加盟店"), names(open(new Intent().putExtra("shopSearchType", 6))));
    }

    private static ShopSearchActivity open(Intent extras) {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ShopSearchActivity.class)).setup().get();
        // Runs main-looper tasks posted up to 100 ms ahead, so delayed loads have started before
        // the wait below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView rows = search.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return search;
    }

    static List<String> names(ShopSearchActivity search) {
        ListView rows = search.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.adapter.getCount(); i++) {
            Object row = search.adapter.getItem(i);
            // Any row that is neither a GoodsCategory nor a StoreInfo is cast to SupplierParser,
            // so a row of any other type would throw ClassCastException.
            names.add(row instanceof GoodsCategory ? ((GoodsCategory) row).name
                    : row instanceof StoreInfo ? ((StoreInfo) row).storeName : ((SupplierParser) row).name);
        }
        return names;
    }
}
