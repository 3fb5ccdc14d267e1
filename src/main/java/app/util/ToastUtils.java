/*
 * Shows toasts through a shared reference: each call with a context builds a fresh Toast from the
 * application context and keeps it in currentToast so cancelToast can hide it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import common.core.debug.AdDebugConfig;

public final class ToastUtils {

	/**
	 * Replaced on every obtainToast call that has a context, and set to null by cancelToast.
	 */
	public static Toast currentToast;

	public static void showDebugToast(Context context, String msg) {
		// Shows a toast only when AdDebugConfig reports debug; otherwise nothing happens, not even
		// logging.
		if (AdDebugConfig.isDebug())
			showToast(context, msg, Toast.LENGTH_SHORT);
	}


	/**
	 * 显示Toast
	 *
	 * @param context 上下文对象
	 * @param msg     Toast显示的消息字符串
	 * @param last    0显示时间短,1显示时间长,{@link android.widget.Toast#LENGTH_SHORT},{@link android.widget.Toast#LENGTH_LONG}
	 */
	public static void showToast(Context context, final String msg, int last) {
		final Toast toast = obtainToast(context);
		if (null != toast) {
			toast.setDuration(last);
			// String.valueOf turns a null msg into the text "null" instead of passing null to
			// setText.
			toast.setText(String.valueOf(msg));
			toast.show();
		} else {
			Log.i("TToast", "toast msg: " + msg);
		}
	}

	@SuppressLint("ShowToast")
	public static Toast obtainToast(Context context) {
		// With no context this returns the previous toast, which may be null; showToast then only
		// logs the message.
		if (null == context) return currentToast;
		// Built from the application context, so the toast does not keep a reference to the
		// caller's Context.
		currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		return currentToast;
	}

	public static void cancelToast() {
		// Cancels a toast already on screen and drops the reference.
		if (null != currentToast) currentToast.cancel();
		currentToast = null;
	}
}
