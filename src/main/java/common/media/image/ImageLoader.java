/*
 * with() wraps a context, and load() or loadImage() starts a Glide request from it at once;
 * Request.into() then hands that request to the view. Each with() call makes a new loader, and
 * nothing is held after the chain ends.
 */
package common.media.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Short Glide front: ImageLoader.with(context).load(url).into(view), or loadImage(drawable).
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(Glide.with(context).load(url));
    }

    public Request loadImage(Drawable drawable) {
        return new Request(Glide.with(context).load(drawable));
    }

    public static class Request {
        /**
         * Typed as a Drawable request, so URL loads and drawable loads share the same Request
         * type.
         */
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public void into(ImageView imageView) {
            builder.into(imageView);
        }
    }
}
