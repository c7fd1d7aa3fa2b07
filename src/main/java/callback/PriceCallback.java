package callback;

/**
 * 商品价格加载完成回调
 */
public interface PriceCallback {
    void onPriceLoaded(Double billPrice, Double retailPrice, Double exceptionalPrice);
}
