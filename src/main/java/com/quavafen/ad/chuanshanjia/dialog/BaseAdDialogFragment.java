/*
 * Base DialogFragment that reports its lifecycle to the SensorsData analytics SDK. A page timer
 * starts on resume and ends on stop, and resume, hidden changes, view creation and visibility
 * hints are forwarded to FragmentTrackHelper. A static thread-local flag, set on the main thread
 * through a posted runnable, decides whether setAnim applies AnimController to the host activity.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.common.config.anim.AnimController;

import org.json.JSONObject;

public class BaseAdDialogFragment extends DialogFragment {
    /**
     * Shared by all instances. Each setFlagOnMainThread call replaces it, and any instance's
     * onDestroy clears it.
     */
    public static Handler handler;
    /**
     * Each thread sees its own value, so a flag posted to the main thread is invisible to reads
     * made on other threads.
     */
    public static ThreadLocal<Boolean> flagHolder = new ThreadLocal<>();

    /**
     * Posting is asynchronous, even when called on the main thread. A main-thread read made before
     * the runnable runs still sees the previous or initial value.
     */
    public static  void setFlagOnMainThread(final Boolean bool){
        BaseAdDialogFragment.handler = new Handler(Looper.getMainLooper());
        BaseAdDialogFragment.handler.post(new Runnable() {
            @Override
            public void run() {
                getFlagHolder().set(bool);
            }
        });
    }

    /**
     * Returns the raw ThreadLocal type, so callers get untyped values.
     */
    public static ThreadLocal getFlagHolder(){
        return flagHolder;
    }

    // Returns the flag of the current thread, initialising it to true when unset
    public static Boolean getOrInitFlag(){
        Boolean bool = flagHolder.get();
        if (bool != null) {
            return bool;
        }
        flagHolder.set(true);
        return true;
    }

    @Override
    public void onDestroy() {
        // Clearing the shared reference does not remove a runnable already posted to the main
        // looper, so that flag update still runs.
        handler = null;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Keyed by the runtime class name, so this pairs with the trackTimerEnd in onStop for the
        // same subclass.
        SensorsDataAPI.sharedInstance().trackTimerStart(getClass().getName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();SensorsDataAPI.sharedInstance().trackTimerEnd(getClass().getName(), new JSONObject());}

    public void setAnim() {

        Log.i("Alex" , "setAnim: ");
        // Because an unset flag is initialised to true, the animation applies only after false has
        // been stored for the calling thread.
        if(!getOrInitFlag()){
                AnimController.getInstance().apply(getActivity());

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
