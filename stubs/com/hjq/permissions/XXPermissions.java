// Stand-in for the XXPermissions library (not served): checks and asks through Android's
// permission API (checkSelfPermission / requestPermissions from a headless fragment).
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class XXPermissions {

    public static final int REQUEST_CODE = 1024 + 1;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        return permissions == null ? this : permission(permissions.toArray(new String[0]));
    }

    public XXPermissions permission(String[]... groups) {
        if (groups != null) {
            for (String[] group : groups) {
                permission(group);
            }
        }
        return this;
    }

    /** Answers at once when everything is already granted; otherwise asks the system. */
    public void request(OnPermission callback) {
        if (activity == null || activity.isFinishing() || permissions.isEmpty()) {
            return;
        }
        if (isHasPermission(activity, permissions)) {
            if (callback != null) {
                callback.hasPermission(new ArrayList<>(permissions), true);
            }
            return;
        }
        // In this stub every permission, special ones such as SYSTEM_ALERT_WINDOW or
        // REQUEST_INSTALL_PACKAGES included, is asked for through requestPermissions.
        // XXPermissions instead opens the matching system settings page for those special
        // permissions.
        PermissionFragment.request(activity, new ArrayList<>(permissions), callback);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        return isHasPermission(context, permissions == null ? new ArrayList<String>() : Arrays.asList(permissions));
    }

    public static boolean isHasPermission(Context context, String[]... groups) {
        List<String> all = new ArrayList<>();
        if (groups != null) {
            for (String[] group : groups) {
                all.addAll(Arrays.asList(group));
            }
        }
        return isHasPermission(context, all);
    }

    public static boolean isHasPermission(Context context, List<String> permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that carries one request and receives its result. */
    public static final class PermissionFragment extends Fragment {

        private List<String> permissions;
        private OnPermission callback;
        private int requestCode;

        static void request(Activity activity, List<String> permissions, OnPermission callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            fragment.requestCode = REQUEST_CODE + new Random().nextInt(255);
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (permissions == null) {
                detach();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode != 0) {
                int code = requestCode;
                requestCode = 0;
                requestPermissions(permissions.toArray(new String[0]), code);
            } else if (requestCode != 0) {
                requestCode = 0;
                deliver(permissions.toArray(new String[0]));
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] requested, int[] grantResults) {
            deliver(requested == null || requested.length == 0 ? permissions.toArray(new String[0]) : requested);
        }

        private void deliver(String[] requested) {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : requested) {
                if (activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            OnPermission cb = callback;
            callback = null;
            detach();
            if (cb == null) {
                return;
            }
            if (!granted.isEmpty()) {
                cb.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String permission : denied) {
                        if (!activity.shouldShowRequestPermissionRationale(permission)) {
                            never = true;
                            break;
                        }
                    }
                }
                cb.noPermission(denied, never);
            }
        }

        private void detach() {
            if (isAdded() && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
