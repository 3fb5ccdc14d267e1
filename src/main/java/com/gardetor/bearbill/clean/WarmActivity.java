package com.gardetor.bearbill.clean;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gardetor.bearbill.MainActivity;
import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;
import com.galtenix.database.bean.DailyInfo;

import app.desktop.warm.DesktopWarmManager;
import common.log.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WarmActivity extends BaseActivity {

    public ImageView closeView;
    public TextView titleView;
    public ImageView logoView;
    public TextView describeBeforeView;
    public TextView describeMiddleView;
    public TextView describeAfterView;
    public TextView sureView;

    public WindowManager mWM = null;
    public WindowManager.LayoutParams wmParams = null;

    public DesktopWarmManager helper;

    public List<String> titles = Arrays.asList(
            "可使用空间不足",
            "应用风险",
            "电量不足",
            "速度过慢");

    public List<String> valuePrefixes = Arrays.asList(
            "仅剩余",
            "发现有",
            "有",
            "同时启动了");

    public List<String> descriptions = Arrays.asList(
            "M空间，建议立即关注",
            "应用风险",
            "个应用正在超负荷耗电",
            "个应用导致卡顿");

    public List<Integer> icons = Arrays.asList(
            R.mipmap.icon_warm_space,
            R.mipmap.icon_warm_application,
            R.mipmap.icon_warm_electricity,
            R.mipmap.icon_warm_slow);

    public List<String> buttonTexts = Arrays.asList(
            "一键清理",
            "立即保护",
            "立即省电",
            "一键加速");

    public String launchPayload = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"code\":\"TOOLS_PAGE\",\"tab\":\"%s\",\"title\":\"\",\"htmlUrl\":\"file:///android_asset/subPages/index.html?taskCode=%s\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":false,\"showTitle\":false,\"injectCss\":false,\"injectJs\":false,\"isMyIconWhite\":false,\"mustLogin\":false,\"page\":\"%s\",\"uuid\":\"dab86023-2d6d-4244-88b0-5fcacaf7dd0e\",\"showType\":\"DEFAULT\"}}";

    public List<String> taskCodes = Arrays.asList(
            "AUTO_GARBAGE_CLEANING",
            "PHONE_CLEANING",
            "AUTO_ACCELERATION",
            "AUTO_ACCELERATION");

    public int warningType = 0;

    public void applyDailyInfo(DailyInfo info) {
        warningType = ((info.backDesktop / 2 + 1) % 4) - 1;
        if (warningType < 0) {
            warningType = 3;
        }
        Logger.log("提示类型", warningType);
        int max = 0;
        int min = 0;
        switch (warningType) {
            case 0:
                //内存
                max = 900;
                min = 300;
                break;
            case 1:
                //风险
                max = 8;
                min = 3;
                break;
            case 2:
                //电量
                max = 15;
                min = 7;
                break;
            case 3:
                //速度
                max = 25;
                min = 12;
                break;
        }
        int valueD = new Random().nextInt(max - min + 1) + min;
        titleView.setText(titles.get(warningType));
        describeBeforeView.setText(valuePrefixes.get(warningType));
        describeMiddleView.setText(valueD + "");
        describeAfterView.setText(descriptions.get(warningType));
        logoView.setImageResource(icons.get(warningType));
        sureView.setText(buttonTexts.get(warningType));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_warming);
        Logger.logObject("界面进入");
        //初始化布局与控件
        closeView = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        describeBeforeView = (TextView) findViewById(R.id.tv_describe_before);
        describeMiddleView = (TextView) findViewById(R.id.tv_describe_middle);
        describeAfterView = (TextView) findViewById(R.id.tv_describe_after);
        sureView = (TextView) findViewById(R.id.tv_sure);

        //点击关闭按钮
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent cleanIntent = new Intent(getContext(), MainActivity.class);
                cleanIntent.setPackage("com.shuixin.baoyoulingjiangji");
                PendingIntent pending_intent = PendingIntent.getActivity(getContext(), 0, cleanIntent, 2);

                try {
                    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
                    for (int i = 0; i < runningTaskInfos.size(); i++) {
                        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(i);
                        String packName = runningTaskInfo.topActivity.getPackageName();
                        if (packName.equalsIgnoreCase(getContext().getPackageName())) {
                            activityManager.moveTaskToFront(runningTaskInfo.id, 0);//移到前台
                        }
                    }
                    pending_intent.send();
                    finish();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Intent intent = getIntent();
        DailyInfo info = (DailyInfo) intent.getSerializableExtra("DATA");
        applyDailyInfo(info);
    }
}
