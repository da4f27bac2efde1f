/*
 * Lets the user take a photo or pick an image, crops it, and uploads the cropped file as the
 * cached user's head icon. The camera button checks camera permission first, and
 * onRequestPermissionsResult starts the camera once that permission is granted. Camera and album
 * results both go to cropPhoto, and its output file is passed to HomePageRequest.uploadHeadIcon.
 * requestCallBack receives the upload reply. On success it updates and recaches the user, and it
 * closes the screen on success and on failure.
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

public class PaiZhao extends Activity {

    private Context mContext;
    /**
     * The intent is resolved by its action string rather than by class, and the attached bundle is
     * empty, so this screen reads no extras.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.paizhao");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Reuses the window's current attributes and sets only the width, to the display width in
     * pixels, so a 1080-pixel-wide display gives a 1080-pixel-wide window; the height is left as
     * it was.
     */
    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        return layoutParams;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paizhao);
        mContext = this;
        startCameraButton = (TextView) findViewById(R.id.startCameraButton);
        startCameraButton.setOnClickListener(clickListener);
        choiceFromAlbumButton = (TextView) findViewById(R.id.choiceFromAlbumButton);
        choiceFromAlbumButton.setOnClickListener(clickListener);
        pictureImageView = (ImageView) findViewById(R.id.pictureImage);
        // The full width from setSize together with bottom gravity makes the window span the
        // screen along its bottom edge.
        WindowManager.LayoutParams layoutParams = setSize();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(layoutParams);

        // 动态获取读写手机内存权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes to onRequestPermissionsResult under code 1, which only shows a
            // toast on denial; the screen keeps working either way.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_SDCARD_PERMISSION_REQUEST_CODE);
        }

    }

    private TextView startCameraButton = null;

    private TextView choiceFromAlbumButton = null;

    private ImageView pictureImageView = null;

    /**
     * Set by startCamera to the content URI of the file the camera writes, and read again when the
     * camera result arrives, because that result is handled from this field rather than from the
     * returned intent.
     */
    private Uri photoUri = null;

    /**
     * 调用照相的请求码
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 3;

    /**
     * Both buttons share this listener and are told apart by comparing the clicked view with the
     * stored fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view == startCameraButton) {

                // 动态获取拍照权限
                if (ContextCompat.checkSelfPermission(PaiZhao.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, the camera starts only later, from
                    // onRequestPermissionsResult under code 0.
                    ActivityCompat.requestPermissions(PaiZhao.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
                } else {
                    // 拍照
                    startCamera();
                }

            } else if (view == choiceFromAlbumButton) {
                // 从相册中选择图片
                choiceFromAlbum();
            }

        }

    };

    /**
     * Deletes any earlier image.jpg and creates an empty one so the camera writes into a fresh
     * file; an IOException here is only printed, and the camera is still launched.
     */
    private void startCamera() {

        // 通过 FileProvider 共享照片文件
        File photoSaveFile = new File(getExternalCacheDir(), "image.jpg");

        try {

            if (photoSaveFile.exists()) {
                photoSaveFile.delete();
            }

            photoSaveFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // getUriForFile throws if the authority or the file's directory is not configured for the
        // FileProvider.
        photoUri = FileProvider.getUriForFile(this, "com.zhi_dian.provider", photoSaveFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // The result comes back to onActivityResult under code 3.
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }

    /**
     * 从相册中选择图片的请求码
     */
    private static final int CHOICE_FROM_ALBUM_REQUEST_CODE = 4;

    /**
     * 从相册中选择图片
     */
    private void choiceFromAlbum() {
        // Any picker that offers images can answer; the chosen image's URI comes back in the
        // result data under code 4.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOICE_FROM_ALBUM_REQUEST_CODE);
    }

    /**
     * 动态权限申请的请求码
     */
    private static final int TAKE_PHOTO_PERMISSION_REQUEST_CODE = 0;
    /**
     * Permission codes 0 and 1 are matched only in onRequestPermissionsResult, apart from the
     * activity-result codes 3, 4 and 5 and the upload code 1000.
     */
    private static final int WRITE_SDCARD_PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // 拍照权限
            case TAKE_PHOTO_PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(PaiZhao.this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;

            // 读写内存卡权限
            case WRITE_SDCARD_PERMISSION_REQUEST_CODE:
                // A granted write permission needs no further step; a denial only shows a toast,
                // and the camera, album and crop paths still run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                } else {
                    Toast.makeText(PaiZhao.this, "读写内存卡内容权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Tag passed with the upload request and handed back to requestCallBack, which acts only on
     * this code.
     */
    private static final int UPLOADHEADICON_CODE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored for every request code, so backing out of the
        // camera, picker or cropper leaves the screen open with nothing uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 调用相机返回
                case TAKE_PHOTO_REQUEST_CODE:
                    // The camera wrote into the file behind photoUri, so that URI, not the
                    // returned intent, is the cropper's input.
                    cropPhoto(photoUri);
                    break;

                // 调用相册返回
                case CHOICE_FROM_ALBUM_REQUEST_CODE:
                    // 获得图片的uri
                    Uri imageUri = data.getData();
                    // The picked URI is the cropper's input; the crop output still goes to
                    // image_output.jpg.
                    cropPhoto(imageUri);
                    break;

                // 裁剪后返回的
                case CROP_PHOTO_REQUEST_CODE:
                    // Only an existing output file is uploaded; otherwise a toast reports that the
                    // photo was not found and the screen stays open.
                    File imageFile = new File(photoOutputUri.getPath());
                    if (imageFile.exists()) {
                        Log.e("charges_充电","路径是-------------->"+imageFile.getAbsolutePath());
                        Map<String, File> fileMap = new HashMap<>();
                        fileMap.put("", imageFile);
                        try {
                            // Any exception while reading the cached user or issuing the upload
                            // shows a retry toast and leaves the screen open; the upload reply
                            // itself arrives later through requestCallBack.
                            UserInfo user = UserCache.getUserCache(mContext);
                            HomePageRequest.uploadHeadIcon(requestCallBack, UPLOADHEADICON_CODE, user, imageFile);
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
    RequestCallBack requestCallBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int code, Object result) {
            switch (code) {
                case UPLOADHEADICON_CODE:
                    // The user is read from the cache again, given the new icon URL from the
                    // reply, and written back whole, so the cache holds the new icon.
                    UserInfo user = UserCache.getUserCache(mContext);

                    Log.e("charges_充电","上传头像结果是：" + result.toString());
                    // A reply without data throws here and goes to requestFiald, so no success is shown.
                    user.setIconUrl(new Gson().fromJson(result.toString(), UserInfoResultBean.class).getData().getHeadpic());
                    IToast.show("编辑头像成功");

                    UserCache.cacheUser(mContext, user);

                    finish();
                    break;

            }
        }

        @Override
        public void requestFiald(int code, Object result) {
            switch (code) {

                case UPLOADHEADICON_CODE:
                    Log.e("charges_充电","上传头像结果是：" + result.toString());
                    // Failure also closes the screen, so retrying means opening it again.
                    IToast.show("编辑头像失败");
                    finish();
                    break;

            }
        }
    };

    /**
     * Set by cropPhoto before the crop starts and read in onActivityResult for code 5.
     */
    private Uri photoOutputUri = null;

    private static final int CROP_PHOTO_REQUEST_CODE = 5;

    /**
     * 裁剪照片
     *
     * @param photoUri
     */
    private void cropPhoto(Uri photoUri) {

        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");

        cropPhotoIntent.setDataAndType(photoUri, "image/*");

        // The read grant lets the crop activity open its input, which for camera photos is a
        // FileProvider content URI.
        cropPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 设置照片输出的路径: a file in the app's external cache, which the crop activity writes
        // through the FileProvider; it is read back from photoOutputUri's path.
        File outputImage = new File(getExternalCacheDir(), "image_output.jpg");
        photoOutputUri = Uri.fromFile(outputImage);
        // Two URIs name the same file: the content URI goes to the crop activity, and the file URI
        // is kept so its path can be read back.
        Uri outputUri = FileProvider.getUriForFile(this, "com.zhi_dian.provider", outputImage);
        cropPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The read flag covers only the intent's data URI; the output URI travels as an extra, so
        // write access to it is granted explicitly to each package that can handle the crop.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(cropPhotoIntent, 0)) {
            grantUriPermission(info.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The crop action is not part of the public platform API, so a device may have no activity for it.
        try {
            startActivityForResult(cropPhotoIntent, CROP_PHOTO_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到裁剪照片的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
