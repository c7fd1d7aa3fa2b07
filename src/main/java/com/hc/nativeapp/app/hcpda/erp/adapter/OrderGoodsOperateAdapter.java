/*
 * Backs a list of order goods rows in which the user views each item, adjusts its quantity by
 * plus/minus taps or a typed value, previews its cover image and removes it. getView inflates or
 * reuses a row, fills it from the OrderGoodsModal at that position and wires handlers that pass
 * the position to the per-action methods. Quantity edits write straight into the model and refresh
 * the row. When sendMode is 1 and localDraft is set, they also save the model, and then
 * changeListener is called. Purchase price and stock are fetched per item from the server and
 * cached as strings on the model, so once both are cached a rebind makes no request.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsModal;

import http.RequestHelper;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.menu.OperatePermissions;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.google.gson.JsonObject;

public class OrderGoodsOperateAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds raw elements; every read casts to OrderGoodsModal, so the list must contain only that
     * type.
     */
    public List goods = new ArrayList();
    /**
     * Read by getView only when a row is first inflated and by updateUnfold on each bind, so it
     * should be set before the list is shown.
     */
    public int viewMode;//viewMode: 0.普通模式  1.折叠模式
    /**
     * sendMode 2 caps quantities at billsOperateNum, sendMode 1 with localDraft persists changes,
     * and values other than 0 and 1 hide stock in bindPriceAndStock.
     */
    public int sendMode;
    public String departId;
    public String sendOrg;
    /**
     * sendType 1 hides stock and sends "provider" as the request's sendType; any other value sends
     * "store".
     */
    public int sendType;
    public boolean localDraft;//为true且sendMode为1时，商品改动同步到本地草稿
    /**
     * Both flags are copied from the session permissions in the constructor; later permission
     * changes reach the adapter only if these public fields are reassigned.
     */
    public boolean showPurchasePrice;
    public boolean showStockNum;
    /**
     * Called after every quantity change, each deletion and each successful or missing-goods
     * price/stock result, so the owner can react; may stay null.
     */
    public OnChangeListener changeListener = null;

    public interface OnChangeListener {
        void onChange();
    }

    /**
     * Keeps the caller's list by reference, so confirmDelete's removals also appear in the
     * caller's list. notifyDataSetChanged runs even when the same list is passed again, which lets
     * callers refresh after editing it in place.
     */
    public void setGoods(List goods) {
        if (this.goods != goods) {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    public OrderGoodsOperateAdapter(Context context) {
        this.context = context;
        OperatePermissions localAppSettings = AppSession.getInstance().permissionMap;
        showPurchasePrice = localAppSettings.showPurchasePrice;
        showStockNum = localAppSettings.showStockNum;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 处理单价与库存相关的数据显示逻辑
     *
     * @param holder    适配器内部类
     * @param goodModel 商品的实体类
     */
    public final void bindPriceAndStock(final ViewHolder holder, final OrderGoodsModal goodModel) {
        // Tagging the price view with the model lets the asynchronous callbacks below write into
        // this row only while it still shows this model; a recycled row has been retagged by then.
        holder.tv_purchasePrice.setTag(goodModel);
        // 单价
        holder.ll_price.setVisibility(View.VISIBLE);
        // 库存
        holder.ll_stockNum.setVisibility(showStockNum ? View.VISIBLE : View.GONE);
        // 进货价
        holder.ll_purchasePrice.setVisibility(showPurchasePrice ? View.VISIBLE : View.GONE);
        // 以下情况不显示库存
        if (this.sendType == 1 || (this.sendMode != 1 && this.sendMode != 0)) {
            holder.ll_stockNum.setVisibility(View.GONE);
            if (!showPurchasePrice) {
                holder.ll_price.setVisibility(View.GONE);
                return;
            }
        }
        // 已有缓存的库存与单价时直接显示
        if (goodModel.storeStockStr != null && goodModel.purchasePriceStr != null) {
            holder.tv_purchasePrice.setText(goodModel.purchasePriceStr);
            holder.tv_stockNum.setText(goodModel.storeStockStr);
            return;
        }
        // 库存不显示时只需显示缓存的单价
        if (goodModel.purchasePriceStr != null && holder.ll_stockNum.getVisibility() == View.GONE) {
            holder.tv_purchasePrice.setText(goodModel.purchasePriceStr);
            return;
        }
        // 显示缓存的库存与单价，没有缓存时显示加载中
        LogUtil.error("OrderGoodsOperateAdapter", "purchasePriceStr1 = " + goodModel.purchasePriceStr);
        if (goodModel.purchasePriceStr != null) {
            holder.tv_purchasePrice.setText(goodModel.purchasePriceStr);
        } else {
            holder.tv_purchasePrice.setText("加载中...");
        }
        if (goodModel.storeStockStr != null) {
            holder.tv_stockNum.setText(goodModel.storeStockStr);
        } else {
            holder.tv_stockNum.setText("加载中...");
        }
        // 获取商品库存与单价：根据商品ID与门店ID从服务器查询库存和单价
        HashMap<String, Object> paramObj = new HashMap<>();
        paramObj.put("goodsId", goodModel.goodsId);
        paramObj.put("departId", departId);
        if (!TextUtils.isEmpty(sendOrg)) {
            paramObj.put("sendOrg", sendOrg);
        }
        paramObj.put("sendType", sendType == 1 ? "provider" : "store");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getStoreStockAndPriceByShopOrder", paramObj, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                JsonObject resultObj = (JsonObject) object;
                LogUtil.logObject("OrderGoodsOperateAdapter", object, "商品单价和仓库可用库存");
                String purchasePriceStr = JsonValues.getString(resultObj.get("purchasePrice"));
                String storeStockStr = JsonValues.getString(resultObj.get("storeStock"));
                // Only a response carrying at least one of the two values updates the model;
                // otherwise both views keep their loading text.
                if (!TextUtils.isEmpty(purchasePriceStr) || !TextUtils.isEmpty(storeStockStr)) {
                    // The raw price is divided by 10000 before formatting, e.g. 125000 becomes
                    // 12.5, while purchasePrice keeps the undivided value.
                    String purchasePrice = NumberFormats.getFlexFormat().format(JsonValues.getDouble(resultObj.get("purchasePrice")) / 10000.0);
                    goodModel.purchasePrice = JsonValues.getDouble(resultObj.get("purchasePrice"));
                    LogUtil.error("OrderGoodsOperateAdapter", "purchasePriceStr = " + goodModel.purchasePriceStr);
                    goodModel.purchasePriceStr = purchasePrice;
                    goodModel.storeStockStr = storeStockStr;
                    if (holder.tv_purchasePrice.getTag() == goodModel) {
                        holder.tv_purchasePrice.setText(purchasePrice);
                        holder.tv_stockNum.setText(storeStockStr);
                    }
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only failures that GoodsBarcodeUtils classifies as a branch or missing-goods
                // message cache "--", and that cache stops further requests for this item. Other
                // failures cache nothing, so the next bind retries.
                if (GoodsBarcodeUtils.isBranchOrMissingGoodsMessage(msg)) {
                    goodModel.purchasePriceStr = "--";
                    goodModel.storeStockStr = "--";
                    if (holder.tv_purchasePrice.getTag() == goodModel) {
                        holder.tv_purchasePrice.setText("--");
                        holder.tv_stockNum.setText("--");
                    }
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The viewMode 0 visibility changes are applied only on inflation; a reused row already
        // carries them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_order_goods_operate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            //普通模式
            if (viewMode == 0) {
                holder.layout_operate.setVisibility(View.GONE);
                holder.iv_unfold.setVisibility(View.GONE);
                holder.iv_remark.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderGoodsModal goodModel = (OrderGoodsModal) goods.get(position);
        // Unfold state lives on the model, not the view, so a recycled row takes the state of the
        // item it now shows.
        updateUnfold(holder, goodModel.isUnfold);
        // The image is hidden in offline mode or when the item has no cover URL.
        if (!StoragePaths.offlineMode && !TextUtils.isEmpty(goodModel.coverImage)) {
            holder.iv_goodsImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(goodModel.coverImage, holder.iv_goodsImage, DrawableIds.ic_goods_placeholder);
        } else {
            holder.iv_goodsImage.setVisibility(View.GONE);
        }
        holder.tv_barCode.setText(goodModel.barCode);
        holder.tv_goodsName.setText(goodModel.goodsName);
        holder.tv_operateNumText.setText("x" + goodModel.operateNum);
        holder.tv_operateNum.setText(goodModel.operateNum + "");

        //数量限制与无效数量文字提示
        if (goodModel.enableInvalidNumberText(true)) {
            holder.tv_numDesc.setText(goodModel.getLimitNumDesc(true));
            if (goodModel.isInvalidNumber(true, false)) {
                holder.tv_invalidNumberText.setVisibility(View.VISIBLE);
            } else {
                holder.tv_invalidNumberText.setVisibility(View.GONE);
            }
        } else {
            holder.tv_numDesc.setText("");
            holder.tv_invalidNumberText.setVisibility(View.GONE);
        }

        holder.tv_remark.setText(goodModel.remark);

        // When neither value may be shown, the price and stock views are not touched on this bind.
        if (showPurchasePrice || showStockNum) {
            bindPriceAndStock(holder, goodModel);
        }

        // Listeners are replaced on each bind and capture this position; after a deletion,
        // notifyDataSetChanged rebinds the rows, so the captured positions are refreshed.
        holder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(holder, position);
            }
        });
        holder.iv_goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewCover(holder, position);
            }
        });
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, false);
            }
        });
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, true);
            }
        });
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the dialog on finger release; returning false leaves the event to the
                // view's default handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showInputDialog(holder, position);
                }

                return false;
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(holder, position);
            }
        });
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_barCode, goodModel.barCode);
        }

        return convertView;
    }

    /**
     * 展开/折叠商品的补充信息
     *
     * @param holder   holder
     * @param position position
     */
    public void toggleUnfold(ViewHolder holder, int position) {
        // Flips the stored flag first so the state survives scrolling, then updates this row's
        // views.
        OrderGoodsModal currentGoods = (OrderGoodsModal) goods.get(position);
        currentGoods.isUnfold = !currentGoods.isUnfold;
        updateUnfold(holder, currentGoods.isUnfold);
    }

    /**
     * 预览商品图片
     *
     * @param holder holder
     * @param position position
     */
    public void previewCover(ViewHolder holder, int position) {
        OrderGoodsModal currentGoods = (OrderGoodsModal) goods.get(position);
        ArrayList<String> imagePaths = new ArrayList<String>();
        String imagePath = currentGoods.coverImage;
        if (TextUtils.isEmpty(imagePath)) {
            DialogUtil.showMessage("暂无图片预览");
            return;
        }
        imagePaths.add(imagePath);
        previewPhotos(imagePaths, 0);
    }

    @AfterPermissionGranted(151)
    private void previewPhotos(ArrayList<String> imagePaths, int currentIndex) {
        // Returns early for a null list or an out-of-range index, before any intent is built.
        if (imagePaths == null || currentIndex >= imagePaths.size()) {
            return;
        }
        // For the brand matched here, the preview opens without a permission check; elsewhere it
        // opens only once WRITE_EXTERNAL_STORAGE is held, otherwise permission is requested.
        if (android.os.Build.BRAND.contentEquals("OPPO")) {
            ((Activity) context).startActivityForResult(GoodsBarcodeUtils.buildPhotoPreviewIntent(context, imagePaths, currentIndex), 151);
        } else {
            if (EasyPermissions.hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                ((Activity) context).startActivityForResult(GoodsBarcodeUtils.buildPhotoPreviewIntent(context, imagePaths, currentIndex), 151);
            } else {
                // The request code here matches the annotation and the startActivityForResult
                // calls.
                EasyPermissions.requestPermissions((Activity) context, "图片预览需要以下权限:\n\n1.访问设备上的照片", 151, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * 更改发货数量
     *
     * @param holder   holder
     * @param position position
     * @param increase increase
     */
    public void changeOperateNum(ViewHolder holder, int position, boolean increase) {
        // Plays a beep on every tap, including taps that are then rejected.
        OrderGoodsModal currentGoods = (OrderGoodsModal) goods.get(position);
        SoundPlayer.getInstance().playBeep(this.context);
        int operateNum = currentGoods.operateNum;
        if (increase) {
            operateNum++;
            if (sendMode == 2) {
                // With sendMode 2, billsOperateNum 5 and a current quantity of 5, a plus tap gives
                // 6 and is rejected without changing the model.
                if (operateNum > currentGoods.billsOperateNum) {
                    DialogUtil.showSuccessMessage("数量不能超过单据中该商品的要货数");
                    return;
                }
            }
            // At 99999 a plus tap would give 100000 and is rejected.
            if (operateNum > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            operateNum--;
        }
        String operateNumStr;
        // Minus never goes below 1: from 1 it computes 0 and resets it to 1, though the model is
        // still rewritten and the listener still fires.
        if (operateNum > 0) {
            operateNumStr = operateNum + "";
        } else {
            operateNum = 1;
            operateNumStr = "1";
        }

        currentGoods.operateNum = operateNum;

        updateInvalidText(holder, currentGoods);

        //更新临时草稿
        if (sendMode == 1 && localDraft) {
            currentGoods.save();
        }

        holder.tv_operateNumText.setText("x" + operateNumStr);
        holder.tv_operateNum.setText(operateNumStr);
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * Changes the warning only while the model enables it; when disabled, the view keeps its
     * current visibility, whereas getView hides it.
     */
    public void updateInvalidText(ViewHolder holder, OrderGoodsModal currentGoods) {
        if (currentGoods.enableInvalidNumberText(true)) {
            if (currentGoods.isInvalidNumber(true, false)) {
                holder.tv_invalidNumberText.setVisibility(View.VISIBLE);
            } else {
                holder.tv_invalidNumberText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除发货商品
     *
     * @param holder   holder
     * @param position position
     */
    public void confirmDelete(ViewHolder holder, int position) {
        // The index is checked only before the dialog is shown. onCancel (the 确定 button) reads the item by the
        // same position once the user confirms.
        if (position < goods.size()) {
            String dialogTitle = "温馨提示";
            // When deletion would also remove the item from the local draft, the title says so.
            if (this.sendMode == 1 && this.localDraft) {
                dialogTitle = "本操作将会删除本地草稿单的商品";
            }
            DialogUtil.showOkCancelDialog(this.context, dialogTitle, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    OrderGoodsModal currentGoods = (OrderGoodsModal) goods.get(position);
                    // Zeroes the quantity on the model object itself before it is dropped from the
                    // list.
                    currentGoods.operateNum = 0;
                    if (sendMode == 1 && localDraft) {
                        currentGoods.delete();
                    }
                    // remove(int) removes by index; this is the caller's list object, see
                    // setGoods.
                    OrderGoodsOperateAdapter.this.goods.remove(position);
                    OrderGoodsOperateAdapter.this.notifyDataSetChanged();
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });
        }
    }

    /**
     * Has no effect in viewMode 0, where getView hid the fold controls on inflation.
     */
    public void updateUnfold(ViewHolder holder, boolean isUnfold) {
        if (viewMode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_unfolded);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_folded);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    public final void showInputDialog(ViewHolder holder, int position) {
        final OrderGoodsModal currentGoods = (OrderGoodsModal) goods.get(position);
        final String titleText = currentGoods.barCode + "-" + currentGoods.goodsName;
        // The limit description is passed to the dialog only when the model enables invalid-number
        // text; otherwise null is passed.
        String limitNumDesc = null;
        if (currentGoods.enableInvalidNumberText(true)) {
            limitNumDesc = currentGoods.getLimitNumDesc(true);
        }
        String numberStr = currentGoods.operateNum + "";
        InputDialogUtils.showInputDialog(context, titleText, limitNumDesc, numberStr, "请输入数量", "确定", "取消", true, true, 2, 5, null, new InputDialogUtils.InputListener() {
            @Override
            public boolean validate(String text) {
                int number;
                // Empty input and values below 1 keep the dialog open, and a model with limits
                // enabled can also refuse the number through isInvalidNumber.
                if (TextUtils.isEmpty(text)) {
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                } else {
                    number = Integer.parseInt(text);
                    if (number <= 0) {
                        DialogUtil.showSuccessMessage("数量不能小于1");
                        return false;
                    }
                }
                if (currentGoods.enableInvalidNumberText(true)) {
                    if (currentGoods.isInvalidNumber(true, number, true)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onConfirm(String text) {
                if (text == null) {
                    return;
                }
                int number = Integer.parseInt(text);
                // Unlike the plus button, an over-limit typed value is clamped rather than
                // refused: with billsOperateNum 10, an input of 12 becomes 10.
                if (sendMode == 2) {
                    if (number > currentGoods.billsOperateNum) {
                        DialogUtil.showSuccessMessage("数量不能超过单据中该商品的要货数");
                        number = currentGoods.billsOperateNum;
                    }
                }
                // Values above 99999 are clamped to 99999 after the sendMode 2 cap.
                if (number > 99999) {
                    DialogUtil.showSuccessMessage("数量不能大于99999");
                    number = 99999;
                }
                currentGoods.operateNum = number;
                updateInvalidText(holder, currentGoods);

                //更新临时草稿
                if (sendMode == 1 && localDraft) {
                    currentGoods.save();
                }

                holder.tv_operateNumText.setText("x" + number);
                holder.tv_operateNum.setText(number + "");
                if (changeListener != null) {
                    changeListener.onChange();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Field names and types must match the assignments in
     * OrderGoodsOperateAdapter$ViewHolder_ViewBinding, which fills them.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.iv_goodsImage)
        ImageView iv_goodsImage;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;
        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;
        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;
        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;
        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;
        @BindView(ResourceIds.tv_numDesc)
        TextView tv_numDesc;
        @BindView(ResourceIds.tv_invalidNumberText)
        TextView tv_invalidNumberText;
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;
        @BindView(ResourceIds.ll_price)
        LinearLayout ll_price;
        @BindView(ResourceIds.ll_stockNum)
        LinearLayout ll_stockNum;
        @BindView(ResourceIds.tv_stockNum)
        TextView tv_stockNum;
        @BindView(ResourceIds.ll_purchasePrice)
        LinearLayout ll_purchasePrice;
        @BindView(ResourceIds.tv_purchasePrice)
        TextView tv_purchasePrice;

        /**
         * Runs once per inflated row; getView stores the holder as the row's tag and reuses it for
         * later binds.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
