// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.zxing.ZXingView; bga-qrcode-zxing is not served): the
// QRCodeView that decodes with ZXing (com.google.zxing:core, real). Camera frames are absent on this host.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    private BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    private Map<DecodeHintType, Object> mHintMap;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType;
        mHintMap = hintMap;
    }

    private Map<DecodeHintType, Object> hints() {
        if (mBarcodeType == BarcodeType.CUSTOM && mHintMap != null) {
            return mHintMap;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        switch (mBarcodeType) {
            case ONE_DIMENSION:
                for (BarcodeFormat f : new BarcodeFormat[] {BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                        BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION}) {
                    formats.add(f);
                }
                break;
            case TWO_DIMENSION:
                formats.add(BarcodeFormat.AZTEC);
                formats.add(BarcodeFormat.DATA_MATRIX);
                formats.add(BarcodeFormat.MAXICODE);
                formats.add(BarcodeFormat.PDF_417);
                formats.add(BarcodeFormat.QR_CODE);
                break;
            case ONLY_QR_CODE:
                formats.add(BarcodeFormat.QR_CODE);
                break;
            case ONLY_CODE_128:
                formats.add(BarcodeFormat.CODE_128);
                break;
            case ONLY_EAN_13:
                formats.add(BarcodeFormat.EAN_13);
                break;
            case HIGH_FREQUENCY:
                formats.add(BarcodeFormat.QR_CODE);
                formats.add(BarcodeFormat.UPC_A);
                formats.add(BarcodeFormat.EAN_13);
                formats.add(BarcodeFormat.CODE_128);
                break;
            default:
                break;
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return hints;
    }

    @Override
    protected String processPicture(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints());
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                return null;
            }
        }
        return result.getText();
    }
}
