/*
 * Shows the signed-in user's avatar and nickname above a list of service entries, and opens the
 * profile, login or an entry's destination on tap. The list comes from ServiceItemRepository:
 * onCreateView loads it once, and loadServiceItems refreshes it whenever the page becomes visible
 * or a login message arrives. Account changes reach the fragment through a Handler registered with
 * AccountManager under the login and user-info keys, from the end of onCreateView until onDestroy.
 * View updates check isAdded first, so callbacks that land after the fragment leaves its activity
 * do nothing.
 */
package com.gardetor.bearbill.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.service.config.items.ServiceItemRepository;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.my.MineInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.account.bean.UserInfo;
import com.quavafen.carlife.bean.ServiceItemInfo;

import cash.statistics.UmengStats;

import app.cash.account.manager.AccountManager;
import common.core.router.ServiceItemNavigator;
import common.core.debug.AdDebugConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;

public class MyFragment extends BaseFragment implements View.OnClickListener {
  private static final String EXTRA_SERVICE = "extra_service";
  private static final String EXTRA_POSITION = "extra_position";


  /**
   * The item and its position go into the arguments Bundle, so the item must be Serializable.
   */
  public static MyFragment newInstance(ServiceItemInfo info, int position) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_SERVICE, info);
    args.putInt(EXTRA_POSITION, position);

    MyFragment fragment = new MyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Null until the first repository callback; the adapter reports zero rows meanwhile.
   */
  private ArrayList<ServiceItemInfo> serviceItems;
  private ImageView avatarView;
  private TextView nameView;
  private RecyclerView recyclerView;

  /**
   * Avatars are cropped to a circle and cached only in memory; a missing, empty or failing URL
   * shows the login avatar.
   */
  private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .showImageOnLoading(R.drawable.avatar_login)
      .showImageForEmptyUri(R.drawable.avatar_login)
      .showImageOnFail(R.drawable.avatar_login)
      .displayer(new CircleBitmapDisplayer()).build();
  /**
   * List icons are cached in memory and on disk, with a default icon for missing or failed images.
   */
  private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .showImageOnLoading(R.drawable.default_icon)
      .showImageForEmptyUri(R.drawable.default_icon)
      .showImageOnFail(R.drawable.default_icon)
      .build();

  Handler handler;

  @Override
  public void onResume() {
    super.onResume();
    // Both onResume and setUserVisibleHint trigger a refresh, so the list updates when the
    // activity resumes with this page shown as well as when a pager switches to it; when both
    // happen, two requests are sent.
    if (getUserVisibleHint()) {
      loadServiceItems();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      loadServiceItems();
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_my, container, false);
    view.findViewById(R.id.user_layout).setOnClickListener(this);

    avatarView = (ImageView) view.findViewById(R.id.avatar);
    nameView = (TextView) view.findViewById(R.id.name);

    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(new RecyclerView.Adapter<ServiceItemHolder>() {

      @Override
      public ServiceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceItemHolder(getActivity().getLayoutInflater().inflate(R.layout.item_my_list, parent, false));
      }

      @Override
      public void onBindViewHolder(ServiceItemHolder holder, int position) {
        holder.bind(serviceItems.get(position));
        // Only the final row hides its divider, e.g. position 2 of three items; bind makes the
        // divider visible again, so a recycled holder that was last does not keep it hidden.
        if (position == getItemCount() - 1) {
          holder.hideUnderline();
        }
      }

      @Override
      public int getItemCount() {
        return (serviceItems != null ? serviceItems.size() : 0);
      }
    });

    // Filled in before the list loads, so the header shows either the user or the login prompt at
    // once.
    refreshUserInfo();

    // The repository's loadServiceItems serves the initial list, while this class's
    // loadServiceItems calls refreshServiceItems; both replace the list wholesale and redraw all
    // rows.
    ServiceItemRepository.getInstance().loadServiceItems(new ServiceItemRepository.ServiceItemsCallback() {
      @Override
      public void onSuccess(ArrayList<ServiceItemInfo> items) {
        serviceItems = items;
        refreshAdapter();
      }

      @Override
      public void onFailed(String msg) {
      }
    });

    if (AdDebugConfig.isEnabled()) {
      AdDebugConfig.attachTo((ViewGroup) view, getContext());
    }

    // Runs last because the handler's messages touch views created above.
    registerListeners();

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the handler from AccountManager so login and user-info messages stop reaching this
    // destroyed fragment.
    AccountManager.getInstance().unregisterHandler(handler);
    handler = null;
  }

  private void registerListeners() {
    // The no-argument Handler uses the looper of the calling thread, here the main thread running
    // onCreateView, so handleMessage updates views on the UI thread.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // A login message reloads the service list; a user-info message redraws the header and
          // the rows.
          case AccountManager.MSG_LOGIN:
            loadServiceItems();
            break;
          case AccountManager.MSG_USER_INFO:
            refreshUserInfo();
            break;
        }
      }
    };

    AccountManager.getInstance().registerHandler(AccountManager.KEY_LOGIN, handler);
    AccountManager.getInstance().registerHandler(AccountManager.KEY_USER_INFO, handler);
  }

  private void refreshAdapter() {
    // Skips redraws while the fragment is not attached to an activity, e.g. when a repository
    // callback arrives after it was removed.
    if (!isAdded()) {
      return;
    }
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  private void refreshUserInfo() {
    if (!isAdded()) {
      return;
    }

    UserInfo userInfo = AccountManager.getInstance().getUserInfo();
    if (userInfo != null) {
      ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
      nameView.setText(userInfo.getNickname());
    } else {
      // Without user info the header shows the default avatar and the "点击登录" prompt, matching the
      // header click that starts login.
      avatarView.setImageResource(R.drawable.avatar_default);
      nameView.setText("点击登录");
    }

    // Rows are redrawn too, so the list is refreshed along with the header.
    refreshAdapter();

  }

  private void loadServiceItems() {
    ServiceItemRepository.getInstance().refreshServiceItems(new ServiceItemRepository.ServiceItemsCallback() {
      @Override
      public void onSuccess(ArrayList<ServiceItemInfo> items) {
        serviceItems = items;
        refreshAdapter();
      }

      @Override
      public void onFailed(String msg) {
      }
    });
  }

  private class ServiceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by bind and read by the click handler; a null item makes the row click do nothing but
     * tracking.
     */
    public ServiceItemInfo serviceItem;
    private ImageView iconView;
    private TextView titleView;
    private View underlineView;

    public ServiceItemHolder(View itemView) {
      super(itemView);

      iconView = (ImageView) itemView.findViewById(R.id.icon);
      titleView = (TextView) itemView.findViewById(R.id.title);
      underlineView = itemView.findViewById(R.id.underline);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      if (serviceItem != null) {
        // Items that require login, when no account is signed in, go through requestLogin, and
        // navigation runs only once the listener reports an attached account; otherwise navigation
        // is immediate.
        if (serviceItem.getMustLogin()) {
          AccountManager accountManager = AccountManager.getInstance();
          if (!accountManager.isLoggedIn()) {
            accountManager.requestLogin(new AccountManager.AccountAttachListener() {
              @Override
              public void onAccountAttach() {
                ServiceItemNavigator.navigate(serviceItem, itemView.getContext());
              }
            });
          } else {
            ServiceItemNavigator.navigate(serviceItem, itemView.getContext());
          }
        } else {
          ServiceItemNavigator.navigate(serviceItem, itemView.getContext());
        }

        // Logs the click with the holder's current adapter position, not the position it was bound
        // at.
        UmengStats.logEventWithIntPosition(getContext(), "mine_list_click", getAdapterPosition());
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bind(ServiceItemInfo info) {
      serviceItem = info;
      itemView.setOnClickListener(this);

      // A null item leaves the icon, title and divider as the holder last showed them.
      if (info != null) {
        ImageLoader.getInstance().displayImage(info.getIcon(), iconView, defaultOptions);
        titleView.setText(info.getSummary());
        underlineView.setVisibility(View.VISIBLE);
      }
    }

    public void hideUnderline() {
      if (underlineView != null) {
        underlineView.setVisibility(View.GONE);
      }
    }
  }

  private void openMineInfo() {
    Intent intent = new Intent(getActivity(), MineInfoActivity.class);
    startActivity(intent);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.user_layout:

        // A non-null UserInfo is the signed-in test: signed-in users open MineInfoActivity and are
        // logged as "mine_info_click", others go straight to login.
        if (AccountManager.getInstance().getUserInfo() != null) {
          openMineInfo();
          UmengStats.logEvent(getContext(), "mine_info_click");
        } else {
          AccountManager.getInstance().startLogin();
        }

        break;
    }
    // Tracking runs for every view passed in, including ids the switch ignores.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
