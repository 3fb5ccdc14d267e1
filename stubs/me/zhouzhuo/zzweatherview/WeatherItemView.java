// Stand-in for ZzWeatherView (com.github.zhouzhuo810:ZzWeatherView, not served): one column of the forecast chart.
package me.zhouzhuo.zzweatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws one day from top to bottom: weekday, date, day weather and icon, the day and night
 * temperature points (placed between the week's highest and lowest temperature), night icon and
 * weather, wind, and the air level.
 */
public class WeatherItemView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private WeatherModel model;
    private int maxTemp;
    private int minTemp;
    int dayColor = Color.parseColor("#E4AE47");
    int nightColor = Color.parseColor("#58ABFF");

    public WeatherItemView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void bind(WeatherModel model, int maxTemp, int minTemp) {
        this.model = model;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        invalidate();
    }

    public WeatherModel getModel() {
        return model;
    }

    private float dp(float v) {
        return v * density;
    }

    private float chartTop() {
        return dp(118);
    }

    private float chartBottom() {
        return dp(218);
    }

    private float tempY(int temp) {
        if (maxTemp == minTemp) {
            return (chartTop() + chartBottom()) / 2;
        }
        return chartBottom() - (chartBottom() - chartTop()) * (temp - minTemp) / (float) (maxTemp - minTemp);
    }

    /** Centre of the day temperature point, in this view's coordinates. */
    public float getDayY() {
        return model == null ? 0 : tempY(model.getDayTemp());
    }

    public float getNightY() {
        return model == null ? 0 : tempY(model.getNightTemp());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) dp(360));
    }

    private void text(Canvas canvas, String s, float y, float size, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(size));
        paint.setColor(color);
        canvas.drawText(s == null ? "" : s, getWidth() / 2f, y, paint);
    }

    private void icon(Canvas canvas, int res, float top) {
        if (res == 0) {
            return;
        }
        try {
            Drawable d = getContext().getResources().getDrawable(res);
            int half = (int) dp(12);
            int cx = getWidth() / 2;
            d.setBounds(cx - half, (int) top, cx + half, (int) (top + 2 * half));
            d.draw(canvas);
        } catch (Exception ignored) {
            // no such picture: leave the place empty
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (model == null) {
            return;
        }
        int textColor = Color.parseColor("#333333");
        text(canvas, model.getWeek(), dp(18), 14, textColor);
        text(canvas, model.getDate(), dp(38), 12, Color.GRAY);
        text(canvas, model.getDayWeather(), dp(60), 13, textColor);
        icon(canvas, model.getDayPic(), dp(70));

        float cx = getWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dayColor);
        canvas.drawCircle(cx, getDayY(), dp(3), paint);
        text(canvas, model.getDayTemp() + "°", getDayY() - dp(8), 12, textColor);
        paint.setColor(nightColor);
        canvas.drawCircle(cx, getNightY(), dp(3), paint);
        text(canvas, model.getNightTemp() + "°", getNightY() + dp(18), 12, textColor);

        icon(canvas, model.getNightPic(), dp(236));
        text(canvas, model.getNightWeather(), dp(280), 13, textColor);
        text(canvas, model.getWindOrientation(), dp(302), 12, Color.GRAY);
        text(canvas, model.getWindLevel(), dp(320), 12, Color.GRAY);
        AirLevel level = model.getAirLevel();
        if (level != null) {
            paint.setColor(level.getColor());
            RectF r = new RectF(cx - dp(16), dp(330), cx + dp(16), dp(348));
            canvas.drawRoundRect(r, dp(4), dp(4), paint);
            text(canvas, level.getAirLevelName(), dp(344), 11, Color.WHITE);
        }
    }
}
