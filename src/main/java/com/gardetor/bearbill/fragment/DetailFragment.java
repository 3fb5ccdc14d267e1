/*
 * Builds a fragment from two string arguments, inflates a fixed layout and passes URIs to an
 * optional listener. newInstance stores the strings in the arguments bundle, and onCreate copies
 * them into param1 and param2. dispatchUri forwards a URI only while a listener is assigned, and
 * onDetach clears the listener. The Sensors-instrumented lifecycle overrides report visibility and
 * resume events to FragmentTrackHelper after calling super.
 */
package com.gardetor.bearbill.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailFragment extends Fragment {

  /**
   * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads
   * them back.
   */
  public static final String ARG_PARAM1 = "param1";
  public static final String ARG_PARAM2 = "param2";
  public String param1;
  public String param2;
  public UriListener listener;

  public static DetailFragment newInstance(String param1, String param2) {
    DetailFragment fragment = new DetailFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, for example when the no-argument constructor is used directly, both
    // params stay null.
    if (getArguments() != null) {
      param1 = getArguments().getString(ARG_PARAM1);
      param2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_detail, container, false);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the listener on detach means later dispatchUri calls do nothing instead of calling
    // into a host that has gone.
    listener = null;
  }

  public void dispatchUri(Uri uri) {
    // With no listener assigned, the URI is dropped without any effect.
    if (listener != null) {
      listener.onUri(uri);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  /**
   * Receives URIs passed through dispatchUri.
   */
  public interface UriListener {

    void onUri(Uri uri);
  }
}
