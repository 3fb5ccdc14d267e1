/*
 * Shows short centered toasts for the end of a rewarded video: one with the reward amount, and one
 * with a title and an optional reason. A null context shows nothing.
 */
package ad.banner.feed.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 激励视频结束后的奖励/失败提示
 */
public class RewardNotifier {

    /**
     * 奖励到账提示，例如 "恭喜获得50豆豆"
     */
    public static void showReward(Context context, int rewardAmount) {
        if (context == null) {
            return;
        }
        // Built on the application context. The amount is inserted as decimal text, so 0 or a
        // negative number is shown as it is.
        Toast toast = Toast.makeText(context.getApplicationContext(), "恭喜获得" + rewardAmount + "豆豆", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 失败提示：标题加原因，例如 "抱歉未获得奖励\n因为视频未播放完"
     */
    public static void showFailure(Context context, String title, String reason) {
        if (context == null) {
            return;
        }
        // An empty or null reason leaves only the title; otherwise a line break separates the
        // title and the reason.
        String text = TextUtils.isEmpty(reason) ? title : title + "\n" + reason;
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
