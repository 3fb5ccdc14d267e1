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

import androidx.core.content.FileProvider;

import com.gardetor.bearbill.QuavafenApplication;

import e.l.a.c_2;
import e.l.a.h_2;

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
    public int downX;
    public int downY;
    public String saveImgUrl;

    public WebSavePhotoUtils(Activity activity, WebView webView) {
        mWebView = webView;
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    private int dip2px(int dp) {
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图片保存
     */
    final void getPermission(final Bitmap bitmap) {
        if (!h_2.a(QuavafenApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            h_2.a(mActivity).a("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .a(new c_2() {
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
            if (bitmap != null && !bitmap.equals("")) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String pathImage = Environment
                            .getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "SdhHitImage/";
                    File appDir = new File(pathImage);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    File file = new File(pathImage, System.currentTimeMillis()
                            + ".jpg");
                    FileOutputStream fout = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.flush();
                    fout.close();
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    Uri uri;
                    if (Build. VERSION.SDK_INT == 24) {
                        uri = FileProvider.getUriForFile(mContext, "com.gardetor.bearbill.fileprovider", file);
                    }else {
                        uri = Uri.fromFile(file);
                    }
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, "", "");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    mActivity.sendBroadcast(intent);
                }

            } else {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    final Bitmap stringtoBitmap(String string) {
        Bitmap bitmap;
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
                return false;
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
