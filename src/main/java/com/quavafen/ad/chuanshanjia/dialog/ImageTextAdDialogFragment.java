/*
 * Image-and-text ad reward popup whose show type is fixed to IMAGE_AD and whose style type is
 * null, so styleType is left out of the page url. Its optional dismiss listener runs on close,
 * before the popup queue moves on.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 图文广告奖励弹窗（IMAGE_AD）
 */
public class ImageTextAdDialogFragment extends RewardWebDialogFragment {

    public VideoAdDialogFragment.VideoAdDismissListener dismissListener;

    public static ImageTextAdDialogFragment newInstance(String data, String adUuid, String taskCode, String slot) {
        ImageTextAdDialogFragment fragment = new ImageTextAdDialogFragment();
        fragment.setArguments(args(data, adUuid, "IMAGE_AD", taskCode, null, slot));
        return fragment;
    }

    public void setDismissListener(VideoAdDialogFragment.VideoAdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onDialogDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
