// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.core.QRCodeView; bga-qrcode-core is not served): the
// scanner view. This host has no camera: startCamera/startSpot only keep state and no frame is ever read. Decoding a
// picture file is real (ZXing, see ZXingView) and its result goes to Delegate.onScanQRCodeSuccess on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    protected boolean mCameraOpened;
    protected boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        mCameraOpened = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpened = false;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        mScanBoxView.setVisibility(GONE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the picture file in the background and hands the text (null if none was found) to the delegate. */
    public void decodeQRCode(final String picturePath) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String decoded;
                try {
                    decoded = processPicture(picturePath);
                } catch (RuntimeException e) {
                    decoded = null;
                }
                final String result = decoded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "qrcode-decode").start();
    }

    protected abstract String processPicture(String picturePath);
}
