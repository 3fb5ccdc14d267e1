// Stand-in for the GDT (Tencent) ad SDK (not served): answers with a placeholder ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.stub.GdtPlaceholder;

/**
 * A template ad: the placeholder view, rendered on render(), reporting exposure when on screen
 * and clicks.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final NativeUnifiedADData boundData = new NativeUnifiedADData();
    private final int heightPx;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, int heightPx) {
        super(context);
        this.listener = listener;
        this.heightPx = heightPx;
    }

    public void render() {
        GdtPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                View view = GdtPlaceholder.createView(getContext());
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked(NativeExpressADView.this);
                    }
                });
                // Rendering never fails in this stub, so onRenderFail is never called; the SDK
                // reports onRenderFail when a template cannot be rendered.
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public NativeUnifiedADData getBoundData() {
        return boundData;
    }

    public void destroy() {
        removeAllViews();
    }
}
