/*
 * Builds the watch-a-video reward dialog with its show type fixed to VIDEO_AD and no style type.
 * The parent's dismiss hook is passed on to an optional listener that the caller sets.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 看视频领奖励弹窗（VIDEO_AD）
 */
public class VideoAdDialogFragment extends RewardWebDialogFragment {

    public interface VideoAdDismissListener {
        void onDismiss();
    }

    public VideoAdDismissListener dismissListener;

    public static VideoAdDialogFragment newInstance(String data, String adUuid, String taskCode, String slot) {
        VideoAdDialogFragment fragment = new VideoAdDialogFragment();
        fragment.setArguments(args(data, adUuid, "VIDEO_AD", taskCode, null, slot));
        return fragment;
    }

    public void setDismissListener(VideoAdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onDialogDismissed() {
        // With no listener set, a dismissal does nothing here.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
