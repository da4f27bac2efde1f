/*
 * Runs a bottom-aligned, screen-wide page where the user takes a photo or picks one from a
 * gallery, has it cropped by the platform crop intent, and uploads the cropped file as the head
 * picture. A camera tap checks the camera permission and then starts the camera; an album tap
 * starts ACTION_GET_CONTENT. Each onActivityResult step hands on to the next: a capture or pick
 * goes to cropPhoto, and a finished crop goes to HomePageRequest.uploadHeadIcon. On success
 * requestCallBack stores the new head picture URL in the cached user. photoUri and photoOutputUri
 * carry the file locations between these round trips.
 */
package car.power.zhidianwulian.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.UserInfoResultBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NearStakeGroupActivity extends Activity {
    /**
     * 拍照请求权限请求码
     */
    private static final int TAKE_PHOTO_PERMISSION_REQUEST_CODE = 0;

    /**
     * 读写储存卡内容请求权限请求码
     */
    private static final int WRITE_SDCARD_PERMISSION_REQUEST_CODE = 1;

    /**
     * 拍照请求码
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 3;

    /**
     * 从相册选取图片请求码
     */
    private static final int CHOICE_FROM_ALBUM_REQUEST_CODE = 4;

    /**
     * 裁切照片请求码
     */
    private static final int CROP_PHOTO_REQUEST_CODE = 5;

    /**
     * Passed to uploadHeadIcon and matched in both callbacks; replies under other codes do
     * nothing.
     */
    private static final int UPLOADHEADICON_CODE = 1000;

    /**
     * 成员变量，按钮等控件
     */
    private Context mContext;
    private TextView startCameraButton = null;
    private TextView choiceFromAlbumButton = null;
    private ImageView pictureImageView = null;

    /**
     * 拍照得到的图片的Uri
     */
    private Uri photoUri = null;

    /**
     * 裁切照片输出所得到的Uri
     */
    private Uri photoOutputUri = null;

    /**
     * 点击按钮响应事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Compares by reference against the two bound views. The camera path checks CAMERA
        // permission on every tap; the album path needs none.
        public void onClick(View v) {
            if (v == startCameraButton) {
                /**
                 * 点击"打开相机"按钮
                 * 若有访问相机权限，打开相机进行拍照
                 * 否则，请求相机权限
                 */
                if (ContextCompat.checkSelfPermission(NearStakeGroupActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // If permission is granted, onRequestPermissionsResult calls startCamera, so
                    // the tap carries on.
                    ActivityCompat.requestPermissions(NearStakeGroupActivity.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
                } else {
                    startCamera();
                }
            } else if (v == choiceFromAlbumButton) {
                /**
                 * 点击"从相册选取"按钮
                 * 直接从相册中选取照片
                 */
                choiceFromAlbum();
            }
        }
    };

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.nearstakegroupactivity");
        intent.putExtras(new Bundle());
        return intent;
    }


    /**
     * Returns the current window attributes with the width set to the screen's width in pixels;
     * the height is left as it was.
     */
    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager m = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paizhao);
        mContext = this;
        /**
         * 得到按钮和显示图片的ImageView，设置按钮监听器
         */
        startCameraButton = (TextView) findViewById(R.id.startCameraButton);
        startCameraButton.setOnClickListener(clickListener);
        choiceFromAlbumButton = (TextView) findViewById(R.id.choiceFromAlbumButton);
        choiceFromAlbumButton.setOnClickListener(clickListener);
        pictureImageView = (ImageView) findViewById(R.id.pictureImage);

        // Applied after setContentView, together with bottom gravity, so the page spans the screen
        // and sits at its bottom edge.
        WindowManager.LayoutParams params = setSize();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(params);

        /**
         * 检查授权
         * 如没有读写内存卡内容权限，请求获取权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asked for once at creation; a refusal only shows a toast and the buttons keep
            // working.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_SDCARD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 打开摄像头进行拍照，并保存照片
     */
    private void startCamera() {
        /**
         * 创建File对象，用于存储拍照后的照片
         * 把它存放在应用关联缓存目录里
         */
        File outputImage = new File(getExternalCacheDir(), "image.jpg");
        // Deleting and recreating gives the camera an empty file under a fixed name, so each new
        // photo replaces the last. An IOException is only printed, and the URI is still built.
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        /**
         * 调用FileProvider.getUriForFile将File对象转换为一个封装过的Uri对象
         */
        photoUri = FileProvider.getUriForFile(this, "com.zhi_dian.provider", outputImage);

        /**
         * 启动相机程序
         */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to photoUri, which is why the TAKE_PHOTO
        // case crops photoUri rather than the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }

    /**
     * 从相册选取照片
     */
    private void choiceFromAlbum() {
        // The picker returns the chosen image's URI in data.getData(), which the CHOICE_FROM_ALBUM
        // case passes to cropPhoto.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOICE_FROM_ALBUM_REQUEST_CODE);
    }

    /**
     * 裁切照片
     */
    private void cropPhoto(Uri inputUri) {

        // This action is not part of the public platform API, so a device may have no activity for it.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(inputUri, "image/*");
        // Lets the crop activity read the input, whether it is the FileProvider photo or a gallery
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The crop activity writes a file in the app's external cache through the FileProvider; it
        // is read back from photoOutputUri's path in onActivityResult.
        File outputImage = new File(getExternalCacheDir(), "image_output.jpg");
        photoOutputUri = Uri.fromFile(outputImage);
        Uri outputUri = FileProvider.getUriForFile(this, "com.zhi_dian.provider", outputImage);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The FileProvider URI needs an explicit write grant, and the handling package is not
        // known in advance, so every activity that matches the intent gets one.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            grantUriPermission(info.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        try {
            startActivityForResult(intent, CROP_PHOTO_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到裁剪照片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求权限回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            case WRITE_SDCARD_PERMISSION_REQUEST_CODE:
                // When storage permission is granted nothing more happens; only a refusal is
                // reported.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "读写内存卡内容权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * startActivityForResult()回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and the page stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                    cropPhoto(photoUri);
                    break;
                case CHOICE_FROM_ALBUM_REQUEST_CODE:
                    cropPhoto(data.getData());
                    break;
                case CROP_PHOTO_REQUEST_CODE:
                    // Success is judged by the output file existing at photoOutputUri's path, not
                    // by the returned Intent.
                    File outputImage = new File(photoOutputUri.getPath());
                    if (outputImage.exists()) {
                        Log.e("charges_充电", "路径是-------------->" + outputImage.getAbsolutePath());
                        Map<String, File> map = new HashMap<>();
                        map.put("", outputImage);
                        try {
                            // An exception while building the upload is caught and shown as a
                            // toast, and the page stays open for another try.
                            HomePageRequest.uploadHeadIcon(requestCallBack, UPLOADHEADICON_CODE, UserCache.getUserCache(mContext), outputImage);
                        } catch (Exception e) {
                            IToast.show("上传头像失败，请重试！");
                        }
                    } else {
                        Toast.makeText(this, "找不到照片", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传头像请求回调
     */
    RequestCallBack requestCallBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int requestCode, Object data) {
            switch (requestCode) {
                case UPLOADHEADICON_CODE:
                    // The cached user is stored again with the head picture URL from the reply.
                    UserInfo userInfo = UserCache.getUserCache(mContext);
                    Log.e("charges_充电", "上传头像结果是：" + data.toString());
                    // A reply without data throws here and goes to requestFiald, so no success is shown.
                    userInfo.setIconUrl(new Gson().fromJson(data.toString(), UserInfoResultBean.class).getData().getHeadpic());
                    IToast.show("编辑头像成功");
                    UserCache.cacheUser(mContext, userInfo);
                    // The page closes after an upload on success and on failure alike.
                    finish();
                    break;
            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
            switch (requestCode) {
                case UPLOADHEADICON_CODE:
                    Log.e("charges_充电", "上传头像结果是：" + data.toString());
                    IToast.show("编辑头像失败");
                    finish();
                    break;
            }
        }

    };
}
