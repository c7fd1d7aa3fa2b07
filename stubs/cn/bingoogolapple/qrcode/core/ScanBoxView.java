// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.core.ScanBoxView; bga-qrcode-core is not served): the
// scan frame over the preview; here it only draws the tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "将二维码/条码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Draws only the tip lines, centred from mid-height down; the library's box also draws the
     * frame and scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (tipText == null) {
            return;
        }
        String[] lines = tipText.split("\n");
        float y = getHeight() / 2f;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += paint.getTextSize() * 1.4f;
        }
    }
}
