/*
 * Hosts the weather home screen: a pager with one WeatherItemFragment per saved city, a header
 * with address, balance and three index tiles, an hourly strip, two banners and a column of layout
 * child fragments. initView loads cities through LocationHelper, rebuilds the pager and the paired
 * dot indicators, and is started by the sticky StateFlag event, either directly or after
 * IconFragment is dismissed. Item fragments hand weather responses back through applyWeatherData,
 * which builds the child fragments once and otherwise routes to refreshAll and bindWeatherData.
 * itemFragments and the pager's current item are shared state that nearly every method reads to
 * find the current city.
 */
package com.gardetor.bearbill.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetor.bearbill.CityMangerActivity;
import com.gardetor.bearbill.CitySearchActivity;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.WeatherHourAdapter;
import com.gardetor.bearbill.adapter.WeatherVpAdapter;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearbill.bean.WeatherHomeBg;
import com.gardetor.bearbill.dialog.DatePickerFragment;
import com.gardetor.bearbill.dialog.IconFragment;
import com.gardetor.bearsports.bean.task.CashTaskHomeResponse;
import com.gardetor.bearsports.bean.weather.CashTaskWeatherHomeResponse;
import com.gardetor.bearsports.bean.weather.SortYhBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.core.debug.AdDebugConfig;
import ad.banner.feed.ApiEndpoints;
import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;
import app.cash.account.manager.AccountManager;
import common.time.format.DateFormatUtil;
import app.ads.LockerConfig;
import app.desktop.warm.NotificationSender;
import app.model.StateFlag;
import weather.mapping.WeatherResolver;
import app.util.DimensionUtils;
import app.util.PageStateHelper;
import app.city.CitySelectionHolder;
import app.city.LocationHelper;
import common.log.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragment extends BaseFragment {

  @BindView(R.id.ln_indicator)
  public LinearLayout lnIndicator;
  @BindView(R.id.vp_weather)
  public ViewPager2 vpWeather;
  @BindView(R.id.tv_address)
  public TextView tvAddress;
  @BindView(R.id.iv_title_location)
  public ImageView ivTitleLocation;
  @BindView(R.id.tv_address_bar)
  public TextView tvAddressBar;
  @BindView(R.id.iv_title_location_bar)
  public ImageView ivTitleLocationBar;
  @BindView(R.id.tv_today_status_title)
  public TextView tvTodayStatusTitle;
  @BindView(R.id.tv_today_status)
  public TextView tvTodayStatus;
  @BindView(R.id.iv_index_one)
  public ImageView ivIndexOne;
  @BindView(R.id.ln_index_one)
  public LinearLayout lnIndexOne;
  @BindView(R.id.tv_today_not_do_title)
  public TextView tvTodayNotDoTitle;
  @BindView(R.id.tv_today_not_do)
  public TextView tvTodayNotDo;
  @BindView(R.id.iv_index_two)
  public ImageView ivIndexTwo;
  @BindView(R.id.ln_index_two)
  public LinearLayout lnIndexTwo;
  @BindView(R.id.tv_today_can_do_title)
  public TextView tvTodayCanDoTitle;
  @BindView(R.id.tv_today_can_do)
  public TextView tvTodayCanDo;
  @BindView(R.id.iv_index_three)
  public ImageView ivIndexThree;
  @BindView(R.id.ln_index_three)
  public LinearLayout lnIndexThree;
  @BindView(R.id.tv_number)
  public TextView tvNumber;
  @BindView(R.id.tv_number_bar)
  public TextView tvNumberBar;
  @BindView(R.id.ln_indicator_bar)
  public LinearLayout lnIndicatorBar;
  @BindView(R.id.rv_weather_hour)
  public RecyclerView rvWeatherHour;
  @BindView(R.id.scroll)
  public NestedScrollView scroll;
  @BindView(R.id.rl_bar)
  public RelativeLayout rlBar;
  @BindView(R.id.lottieAnimationView)
  public LottieAnimationView lottieAnimationView;
  @BindView(R.id.iv_bg)
  public ImageView ivBg;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.ln_content)
  public LinearLayout lnContent;
  @BindView(R.id.iv_icon)
  public ImageView ivIcon;
  @BindView(R.id.fl_banner_one)
  public FrameLayout flBannerOne;
  @BindView(R.id.fl_banner_two)
  public FrameLayout flBannerTwo;
  /**
   * One entry per loaded city, in pager order; the pager's current index picks the entry used as
   * the current city throughout.
   */
  public List<WeatherItemFragment> itemFragments = new ArrayList<>();
  public WeatherHourAdapter hourAdapter;
  public WeatherVpAdapter vpAdapter;
  public Unbinder unbinder;
  /**
   * Only the child fragments that take an ad code (WeatherDayFragment and IndexFragment), so
   * refreshAll can push a new city's code into them.
   */
  public List<BaseFragment> childFragments = new ArrayList<>();
  /**
   * True until the first bindWeatherData, which then plays the Lottie background without the fade
   * used on later changes.
   */
  public boolean isFirstBgLoad = true;

  /**
   * Stores the position under "extra_position" in the arguments; nothing in this class reads it
   * back.
   */
  public static WeatherFragment newInstance(final int position) {
    Bundle args = new Bundle();
    args.putInt("extra_position", position);
    WeatherFragment fragment = new WeatherFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reloads the city list and rebuilds the pager on success, opens city search on failure, and on
   * a located address shows a tip dialog whose negative button opens city management.
   */
  public void initView() {
    LocationHelper.getInstance().loadCities(getActivity(), new LocationHelper.LocationCallback() {

      @Override
      public void onCitiesLoaded(List<CityInfo> cityInfos) {
        Logger.log(cityInfos.toString());
        itemFragments.clear();
        lnIndicator.removeAllViews();
        lnIndicatorBar.removeAllViews();
        // Dots are added only when there are two or more cities, so a single city shows no
        // indicator and updateIndicator's loop then does nothing.
        for (int i = 0; i < cityInfos.size(); i++) {
          itemFragments.add(WeatherItemFragment.newInstance(cityInfos.get(i)));
          if (cityInfos.size() > 1) {
            // Every dot but the last gets a right margin, so three cities give two gaps between
            // three dots.
            lnIndicator.addView(createIndicatorDot(i != cityInfos.size() - 1));
            lnIndicatorBar.addView(createIndicatorDot(i != cityInfos.size() - 1));
          }
        }
        // A fresh adapter replaces the one made in onViewCreated, so the pager drops the old pages
        // and starts from page 0.
        vpAdapter = new WeatherVpAdapter(getChildFragmentManager(), getLifecycle());
        vpAdapter.setFragments(itemFragments);
        vpWeather.setAdapter(vpAdapter);
        updateIndicator(0);
        vpWeather.setCurrentItem(0);
        Logger.log("天气城市刷新完成");
      }

      @Override
      public void onFailed() {
        CitySearchActivity.start(getActivity(), true);
      }

      @Override
      public void onLocated(String address) {
        AddressTipFragment fragment = AddressTipFragment.newInstance(address, true);
        fragment.setListener(new AddressTipFragment.AddressTipListener() {
          @Override
          public void onNegativeClick() {
            CityMangerActivity.launch(getActivity(), false);
          }

          @Override
          public void onPositiveClick() {

          }
        });
        fragment.show(getChildFragmentManager(), "ADDRESS");
      }
    });
  }

  @OnClick({R.id.tv_address, R.id.tv_address_bar})
  public void onClick() {
    CityMangerActivity.launch(getActivity(), false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // initHooks runs before ButterKnife binds the views, so it must not touch any bound field.
    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_weather, container, false);
    initHooks();
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistered here rather than in onDestroyView, to match the registration in onViewCreated,
    // which outlives the view binding.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views; the fields must not be used after this until the next
    // onCreateView.
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Asks AccountManager to refresh on every resume, not only on the first one.
    AccountManager.getInstance().refresh();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 创建字体实例
    Typeface akrobat_regular = Typeface.createFromAsset(getActivity().getAssets(), "akrobat-regular.ttf");
    tvNumber.setTypeface(akrobat_regular);
    tvNumberBar.setTypeface(akrobat_regular);
    // Pull-to-refresh reloads only the visible city; refreshAll calls finishRefresh once the data
    // comes back.
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Guards against a pull before the city list has loaded, when itemFragments is still empty
        // and index 0 would fail.
        if (itemFragments.size() > vpWeather.getCurrentItem()) {
          itemFragments.get(vpWeather.getCurrentItem()).loadWeatherData();
        }
      }
    });
    refreshLayout.setEnableLoadMore(false);
    hourAdapter = new WeatherHourAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
    rvWeatherHour.setLayoutManager(layoutManager);
    rvWeatherHour.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds a 12dp gap to the right of every hour item, the last one included.
        outRect.right = DimensionUtils.dp2px(getContext(), 12);
      }
    });
    rvWeatherHour.setAdapter(hourAdapter);

    // An empty adapter is attached at once so the pager has one before initView runs; it is
    // replaced when the cities load.
    vpAdapter = new WeatherVpAdapter(getChildFragmentManager(), getLifecycle());
    vpWeather.setAdapter(vpAdapter);
    // On each page change, shows the selected city's name in both the header and the collapsed
    // bar, and updates the dots.
    vpWeather.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        CityInfo info = itemFragments.get(position).getCityInfo();
        if (info != null) {
          tvAddress.setText(info.getCityName());
          tvAddressBar.setText(info.getCityName());
          // Shows the location icon when the city has an area name and either no city is located
          // or the located city's code differs from this city's ad code; otherwise the icon is
          // hidden.
          if (!TextUtils.isEmpty(info.getAreaName()) &&
              (CitySelectionHolder.getInstance().getLocatedCity() == null || (!CitySelectionHolder.getInstance().getLocatedCity().getCityCode().equalsIgnoreCase(info.getAdCode())))
          ) {
            ivTitleLocation.setVisibility(View.VISIBLE);
            ivTitleLocationBar.setVisibility(View.VISIBLE);
          } else {
            ivTitleLocation.setVisibility(View.GONE);
            ivTitleLocationBar.setVisibility(View.GONE);
          }
          updateIndicator(position);
        }
      }
    });
    // Points the adapter at the shared list by reference, so later changes to itemFragments are
    // seen only after a new adapter is set.
    vpAdapter.setFragments(itemFragments);
    ViewGroup.LayoutParams layoutParams = lottieAnimationView.getLayoutParams();
    int[] phoneSize = DimensionUtils.getScreenSize(getActivity());
    layoutParams.width = phoneSize[0];
    // Sizes the animation and the background image from the screen width at a 1.27 ratio; a 1080px
    // wide screen gives 1371px, since the int cast drops the .6.
    layoutParams.height = (int) (phoneSize[0] * 1.27);
    ViewGroup.LayoutParams viewLayoutParams = ivBg.getLayoutParams();
    viewLayoutParams.width = phoneSize[0];
    viewLayoutParams.height = (int) (phoneSize[0] * 1.27);
    // The view-level scroll listener needs API 23, so on older devices the title bar is not
    // updated while scrolling.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          PageStateHelper.onScrollChanged(scrollY, rlBar);
        }
      });
    }
    loadBanners();
    // Registered once the views are bound, as a sticky StateFlag is delivered at once. The check
    // keeps a second view from registering twice. Registration lasts until onDestroy, longer than
    // the view binding, which ends in onDestroyView.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }


  /**
   * Logs the page view only once the views are bound; a visibility hint before onCreateView is
   * ignored.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (unbinder != null) {
        CashStatLogger.getInstance().logBasicEvent("view", "huangli_page", "view_huangli_page", null, null, null, null, null, null, null);
      }
    }
  }

  /**
   * Throws if the city list is empty or the pager index is out of range, so callers must run after
   * initView has filled itemFragments.
   */
  public CityInfo getCurrentCityInfo() {
    return itemFragments.get(vpWeather.getCurrentItem()).getCityInfo();
  }

  @OnClick({R.id.tv_number, R.id.lottieAnimationView})
  public void toAmonunt() {
    PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.WITHDRAWAL_LAUNCH_JSON);
  }

  public void loadBanners() {
    // Each banner width is the screen width minus 20; the debug flag swaps in another ad slot for
    // both banners.
    int realItemWidth = DimensionUtils.getScreenWidth(getActivity()) - 20;
    requestAd(AdDebugConfig.isDebugMode() ? 296 : 311, realItemWidth, "open", flBannerOne);
    requestAd(!AdDebugConfig.isDebugMode() ? 312 : 296, realItemWidth, "open", flBannerTwo);
  }

  /**
   * Both indicator rows are built together in initView, so the bar row is read at the same index
   * as the main row.
   */
  public void updateIndicator(int position) {
    for (int i = 0; i < lnIndicator.getChildCount(); i++) {
      ImageView icon = (ImageView) lnIndicator.getChildAt(i);
      ImageView iconBar = (ImageView) lnIndicatorBar.getChildAt(i);
      if (i == position) {
        icon.setImageResource(R.drawable.vp_circle_select);
        iconBar.setImageResource(R.drawable.vp_circle_select);
      } else {
        icon.setImageResource(R.drawable.vp_circle_unselect);
        iconBar.setImageResource(R.drawable.vp_circle_unselect);
      }
    }
    // Logs the page with a 1-based position and the city name joined to the area name;
    // getCurrentCityInfo reads the pager's current item, not the position argument.
    CashStatLogger.getInstance().logEventWithParams("view", "main_page", "view_main_page", String.valueOf(position + 1), null, null, null, null, null, null, null, getCurrentCityInfo().getCityName() + getCurrentCityInfo().getAreaName(), null, null, null);
  }

  @SensorsDataInstrumented
  @OnClick({R.id.ln_index_one, R.id.ln_index_three, R.id.ln_index_two})
  public void onClick(View view) {
    // The tag holds the index key set on this tile in bindWeatherData, and is formatted into the
    // URL together with the current city's ad code.
    String code = (String) view.getTag(R.id.view_tag);
    String url = String.format(ApiEndpoints.WebUrls.DRESS_LAUNCH_JSON, code, getCurrentCityInfo().getAdCode());
    PageLauncher.launch(getActivity(), url);
    // Maps the tapped tile to its display order 1 to 3 for the click log; any other id keeps 1.
    int position = 1;
    switch (view.getId()) {
      case R.id.ln_index_one:
        position = 1;
        break;
      case R.id.ln_index_three:
        position = 3;
        break;
      case R.id.ln_index_two:
        position = 2;
        break;
      default:
        break;
    }
    CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_topindex", position + "", null, null, null, null, null, null, null, code, null, null, null);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Sticky, so a StateFlag posted before registration is delivered as soon as onViewCreated
   * registers.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onRefreshEvent(final StateFlag stateFlag) {
    try {
      // When the flag is enabled, opens an IconFragment anchored at the icon's window position and
      // reloads cities only after it is dismissed; when disabled, reloads at once.
      if (stateFlag.isEnabled()) {
        int[] location = new int[2];
        ivIcon.getLocationInWindow(location);
        IconFragment iconFragment = IconFragment.newInstance(location[0], location[1]);
        iconFragment.setListener(new DatePickerFragment.DateSelectListener() {
          @Override
          public void onDismiss() {
            initView();
          }

          @Override
          public void onNegativeDismiss(long offDate) {

          }
        });
        iconFragment.show(getChildFragmentManager(), "ANIM");
      } else {
        initView();
      }

    } catch (Exception e) {
      // Any exception, such as a view not yet bound, is logged and not rethrown, so the city list
      // may stay unloaded.
      Logger.log(Log.getStackTraceString(e));

    }
  }

  /**
   * Adds one child fragment to the content column for each known layout code, in list order, each
   * in its own commit; unknown codes add nothing.
   */
  public void addLayoutFragments(List<CashTaskHomeResponse.HomeLayout> layouts) {
    FragmentManager manager = getChildFragmentManager();
    childFragments.clear();
    for (CashTaskHomeResponse.HomeLayout item : layouts) {
      switch (item.getCode()) {
        case "DAY_CONSTELLATION":
          ConstellationFragment constellationFragment = ConstellationFragment.newInstance(item.getBonusItem());
          manager.beginTransaction().add(
              R.id.ln_content, constellationFragment).commit();
          break;
        case "FORCAST_15D":
          // Takes the ad code of the city showing at this moment; later city changes reach it
          // through refreshAll.
          WeatherDayFragment dayFragment = WeatherDayFragment.newInstance(item.getBonusItem(), getCurrentCityInfo().getAdCode());
          manager.beginTransaction().add(
              R.id.ln_content, dayFragment).commit();
          childFragments.add(dayFragment);
          break;
        case "AD":
          ADFragment adFragment = ADFragment.newInstance(item.getSpaceId());
          manager.beginTransaction().add(
              R.id.ln_content, adFragment).commit();
          break;
        case "DAY_INDEX":
          IndexFragment indexFragment = IndexFragment.newInstance(item.getBonusItem(), getCurrentCityInfo().getAdCode());
          manager.beginTransaction().add(
              R.id.ln_content, indexFragment).commit();
          childFragments.add(indexFragment);
          break;
        case "LUNAR_CALENDAR":
          LunarTodayFragment todayFragment = LunarTodayFragment.newInstance(item.getBonusItem());
          manager.beginTransaction().add(
              R.id.ln_content, todayFragment).commit();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Makes a 3dp square dot with no image; updateIndicator assigns the selected or unselected
   * drawable.
   */
  public ImageView createIndicatorDot(boolean hasMargin) {
    ImageView iconBig = new ImageView(getActivity());
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimensionUtils.dp2px(getActivity(), 3), DimensionUtils.dp2px(getActivity(), 3));
    if (hasMargin) {
      lp.rightMargin = DimensionUtils.dp2px(getActivity(), 3);
    }
    iconBig.setLayoutParams(lp);
    return iconBig;
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onUserCenterTabEvent(final RefreshUserCenterTabEvent event) {
  }

  public void bindWeatherData(CashTaskWeatherHomeResponse taskWeatherResponse) {
    // Marks the hour entry whose time equals the current hour plus a fixed suffix; at 9 o'clock
    // the entry for hour 9 is flagged and its index kept. The loop stops at the match, so later
    // entries keep their old flags; with no match every entry is cleared and the index stays 0.
    int hour = DateFormatUtil.getHour(new Date());
    int scorllIndex = 0;
    for (int i = 0; i < taskWeatherResponse.getTwentyFourHours().size(); i++) {
      if (taskWeatherResponse.getTwentyFourHours().get(i).getTime().equalsIgnoreCase(hour + "时")) {
        taskWeatherResponse.getTwentyFourHours().get(i).setCurrentTime(true);
        scorllIndex = i;
        break;
      } else {
        taskWeatherResponse.getTwentyFourHours().get(i).setCurrentTime(false);
      }
    }
    hourAdapter.setItems(taskWeatherResponse.getTwentyFourHours());
    ((LinearLayoutManager) rvWeatherHour.getLayoutManager()).scrollToPositionWithOffset(scorllIndex, 0);
    ((LinearLayoutManager) rvWeatherHour.getLayoutManager()).setStackFromEnd(true);
    // Shows the user's amount in both the header and the collapsed bar.
    tvNumber.setText(taskWeatherResponse.getSimpleUser().getAmount() + "");
    tvNumberBar.setText(taskWeatherResponse.getSimpleUser().getAmount() + "");
    tvAddress.setText(itemFragments.get(vpWeather.getCurrentItem()).getCityInfo().getCityName());
    tvAddressBar.setText(itemFragments.get(vpWeather.getCurrentItem()).getCityInfo().getCityName());
    if (!TextUtils.isEmpty(itemFragments.get(vpWeather.getCurrentItem()).getCityInfo().getAreaName()) &&
        (CitySelectionHolder.getInstance().getLocatedCity() == null || (!CitySelectionHolder.getInstance().getLocatedCity().getCityCode().equalsIgnoreCase(itemFragments.get(vpWeather.getCurrentItem()).getCityInfo().getAdCode())))
    ) {
      ivTitleLocation.setVisibility(View.VISIBLE);
      ivTitleLocationBar.setVisibility(View.VISIBLE);
    } else {
      ivTitleLocation.setVisibility(View.GONE);
      ivTitleLocationBar.setVisibility(View.GONE);
    }
    List<SortYhBean> yhBeans = taskWeatherResponse.getIndexList();
    // The three tiles are filled only when there are at least three indexes; with fewer they keep
    // their earlier text and tags.
    if (yhBeans.size() >= 3) {
      SortYhBean titleYh = yhBeans.get(0);
      tvTodayStatusTitle.setText(titleYh.getYhBean().getTitle());
      tvTodayStatus.setText(titleYh.getYhBean().getDesc());
      ivIndexOne.setImageResource(titleYh.getIcon());
      lnIndexOne.setTag(R.id.view_tag, titleYh.getKey());

      SortYhBean todayNotDoYh = yhBeans.get(1);
      tvTodayNotDoTitle.setText(todayNotDoYh.getName());
      tvTodayNotDo.setText(todayNotDoYh.getYhBean().getTitle());
      ivIndexTwo.setImageResource(todayNotDoYh.getIcon());
      lnIndexTwo.setTag(R.id.view_tag, todayNotDoYh.getKey());

      SortYhBean todayCanDoYh = yhBeans.get(2);
      tvTodayCanDoTitle.setText(todayCanDoYh.getName());
      tvTodayCanDo.setText(todayCanDoYh.getYhBean().getTitle());
      ivIndexThree.setImageResource(todayCanDoYh.getIcon());
      lnIndexThree.setTag(R.id.view_tag, todayCanDoYh.getKey());
    }

    // The weather code picks the background image, the bar color and the Lottie folder.
    WeatherHomeBg bg = WeatherResolver.getHbBgByCode(taskWeatherResponse.getTodayWeather().getWeatherCode(), true);
    ivBg.setImageResource(bg.getBgResource());
    rlBar.setBackgroundColor(Color.parseColor(bg.getBgColor()));
    // After the first load the animation changes only when the asset folder differs: it fades out
    // over 500ms, swaps assets in the end callback, then fades in over 100ms.
    if (isFirstBgLoad) {
      isFirstBgLoad = false;
      lottieAnimationView.setImageAssetsFolder(bg.getBgJson() + "/images");
      lottieAnimationView.setAnimation(bg.getBgJson() + "/data.json");
      lottieAnimationView.playAnimation();
    } else if (!(bg.getBgJson() + "/images").equalsIgnoreCase(lottieAnimationView.getImageAssetsFolder())) {
      lottieAnimationView.cancelAnimation();
      animateLottieAlpha(0, 500, new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          lottieAnimationView.setImageAssetsFolder(bg.getBgJson() + "/images");
          lottieAnimationView.setAnimation(bg.getBgJson() + "/data.json");
          lottieAnimationView.playAnimation();
          animateLottieAlpha(1, 100, null);
        }
      });

    }
    // Publishes the current city as the selected city in CitySelectionHolder on every bind.
    CitySelectionHolder.getInstance().setSelectedCity(getCurrentCityInfo());
    // Posts the weather notification only when the locker is disabled.
    if (LockerConfig.isLockerDisabled()) {
      NotificationSender.showWeatherNotification(getActivity(), taskWeatherResponse);
    }
  }

  /**
   * When lastData is true and the content column is empty, builds the layout fragments and then
   * binds. If the column already has children, it refreshes only when the child count equals the
   * layout count. When lastData is false it always refreshes.
   */
  public void applyWeatherData(boolean lastData, CashTaskWeatherHomeResponse response) {
    if (lastData) {
      if (lnContent.getChildCount() == 0) {
        addLayoutFragments(response.getLayouts());
        bindWeatherData(response);
      } else {
        if (lnContent.getChildCount() == response.getLayouts().size()) {
          refreshAll(response);
        }
      }
    } else {
      refreshAll(response);
    }
  }

  /**
   * Ends a running pull-to-refresh, binds the new data, then passes the current city's ad code to
   * each tracked day and index fragment.
   */
  public void refreshAll(CashTaskWeatherHomeResponse taskResponse) {
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    bindWeatherData(taskResponse);
    for (int i = 0; i < childFragments.size(); i++) {
      if (childFragments.get(i) instanceof WeatherDayFragment) {
        ((WeatherDayFragment) childFragments.get(i)).updateAdCode(getCurrentCityInfo().getAdCode());
      }
      if (childFragments.get(i) instanceof IndexFragment) {
        ((IndexFragment) childFragments.get(i)).updateAdCode(getCurrentCityInfo().getAdCode());
      }
    }

  }

  /**
   * Animates the Lottie view's alpha from its current value to the given one; the optional
   * listener runs when the animation ends.
   */
  public void animateLottieAlpha(float alpha, long time, AnimatorListenerAdapter endAction) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lottieAnimationView, "alpha", alpha);
    objectAnimator.setDuration(time);
    if (endAction != null) {
      objectAnimator.addListener(endAction);
    }
    objectAnimator.start();
  }

  private void initHooks() {

  }

}
