/*
 * Lets a developer view and override the stored location by hand, and post a stop-service event.
 * On creation it binds views through ButterKnife, sets the title and shows the latitude and
 * longitude held by LocationHelper. Confirm parses the two text fields into a BDLocation, saves it
 * through LocationHelper and reads the coordinates again for display. Back closes the screen.
 */
package com.gardetor.bearsports.developer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.gardetor.bearbill.R;

import app.util.ToastUtils;
import app.core.service.event.StopServiceEvent;
import com.gardetor.bearbill.bean.LocationInfo;
import app.core.service.location.LocationHelper;

import org.greenrobot.eventbus.EventBus;

public class DeveloperActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;

    @BindView(R.id.tv_latlng)
    public TextView tvLatlng;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.edt_lat)
    public EditText edtLat;
    @BindView(R.id.edt_lng)
    public EditText edtLng;
    @BindView(R.id.btn_stopservice)
    public Button btnStopservice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        // Binding has to follow setContentView so the ids resolve. Until then the annotated fields
        // are null, and showLatLng writes to tvLatlng.
        ButterKnife.bind(this);

        tvTitle.setText("开发者模式");
        showLatLng();
    }

    /**
     * Reads the location on every call, both at creation and after each confirm, so the label
     * shows whatever LocationHelper returns at that moment.
     */
    private void showLatLng() {
        LocationInfo info = LocationHelper.getInstance(this).getLocationInfo();
        tvLatlng.setText("经纬度：  " + info.lat + "," + info.lon);
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.btn_stopservice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                String lat = edtLat.getText().toString();
                String lng = edtLng.getText().toString();

                // Latitude is checked before longitude. Each empty field shows a toast and
                // returns, so nothing is saved and the label is not refreshed.
                if (lat == null || TextUtils.isEmpty(lat)) {
                    ToastUtils.showDebugToast(this, "纬度不能为空");
                    return;
                }

                if (lng == null || TextUtils.isEmpty(lng)) {
                    ToastUtils.showDebugToast(this, "经度不能为空");
                    return;
                }

                if (lat != null && lng != null && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    BDLocation location = new BDLocation();
                    // A text that does not parse as a double shows a toast and saves nothing.
                    try {
                        // Double.valueOf ignores surrounding whitespace and accepts forms such as
                        // "1e1". The values are not range-checked here, so a latitude of 200 is
                        // passed on unchanged.
                        location.setLatitude(Double.valueOf(lat));
                        location.setLongitude(Double.valueOf(lng));
                    } catch (NumberFormatException e) {
                        ToastUtils.showDebugToast(this, "经纬度格式不正确");
                        return;
                    }
                    location.setLocType(61);
                    LocationHelper.getInstance(DeveloperActivity.this).saveLocation(location);
                }

                // Reached only after a save, because every failure path returns before this line.
                showLatLng();

                break;
            case R.id.btn_stopservice:
                // Goes to the default EventBus, where any subscriber to StopServiceEvent handles
                // it. This screen stays open.
                EventBus.getDefault().post(new StopServiceEvent());
                break;
        }
    }
}
