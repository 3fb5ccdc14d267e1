package common.media.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Short Glide front: ImageLoader2.with(context).load(url).into(view), or loadImage(drawable).
 */
public class ImageLoader2 {
    private final Context context;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public Request load(String url) {
        return new Request(Glide.with(context).load(url));
    }

    public Request loadImage(Drawable drawable) {
        return new Request(Glide.with(context).load(drawable));
    }

    public static class Request {
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public void into(ImageView imageView) {
            builder.into(imageView);
        }
    }
}
