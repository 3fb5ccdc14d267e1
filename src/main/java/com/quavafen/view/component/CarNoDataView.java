package com.quavafen.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gardetor.bearbill.R;

/**
 * "No network / no data" view with a retry button (layout view_car_no_data).
 */
public class CarNoDataView extends FrameLayout {
    private final View refreshButton;

    public CarNoDataView(Context context) {
        this(context, null);
    }

    public CarNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_car_no_data, this, true);
        refreshButton = findViewById(R.id.bt_refresh);
    }

    /** The listener is called with this view, so callers can tell it by the no-data view's id. */
    public void setRefrshBtClickListner(final OnClickListener listener) {
        refreshButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CarNoDataView.this);
            }
        });
    }
}
