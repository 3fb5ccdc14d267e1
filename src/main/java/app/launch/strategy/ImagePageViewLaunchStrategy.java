/*
 * Maps "launch_vc_image_pageview" JSON to an intent for CompFullScreenViewActivity that carries
 * the image list, the starting position and whether to show a save button.
 */
package app.launch.strategy;

import android.content.Context;
import android.content.Intent;

import com.quavafen.gallery.CompFullScreenViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagePageViewLaunchStrategy extends BaseLaunchStrategy {

    /**
     *  图片
     */
    @Override
    public Intent createIntentMySelf(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String launchType = json.optString("launch");

            if (launchType.equals("launch_vc_image_pageview")) {
                JSONObject launchParams = json.optJSONObject("launchParams");
                if (launchParams != null) {
                    // show_save_button defaults to false, and position defaults to 0, the first
                    // image.
                    boolean show_save_button = launchParams.optBoolean("show_save_button");
                    int position = launchParams.optInt("position");
                    JSONArray images = launchParams.optJSONArray("image_list");
                    // The image list is passed on as its JSON text, not as a Java list. An absent
                    // or non-array image_list gives a null extra.
                    String iconParthJsonArrayString = (images != null) ? images.toString() : null;

                    Intent intent = new Intent(context, CompFullScreenViewActivity.class);
                    intent.putExtra("iconPath_jsonarray", iconParthJsonArrayString);
                    intent.putExtra("position", position);
                    intent.putExtra("show_save_button", show_save_button);

                    // NEW_TASK lets the intent be started from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return intent;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
