package com.gardetor.bearbill.clean.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galtenix.database.bean.DailyInfo;

import common.log.Logger;
import app.common.launch.PageLauncher;
import app.desktop.warm.DesktopWarmManager;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Floating warning card. updateContent picks one of four entries, and every list below is read
 * with the same currentIndex, so all six lists must keep four entries in matching order.
 */
public class WarmView extends FrameLayout {
    public DesktopWarmManager desktopManager;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    public ImageView closeButton;
    public TextView titleView;
    public ImageView logoView;
    public TextView beforeDescribeView;
    public TextView middleDescribeView;
    public TextView afterDescribeView;
    public TextView sureButton;
    public List<String> titles = Arrays.asList("可使用空间不足","应用风险","电量不足","速度过慢");
    public List<String> descriptions = Arrays.asList("仅剩余","发现有","有","同时启动了");
    public List<String> afterTexts = Arrays.asList("M空间，建议立即关注","应用风险","个应用正在超负荷耗电","个应用导致卡顿");
    public List<Integer> icons = Arrays.asList(R.mipmap.icon_warm_space, R.mipmap.icon_warm_application, R.mipmap.icon_warm_electricity, R.mipmap.icon_warm_slow);
    public List<String> buttonTexts = Arrays.asList("一键清理","立即保护","立即省电","一键加速");

    /**
     * The three %s slots (tab, taskCode, page) all get the same task code. It is inserted raw into
     * the JSON, so a code must not contain quotes or backslashes.
     */
    public String launchTemplate = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"code\":\"TOOLS_PAGE\",\"tab\":\"%s\",\"title\":\"\",\"htmlUrl\":\"file:///android_asset/subPages/index.html?taskCode=%s\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":false,\"showTitle\":false,\"injectCss\":false,\"injectJs\":false,\"isMyIconWhite\":false,\"mustLogin\":false,\"page\":\"%s\",\"uuid\":\"dab86023-2d6d-4244-88b0-5fcacaf7dd0e\",\"showType\":\"DEFAULT\"}}";
    public List<String> taskCodes = Arrays.asList("AUTO_GARBAGE_CLEANING","PHONE_CLEANING","AUTO_ACCELERATION","AUTO_ACCELERATION");



    /**
     * Stays 0 until updateContent runs, so a sure-button click before that launches the first task
     * code.
     */
    public int currentIndex = 0;
    public WarmView(Context context) {
        super(context);
        initViews();
    }

    public void setDesktopManager(DesktopWarmManager desktopManager){
        this.desktopManager = desktopManager;
    }

    public void setParams(WindowManager.LayoutParams params){
        this.layoutParams = params;
    }

    private void initViews(){
        windowManager   = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent, so the layout root's own params are dropped. addView then
        // gives it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_warming,null);
        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        logoView = view.findViewById(R.id.iv_logo);
        beforeDescribeView = view.findViewById(R.id.tv_describe_before);
        middleDescribeView = view.findViewById(R.id.tv_describe_middle);
        afterDescribeView = view.findViewById(R.id.tv_describe_after);
        sureButton = view.findViewById(R.id.tv_sure);
        addView(view);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removal goes through the DesktopWarmManager singleton, not the desktopManager
                // field.
                DesktopWarmManager.getInstance(getContext()).removeWarmView(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PageLauncher.launch(getContext(), String.format(launchTemplate,taskCodes.get(currentIndex),taskCodes.get(currentIndex),taskCodes.get(currentIndex)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void updateContent(DailyInfo info){
        // maps the back-to-desktop count onto one of the four warning types
        currentIndex = (info.backDesktop / 2 + 1) % 4 - 1;
        // The index repeats every 8 counts: 0,1→0; 2,3→1; 4,5→2; 6,7→3; 8→0. Counts 6 and 7
        // produce -1, and any negative count also lands here, so the index is always 0..3.
        if(currentIndex < 0) {currentIndex = 3;}
        Logger.debugWithArgs("提示类型", new Object[]{currentIndex});
        int maxNumber = 0;
        int minNumber = 0;
        if(currentIndex == 0){
            minNumber = 300;
            maxNumber = 900;
        }else if(currentIndex == 1){
            minNumber = 3;
            maxNumber = 8;
        }else if(currentIndex == 2){
            minNumber = 7;
            maxNumber = 15;
        }else if(currentIndex == 3){
            minNumber = 12;
            maxNumber = 25;
        }
        // The range is inclusive. For index 0, nextInt(601)+300 gives 300..900. The number is
        // random and is not read from the device.
        int randomNumber = new Random().nextInt(maxNumber - minNumber + 1) + minNumber;
        titleView.setText(titles.get(currentIndex));
        beforeDescribeView.setText(descriptions.get(currentIndex));
        // The shown sentence is the before text, then this number, then the after text of the same
        // index.
        middleDescribeView.setText(randomNumber + "");
        afterDescribeView.setText(afterTexts.get(currentIndex));
        logoView.setImageResource(icons.get(currentIndex));
        sureButton.setText(buttonTexts.get(currentIndex));
    }



}
