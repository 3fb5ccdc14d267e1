/*
 * Lets the user save an image from a WebView by long-pressing it. setWebPhoto installs a touch
 * listener that records the last touch position, and a long-press listener that stores the image
 * URL in saveImgUrl on an image hit and shows a save/cancel popup at that position. Saving loads
 * the URL into a bitmap with Glide, or decodes an inline data:image URL when that load fails.
 * getPermission then obtains storage permission, and saveBitmap writes a JPEG and adds it to the
 * media store. downX, downY and saveImgUrl are state shared by the listeners and the popup, so
 * setWebPhoto must be called before any of it works.
 */
package com.quavafen.webview.appinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.core.content.FileProvider;

import com.gardetor.bearbill.QuavafenApplication;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * webView长按图片保存工具类
 */
public class WebSavePhotoUtils {
    public Activity mActivity;
    public WebView mWebView;
    public Context mContext;
    /**
     * Last touch position in WebView coordinates, used to place the popup.
     */
    public int downX;
    public int downY;
    public String saveImgUrl;

    public WebSavePhotoUtils(Activity activity, WebView webView) {
        mWebView = webView;
        mActivity = activity;
        // The application context serves toasts and Glide; the activity serves views, permission
        // requests and broadcasts.
        mContext = activity.getApplicationContext();
    }

    private int dip2px(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 16 dp gives 24 + 0.5 = 24.5, cast to 24.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图片保存
     */
    final void getPermission(final Bitmap bitmap) {
        // Saves at once when both storage permissions are held. Otherwise it asks for them, saves
        // only if the grant callback's flag is true, and shows a failure toast on denial.
        if (!XXPermissions.isHasPermission(QuavafenApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            XXPermissions.with(mActivity).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> list, boolean b) {
                            if(b){
                                saveBitmap(bitmap);
                            }
                        }

                        @Override
                        public void noPermission(List<String> list, boolean b) {
                            Toast.makeText(mContext, "授权失败，不能保存图片", Toast.LENGTH_SHORT).show();
                        }
                    });
        }else {
            saveBitmap(bitmap);
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            // A null bitmap, for example from a failed data:image decode, ends in the failure
            // toast.
            if (bitmap != null && !bitmap.equals("")) {
                // If external storage is not mounted, nothing is saved and no toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String pathImage = Environment
                            .getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "SdhHitImage/";
                    File appDir = new File(pathImage);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Named by the current time in milliseconds, so saves made in different
                    // milliseconds get distinct names in the same folder.
                    File file = new File(pathImage, System.currentTimeMillis()
                            + ".jpg");
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // JPEG at quality 90; the finally block closes the stream even if compress
                        // or flush throws, and the outer catch then shows the failure toast.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    Uri uri;
                    // On API level 24 exactly, the URI comes from the FileProvider authority; on
                    // other levels a plain file URI is used.
                    if (Build. VERSION.SDK_INT == 24) {
                        uri = FileProvider.getUriForFile(mContext, "com.gardetor.bearbill.fileprovider", file);
                    }else {
                        uri = Uri.fromFile(file);
                    }
                    // Also inserts the bitmap into the media store, then asks the media scanner to
                    // index the written file.
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, "", "");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    mActivity.sendBroadcast(intent);
                }

            } else {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
    final Bitmap stringtoBitmap(String string) {
        Bitmap bitmap;
        // Takes the part after the first comma of a data URL, so "data:image/png;base64,<payload>"
        // gives the payload. With no comma, strings[1] throws and the catch yields null; data that
        // decodes to no image also gives null, since decodeByteArray returns null.
        String[] strings = string.split(",");
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(strings[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public void setWebPhoto() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning false leaves the touch to the WebView, so scrolling and the long-press
                // still work.
                return false;
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only plain images and linked images open the popup, yet the long-press is
                // consumed (true) for every hit type.
                if (result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    // For these hit types the extra is the image URL.
                    saveImgUrl = result.getExtra();
                    showSavePopup();
                }
                return true;
            }
        });
    }

    /**
     * The "save picture / cancel" popup at the touch point; save loads the picture as a bitmap
     * (or decodes a data:image URL) and stores it.
     */
    private void showSavePopup() {
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView save = new TextView(mActivity);
        save.setText("保存图片");
        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        for (TextView item : new TextView[]{save, cancel}) {
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dip2px(16), dip2px(10), dip2px(16), dip2px(10));
            content.addView(item);
        }
        // Focusable and 120 dp wide; touches outside dismiss it.
        final PopupWindow popupWindow = new PopupWindow(content, dip2px(120), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (TextUtils.isEmpty(saveImgUrl)) {
                    Toast.makeText(mContext, "保存失败！", Toast.LENGTH_SHORT).show();
                } else {
                    // Glide decodes the URL into a bitmap; on success the bitmap goes to the
                    // permission check and save.
                    Glide.with(mContext).asBitmap().load(saveImgUrl).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // After a Glide failure, only inline data:image URLs are tried again
                            // by decoding their Base64 part; other failures end with no message.
                            if (saveImgUrl.startsWith("data:image")) {
                                Bitmap b = stringtoBitmap(saveImgUrl);
                                getPermission(b);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            getPermission(resource);
                        }

                        // Nothing keeps the bitmap beyond onResourceReady, so there is nothing to
                        // release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // downX and downY are used as offsets from the top-start corner of the window the WebView
        // belongs to.
        popupWindow.showAtLocation(mWebView, Gravity.TOP | Gravity.START, downX, downY);
    }
}
