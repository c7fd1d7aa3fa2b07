package app.goods.update;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;

import org.junit.Test;
import org.litepal.Operator;

/** J24: the goods database download at ERP home and the menu updates. */
public class GoodsUpdateTest extends AppTestSupport {

    @Test
    public void erpHomeOffersFullDownloadAndStoresAllGoods() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog prompt = latestDialog();
        assertEquals("PDA暂未同步商品信息，将会影响部分功能的使用，是否全量更新商品信息到本地？",
                ((TextView) prompt.findViewById(R.id.dialogMessage)).getText().toString());
        prompt.findViewById(R.id.dialogCancel).performClick();
        waitUntil(() -> Operator.count(PdaGoodsModal.class) == 6);
    }
}
