/*
 * Shows one day's card: lunar date and weekday, month and day, year labels, suitable and avoided
 * entries, lucky and unlucky items, and the day's weather. It also sets click targets that open
 * the calendar screen, a weather page, an outfit page and a randomly chosen activity image. The
 * response object, date and city arrive through the constructor or bindData and are stored first.
 * Views are filled only once ButterKnife has bound them in onCreateView, and onViewCreated builds
 * both tag adapters before calling bindData so the stored data appears. onDestroyView unbinds and
 * clears viewReady, so bindData, bindDate and updateVisibility do nothing until views exist again.
 */
package com.gardetor.bearbill.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.gardetor.bearbill.CalendarActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.ShouldNewAdapter;
import com.gardetor.bearbill.widget.flow.FlowLayoutManager;
import com.gardetor.bearsports.bean.calendar.CalendarDataArea;
import com.gardetor.bearsports.bean.calendar.CashCalendarNewTabResponse;
import com.gardetor.bearsports.bean.weather.HomeWeatherInfo;
import com.necer.entity.Lunar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.core.debug.AdDebugConfig;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;

import com.calendar.lunar.LunarCalendarUtil;

import common.time.format.DateFormatUtil;

import app.model.StateFlag;
import weather.mapping.WeatherResolver;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarMattersFragment extends BaseFragment {

    @BindView(R.id.date_and_weather_left)
    public LinearLayout dateAndWeatherLeft;

    @BindView(R.id.button_left)
    public ImageView mButtonLeft;
    @BindView(R.id.button_right)
    public ImageView mButtonRight;
    @BindView(R.id.select_date)
    public TextView mSelectDate;
    @BindView(R.id.years)
    public TextView mYears;
    @BindView(R.id.area_yi)
    public TextView areaYi;
    @BindView(R.id.area_ji)
    public TextView areaJi;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.clothes_ji)
    public TextView clothesJi;
    @BindView(R.id.clothes_yi)
    public TextView clothesYi;
    @BindView(R.id.export_image)
    public ImageView exportImage;
    @BindView(R.id.date_and_weather_bg_left)
    public RelativeLayout weatherClick;
    @BindView(R.id.clothes_parent)
    public RelativeLayout clothesParent;
    @BindView(R.id.rv_should)
    public RecyclerView rvShould;
    @BindView(R.id.rv_no_should)
    public RecyclerView rvNoShould;
    /**
     * Adapters for the two tag lists. They are created in onViewCreated before the bindData call
     * there fills them.
     */
    public ShouldNewAdapter shouldAdapter;
    public ShouldNewAdapter noShouldAdapter;

    @BindView(R.id.yiji_parent)
    public RelativeLayout yijiParent;
    @BindView(R.id.no_data_bg)
    public RelativeLayout noDataBg;
    @BindView(R.id.yiji_click)
    public RelativeLayout yijiClick;
    @BindView(R.id.weather_icon)
    public ImageView weatherIcon;
    @BindView(R.id.temperature)
    public TextView temperature;
    @BindView(R.id.time_and_city)
    public TextView weatherString;

    /**
     * Non-null only between onCreateView and onDestroyView. bindData and bindDate use it as the
     * test for whether views exist.
     */
    public Unbinder binding;
    public CashCalendarNewTabResponse calendarResponse;
    public long date;
    public String cityName;
    /**
     * True from the end of onViewCreated until onDestroyView.
     */
    public boolean viewReady = false;

    /**
     * 可见时显示宜忌区域，否则显示无数据背景
     */
    public void updateVisibility(int status){
        // Without this check, a call made before the view is created or after it is destroyed
        // would reach views that unbind has set to null.
        if(viewReady){
            clothesParent.setVisibility(status);
            yijiParent.setVisibility(status);
            // Any status other than View.VISIBLE, such as INVISIBLE or GONE, hides both areas and
            // shows the no-data background with placeholder texts at 14sp. That is the same size
            // bindWeatherInfo uses for its placeholder.
            if(status==View.VISIBLE){
                noDataBg.setVisibility(View.GONE);
            }else{
                noDataBg.setVisibility(View.VISIBLE);
                temperature.setText("超出预测日期");
                weatherString.setText("暂无数据");
                temperature.setTextSize(14);
            }
        }
    }

    /**
     * Only stores the data; no view work happens here because views do not exist yet, and
     * onViewCreated binds these values later.
     */
    public CalendarMattersFragment(CashCalendarNewTabResponse calendarResponse, long date, String cityName) {
        this.calendarResponse = calendarResponse;
        this.date = date;
        this.cityName = cityName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onCreate on this instance from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy to pair with the registration in onCreate, so events keep
        // arriving across view recreation until the fragment itself ends.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(StateFlag flag){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager adds the returned view
        // to the container itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_calendar_matters, container, false);
        // Binding here, before onViewCreated runs, is what makes binding non-null for the bindData
        // call there.
        binding = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field to null, and viewReady is cleared so updateVisibility
        // stops touching them.
        binding.unbind();
        binding = null;
        viewReady = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A single decoration instance is shared by both lists. It gives every tag 9dp of right
        // spacing and 6dp of bottom spacing, which is 18px and 12px on a display with density 2.0.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = (int) dpToPx(9);
                outRect.bottom = (int) dpToPx(6);
            }
        };
        // 宜
        shouldAdapter = new ShouldNewAdapter();
        // Colors are passed to the adapter as hex strings: green text for this list, and red for
        // the second list below.
        shouldAdapter.setTextColor("#1EB040");

        // Vertical scrolling is turned off so the tag lists do not take vertical scroll gestures
        // of their own.
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvShould.addItemDecoration(itemDecoration);
        rvShould.setLayoutManager(layoutManager);
        rvShould.setAdapter(shouldAdapter);

        // 不宜
        noShouldAdapter = new ShouldNewAdapter();
        noShouldAdapter.setTextColor("#C1061B");
        FlowLayoutManager layoutTwoManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvNoShould.addItemDecoration(itemDecoration);
        rvNoShould.setLayoutManager(layoutTwoManager);
        rvNoShould.setAdapter(noShouldAdapter);

        // Order matters here. The adapters above must exist before bindData calls setItems, and
        // viewReady is set last so updateVisibility acts only once views are filled.
        bindData(date, calendarResponse);
        bindClickListeners();
        viewReady = true;
    }

    private float dpToPx(int dp) {
        // Converts using the current display density. Callers cast the float to int, which drops
        // any fraction: for example, 9dp at density 1.5 is 13.5 and becomes 13px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void bindWeatherInfo() {
        // A null weather object shows the icon resolved for code "00" with the placeholder texts
        // at 14sp. Otherwise the real values are shown at 20sp.
        HomeWeatherInfo weatherInfo = calendarResponse.getTodayWeather();
        if (weatherInfo == null) {
            temperature.setTextSize(14);
            weatherIcon.setImageResource(WeatherResolver.getIconByCode("00"));
            temperature.setText("超出预测日期");
            weatherString.setText("暂无数据");
        }else{
            temperature.setTextSize(20);
            weatherIcon.setImageResource(WeatherResolver.getIconByCode(weatherInfo.getWeatherCode()));
            // Temperatures render as min°~max°, so 12 and 20 give "12°~20°".
            temperature.setText(weatherInfo.getMinTemperature() + "°~" + weatherInfo.getMaxTemperature() + "°");
            String weatherTemp = weatherInfo.getWeather();
            // Weather descriptions longer than three characters are cut to three characters plus
            // "...". A five-character description therefore keeps its first three, and then "/"
            // and the city name are appended.
            if (weatherTemp.length() > 3) {
                weatherTemp = weatherTemp.substring(0, 3) + "...";
            }
            weatherString.setText(weatherTemp + "/" + cityName);
        }
    }

    private void bindClickListeners() {
        clothesParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the stored date at click time, so the page opened matches the latest
                // bindData call rather than the date when the listener was created.
                String date = DateFormatUtil.formatDate(getDate(CalendarMattersFragment.this));
                // The URL template contains the literal "$%f" marker, which is replaced with a
                // date query. If the template lacks the marker, the URL is used unchanged.
                String formatUrl = ApiEndpoints.WebUrls.FIVE_ELEMENTS_OUTFIT_LAUNCH_JSON.replace("$%f", "?date=" + date);
                PageLauncher.launch(CalendarMattersFragment.this.getActivity(), formatUrl);
                CashStatLogger.getInstance().logBasicEvent("click", "main_page2", "click_rili_color", null, null, null, null, null, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Requested each time views are bound. On success, one item from data.items is picked at
        // random and its image and action are wired to exportImage; a failure leaves the image
        // untouched.
        AppApi.getInstance().fetchCalendarActivity(new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject resultObject = response.optJSONObject("result");
                if (resultObject != null) {
                    int status = resultObject.optInt("status");
                    // Only status 1 is acted on. Any other status, or a missing result object,
                    // shows nothing.
                    if (status == 1) {
                        JSONObject dataObject = response.optJSONObject("data");
                        JSONArray array = dataObject == null ? null : dataObject.optJSONArray("items");
                        if (array == null || array.length() == 0) {
                            return;
                        }
                        JSONObject dataItem = null;
                        try {
                            // nextInt(length) picks an index from 0 to length-1, so with 4 items
                            // each has a one-in-four chance. The empty case returned above because
                            // nextInt(0) would throw.
                            dataItem = array.getJSONObject(new Random().nextInt(array.length()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(dataItem==null){
                            return;
                        }
                        JSONObject action = dataItem.optJSONObject("action");
                        String beforeClickImgUrl = dataItem.optString("before_click_img_url");
                        // An item without an action object is skipped entirely, even if it has an
                        // image, because the click would have nothing to launch.
                        if(action==null){
                            return;
                        }
                        // The view update is posted to the UI thread. If the fragment has no
                        // activity at this point, the result is dropped.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response can arrive after onDestroyView, when unbind has
                                    // set exportImage to null, so this check stops the late
                                    // update.
                                    if (exportImage == null) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(beforeClickImgUrl)) {
                                        // With an empty image URL, the click handler is still set
                                        // on whatever image the view already shows.
                                        Glide.with(getActivity()).load(beforeClickImgUrl).into(exportImage);
                                    }
                                    exportImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // The action object is handed to the launcher as its
                                            // JSON text.
                                            PageLauncher.launch(getActivity(), action.toString());
                                            CashStatLogger.getInstance().logBasicEvent("click", "main_page2", "click_rili_activity", null, null, null, null, null, null, null);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });

        // This opens a fixed weather page, while the two areas below both open CalendarActivity.
        weatherClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.CALENDAR_WEATHER_LAUNCH_JSON);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        yijiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CalendarActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dateAndWeatherLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //日历
                startActivity(new Intent(getContext(), CalendarActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Static accessor for the stored date field, used by the outfit click.
     */
    public static long getDate(CalendarMattersFragment calendarMattersFragment) {
        return calendarMattersFragment.date;
    }


    /**
     * Chooses the test host or the production host based on the debug flag.
     */
    public static String getHostUrl() {
        return AdDebugConfig.isDebug() ? "http://test.host.example/" : "https://host.example/";
    }

    /**
     * Fills only the date labels, for a date without response data: lunar month and day from the
     * converted solar date, the weekday, month and day, and the placeholder in place of year
     * labels. Unlike bindData it does not store the date, and it does nothing while views are
     * unbound.
     */
    public void bindDate(long date) {
        if (binding == null) {
            return;
        }
        // LocalDate(long) reads the millis in the default time zone, as Calendar does below. Year,
        // month and day therefore agree with the weekday computed from the same millis.
        LocalDate localDate = new LocalDate(date);
        Lunar lunar = LunarCalendarUtil.solarToLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        String timeStr = lunar.lunarMonthStr + lunar.lunarDayStr + "  " + getWeekdayName(new java.util.Date(date));
        tvTime.setText(timeStr);
        mSelectDate.setText(DateFormatUtil.format(date, "MM月dd日"));
        mYears.setText("暂无数据");
    }

    /**
     * The date and response are stored even before the view exists. In that case onViewCreated
     * binds them once views are bound.
     */
    public void bindData(long date, CashCalendarNewTabResponse calendarResultData) {
        // The fields are stored before the binding check so that onViewCreated later binds this
        // newest data.
        this.date = date;
        this.calendarResponse = calendarResultData;
        if (binding == null) {
            return;
        }
        bindWeatherInfo();
        // 农历时间
        String currentTime = calendarResultData.getLunar() + (" " + getWeekdayName(new java.util.Date(date)));
        tvTime.setText(currentTime);
        // 月 日
        mSelectDate.setText(DateFormatUtil.format(date, "MM月dd日"));
        // 纪年
        StringBuilder yearStr = new StringBuilder();
        List<String> years = calendarResultData.getYears();
        // Year labels are joined by two spaces and the trailing spaces are trimmed, so [A, B]
        // becomes "A  B".
        for (String year : years) {
            yearStr.append(year).append("  ");
        }
        yearStr = new StringBuilder(yearStr.toString().trim());
        float dpValue = dpToPx(9);
        mYears.setText(yearStr.toString());

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParam.setMargins(0, 0, (int) dpValue, 0);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) dpToPx(9), 0);
        // 宜
        List<CalendarDataArea> arrYi = calendarResultData.getSuitableData();
        StringBuilder areaYiStr = new StringBuilder();
        // Each entry is its title immediately followed by its data, then two spaces. Unlike the
        // year labels, the trailing spaces are kept.
        for (CalendarDataArea calendarDataArea : arrYi) {
            areaYiStr.append(calendarDataArea.getTitle()).append(calendarDataArea.getData()).append("  ");
        }
        areaYi.setText(areaYiStr.toString());
        // 不宜
        List<CalendarDataArea> arrJi = calendarResultData.getAvoidData();
        StringBuilder areaJiStr = new StringBuilder();
        for (CalendarDataArea calendarDataArea : arrJi) {
            areaJiStr.append(calendarDataArea.getTitle()).append(calendarDataArea.getData()).append("  ");
        }
        areaJi.setText(areaJiStr.toString());
        // 吉
        String luck = "吉：";
        // The luck and danger lines start with a fixed prefix, so an empty list still shows the
        // prefix on its own.
        StringBuilder luckStr = new StringBuilder(luck);
        List<String> luckArr = calendarResultData.getLuck();
        for (String str : luckArr) {
            luckStr.append(str).append("  ");
        }
        clothesYi.setText(luckStr.toString());
        // 凶
        String danger = "凶：";
        StringBuilder dangerStr = new StringBuilder(danger);
        List<String> dangerArr = calendarResultData.getDanger();
        for (String str : dangerArr) {
            dangerStr.append(str).append("  ");
        }
        clothesJi.setText(dangerStr.toString());
        // The tag lists use the separate getSuitable and getAvoid lists, not the CalendarDataArea
        // entries used for the text areas above.
        shouldAdapter.setItems(calendarResultData.getSuitable());
        noShouldAdapter.setItems(calendarResultData.getAvoid());
    }

    public static String getWeekdayName(java.util.Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly: Monday gives 2-1=1, "星期一". The clamp keeps the index at 0 or above.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * Creates the fragment through its data constructor, which stores the three values for
     * onViewCreated.
     */
    public static CalendarMattersFragment newInstance(CashCalendarNewTabResponse calendarResultData, long date, String cityName) {
        return new CalendarMattersFragment(calendarResultData, date, cityName);
    }

}
