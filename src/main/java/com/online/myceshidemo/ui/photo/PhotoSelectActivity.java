/*
 * Gets one picture from the camera or the album, crops it to 3:4 with UCrop, passes the cropped
 * file's path to the static listener, and then finishes. A start method stores the listener and
 * launches the activity, and onCreate picks the camera, the album or a chooser dialog from the
 * flag. Every result comes back through onActivityResult: an album or camera answer leads to
 * startCrop, and the crop answer leads to the listener. cameraAvatarUri is chosen before the
 * camera opens and kept in the saved state, so the camera's answer can still be cropped after the
 * activity is recreated.
 */
package com.online.myceshidemo.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.online.library.util.ActivityStackUtil;
import com.online.library.util.FileUtil;
import com.online.library.util.Logger;
import com.online.library.util.PermissionUtils;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.PictureSelectorUtil;
import com.online.myceshidemo.common.ResourceHelper;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.view.dialog.DialogLauncher;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

/**
 * 相册/相机拍摄 合用一个Activity
 */

public class PhotoSelectActivity extends AppCompatActivity {
    /**
     * Static so start can hand it over without putting it in the Intent. Each start call
     * replaces the previous listener.
     */
    private static OnPictureSelectedListener listener;


    /**
     * Call this method to start the activity
     *
     * @param context  context
     * @param listener listener
     */
    public static void start(Context context, OnPictureSelectedListener listener) {
        PhotoSelectActivity.listener = listener;
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts with a flag: 1 opens the camera, 2 the album, anything else the chooser.
     */
    public static void start(Context context, int flag, OnPictureSelectedListener listener) {
        PhotoSelectActivity.listener = listener;
        context.startActivity(new Intent(context, PhotoSelectActivity.class).putExtra("flag", flag));
    }

    /**
     * cropUri is the crop destination set in startCrop. cameraAvatarUri is the file the camera
     * writes to; openCamera sets it, and it is read when CAMERA_CODE returns.
     */
    private Uri cropUri, cameraAvatarUri /*拍照保存的地址*/;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window finishes the activity, as onTouchEvent does for touches
        // inside it.
        setFinishOnTouchOutside(true);
        // Recreated while the camera was in front: its answer comes next, to the saved address.
        if (savedInstanceState != null && savedInstanceState.getParcelable("cameraAvatarUri") != null) {
            cameraAvatarUri = savedInstanceState.getParcelable("cameraAvatarUri");
            // Returning skips the flag dispatch, so the camera or chooser is not launched a second
            // time.
            return;
        }

        // Flag 1 opens the camera and 2 opens the album. Anything else, including a missing extra
        // (default 0), shows the chooser dialog. start(context, listener) sets no flag, so it
        // always gets the chooser; start(context, flag, listener) sets it.
        int flag = getIntent().getIntExtra("flag", 0);

        if (flag == 1) {
            //打开相机
            openCamera();
        } else if (flag == 2) {
            //打开相册
            PictureSelectorUtil.getInstance().selectPicture(this, 1);
        } else {
            showSelectDialog();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is null when the camera was never opened; onCreate restores only a non-null value.
        outState.putParcelable("cameraAvatarUri", cameraAvatarUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume....");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy....");
    }

    //弹出选择照片的对话框
    private void showSelectDialog() {
        DialogLauncher.showPhotoChooser(this, this::onSelectDialogClick, this::onSelectDialogDismiss);
    }

    //选项点击回调
    private void onSelectDialogClick(DialogInterface dialogInterface, int which) {
        // Item 0 opens the camera; every other item opens the album.
        if (which == 0) {
            //点击的是拍摄按钮
            openCamera();
        } else {
            //点击的是打开相册按钮
            PictureSelectorUtil.getInstance().selectPicture(this, 1);
        }
    }

    //对话框消失后的回调
    private void onSelectDialogDismiss(DialogInterface dialog) {

        // Waits 300 ms, then finishes only if ActivityStackUtil still reports this activity as
        // current; otherwise the activity stays open.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (ActivityStackUtil.getCurrentActivity() == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);

    }

    //打开相机
    private void openCamera() {
        // The capture intent is built only after the permission callback grants access. On denial
        // a toast is shown and nothing is launched.
        PermissionUtils.permission(new String[]{"android.permission-group.CAMERA"})
                .callback(new PermissionUtils.Callback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        Intent intent = new Intent();
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 根据文件地址创建文件
                        String path = FileUtil.getPhotoDir() + System.currentTimeMillis() + ".jpg";
                        File camera_image = new File(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraAvatarUri = FileProvider.getUriForFile(PhotoSelectActivity.this,
                                    AppConfig.packageName + ".fileprovider", camera_image);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraAvatarUri);
                            Logger.d("cameraAvatarUri 1 : " + cameraAvatarUri.getAuthority());
                        } else {
                            cameraAvatarUri = Uri.fromFile(camera_image);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraAvatarUri);
                            Logger.d("cameraAvatarUri 2 : " + cameraAvatarUri.getAuthority());
                        }
                        // The camera's answer returns to onActivityResult with CAMERA_CODE, which
                        // then crops cameraAvatarUri.
                        startActivityForResult(intent, CAMERA_CODE);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        ToastUtil.show("相机权限获取失败，请前往权限设置中心手动授权！");
                    }
                })
                .request();
    }

    /**
     * 相册选择
     */
    private static final int MATISSE_CODE = 10001;
    /**
     * 拍照返回
     */
    private static final int CAMERA_CODE = 10003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No data or an empty Matisse result closes the activity; otherwise only the first
        // selected Uri is cropped.
        if (requestCode == MATISSE_CODE) {
            //相册选择返回
            if (data == null || Matisse.obtainResult(data) == null
                    || Matisse.obtainResult(data).size() <= 0) {
                finish();
                return;
            }
            startCrop(Matisse.obtainResult(data).get(0));
        } else if (requestCode == CAMERA_CODE) {
            //相机拍摄返回; a cancelled camera wrote no picture and closes
            if (resultCode == Activity.RESULT_OK && cameraAvatarUri != null) {
                startCrop(cameraAvatarUri);
            } else {
                finish();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪成功
            final Uri resultUri = UCrop.getOutput(data);

            // Without an output Uri there is no path to report, so the activity closes after a
            // toast.
            if (resultUri == null) {
                ToastUtil.show("路径不存在...");
                finish();
                return;
            }
            // The Uri is turned into a file path for the listener, which is null if neither start
            // method has set one.
            String path = FileUtil.getPathFromUri(this, resultUri);
            if (listener != null) {
                listener.onPictureSelected(path);
            }
            this.finish();
            Logger.d("路径是否相等？" + (resultUri == cropUri));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //裁剪失败
            final Throwable cropError = UCrop.getError(data);
            // UCrop.RESULT_ERROR carries the Throwable in data, and its message is shown as a
            // toast.
            ToastUtil.show(cropError.getMessage());
        } else {
            // Any other answer, such as a cancelled crop, closes the activity.
            finish();
        }
    }

    private void startCrop(Uri sourceUri) {
        // Each crop writes a new file named avatar_ plus the time in milliseconds, so a time of
        // 123 gives avatar_123.jpg in the photo directory.
        cropUri = Uri.fromFile(new File(FileUtil.getPhotoDir() + File.separator + "avatar_" + System.currentTimeMillis() + ".jpg"));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ResourceHelper.getColor(R.color.colorPrimary));
        options.setStatusBarColor(ResourceHelper.getColor(R.color.colorPrimaryDark));
        // JPEG at quality 100, the highest JPEG quality setting.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarWidgetColor(ResourceHelper.getColor(R.color.white));
        options.setActiveWidgetColor(ResourceHelper.getColor(R.color.colorAccent));
        options.setToolbarTitle("裁剪");
        // The crop frame is fixed at 3:4 width to height, and UCrop answers with
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, cropUri)
                .withAspectRatio(3, 4)
                .withOptions(options)
                .start(this);
    }

    /**
     * Called once for each successful crop, from onActivityResult, with the path from
     * FileUtil.getPathFromUri.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(String fullImagePath);
    }


}
