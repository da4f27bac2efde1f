/*
 * Returns a station code to the caller, either decoded from the camera preview by zxing or typed
 * into a dialog. surfaceCreated opens the back camera and registers this class as the preview
 * callback. Each frame is decoded on a new thread unless a decode is running or a result was
 * found. returnResult sets RESULT_OK with the text and an optional thumbnail, then finishes.
 * surfaceDestroyed releases the camera.
 */
package car.power.zhidianwulian.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.BaseAtivity;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.InputStationCodeDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫码页：相机预览帧交给 zxing 解码，也可手动输入充电桩编码。结果放在 codedContent(扫码时另有 codedBitmap)中返回
 */
@ContentView(R.layout.capture_activity_layout)
public class CaptureActivity extends BaseAtivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    /**
     * Targets the activity by an implicit action string; the empty Bundle adds no data.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.captureactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @ViewInject(R.id.capture_preview)
    private SurfaceView capture_preview;

    private Camera camera;
    private Camera.Size previewSize;
    // 正在解码或已得到结果时，新的预览帧直接丢弃
    private volatile boolean decoding = false;
    /**
     * One reader is reused for every frame and reset after each attempt in the finally block.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because it fills capture_preview, which the line after
        // super.onCreate dereferences.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        capture_preview.getHolder().addCallback(this);
    }

    @Event(R.id.capture_input_code_btn)
    private void clicks(View v) {
        // 手动输入充电桩编码
        new InputStationCodeDialog(this, new InputStationCodeDialog.StationCodeCallBack() {
            @Override
            public void callBackCode(String code) {
                returnResult(code, null);
            }
        }).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open with no argument opens the first back-facing camera.
            camera = Camera.open();
            // 没有后置摄像头时为 null
            if (camera == null) {
                return;
            }
            // Rotates the on-screen preview 90 degrees for portrait; the frame bytes passed to
            // onPreviewFrame are not rotated.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the device lists it; otherwise the default mode
            // stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Saved for onPreviewFrame, which needs the frame width and height to read the
            // luminance plane.
            previewSize = parameters.getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("charges_充电", "打开相机失败", e);
            // The manual code button still works after this failure.
            IToast.show("无法打开相机，请输入充电桩编码");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding) {
            return;
        }
        // Set on the callback thread before the worker starts, so frames arriving in the meantime
        // return at the check above.
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first width times height bytes of an NV21 frame form the luminance plane.
                // The whole frame is used, with no cropping or mirroring.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                        0, 0, previewSize.width, previewSize.height, false);
                try {
                    final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                    // renderThumbnail halves each side, and the scaling keeps the aspect ratio
                    // using integer math. For example, a 640 by 480 preview gives a 320 by 240
                    // thumbnail, which is then scaled to 200 by 150.
                    Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                            source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                    // 缩小后放入结果，避免 Intent 过大
                    final Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail, 200,
                            200 * source.getThumbnailHeight() / source.getThumbnailWidth(), false);
                    // setResult and finish run on the UI thread. decoding stays true, so later
                    // frames are dropped until the activity closes; only a ReaderException resets
                    // it, which lets the next frame be tried.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnResult(result.getText(), bitmap);
                        }
                    });
                } catch (ReaderException e) {
                    // 这一帧没有二维码，继续解下一帧
                    decoding = false;
                } finally {
                    // Runs whether a code was found or not, clearing the reader's state before the
                    // next attempt.
                    reader.reset();
                }
            }
        }).start();
    }

    /**
     * The manual path passes a null bitmap, so codedBitmap is then present but null.
     */
    private void returnResult(String content, Bitmap bitmap) {
        Intent intent = new Intent();
        intent.putExtra(DECODED_CONTENT_KEY, content);
        intent.putExtra(DECODED_BITMAP_KEY, bitmap);
        setResult(RESULT_OK, intent);
        finish();
    }
}
