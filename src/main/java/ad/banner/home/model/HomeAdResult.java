/*
 * Holds one house ad's id, image url and link url, and wires its views. registerViewForInteraction
 * reports the show once, after the container's queued UI work, and makes each given click view
 * report the click and then open the link url in a viewer app.
 */
package ad.banner.home.model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One house ad: its picture and the page a click opens.
 */
public class HomeAdResult {

    private long id;
    private String imageUrl = "";
    private String linkUrl;
    /**
     * Set by the first show report, so registering the same result again does not report a second
     * show.
     */
    private boolean shown;

    public HomeAdResult(long id, String imageUrl, String linkUrl) {
        this.id = id;
        // A null image url is stored as empty text, so getImageUrl never returns null; the link
        // url may stay null.
        this.imageUrl = imageUrl == null ? "" : imageUrl;
        this.linkUrl = linkUrl;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Reports the show once the container is on screen, and makes every click view open the ad's
     * page and report the click.
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, final InteractionListener listener) {
        // post runs the check later on the container's UI thread. A null container means no show
        // report at all.
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is set only when a listener exists, so a later registration that
                    // has a listener can still report the show.
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow(HomeAdResult.this);
                    }
                }
            });
        }
        // A null list still leaves the show report scheduled above.
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, HomeAdResult.this);
                    }
                    // The listener hears about the click even when there is no link; an empty or
                    // null link opens nothing.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        // The view's context may not be an activity, so a new task is requested.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Any failure to start, such as no app for the link, is printed and
                        // ignored.
                        try {
                            v.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public interface InteractionListener {
        void onAdShow(HomeAdResult result);

        void onAdClicked(View view, HomeAdResult result);

        void onClose();
    }
}
