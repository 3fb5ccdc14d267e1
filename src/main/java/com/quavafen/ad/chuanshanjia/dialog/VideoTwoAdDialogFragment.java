/*
 * Builds the second watch-a-video reward dialog with its show type fixed to VIDEO_AD2 and style
 * type left null. The parent's dismiss hook is forwarded to an optional listener that the caller
 * sets.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 看视频领奖励弹窗第二版（VIDEO_AD2）
 */
public class VideoTwoAdDialogFragment extends RewardWebDialogFragment {

    public interface VideoTwoAdDismissListener {
        void onDismiss();
    }

    public VideoTwoAdDismissListener dismissListener;

    public static VideoTwoAdDialogFragment newInstance(String data, String adUuid, String taskCode, String slot) {
        VideoTwoAdDialogFragment fragment = new VideoTwoAdDialogFragment();
        fragment.setArguments(args(data, adUuid, "VIDEO_AD2", taskCode, null, slot));
        return fragment;
    }

    public void setDismissListener(VideoTwoAdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onDialogDismissed() {
        // With no listener set, the dismissal is simply ignored.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
