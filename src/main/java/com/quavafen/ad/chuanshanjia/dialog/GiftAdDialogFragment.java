/*
 * Gift-ad reward popup whose show type is fixed to AD_GIFT and whose style type is null, so
 * styleType is left out of the page url. Its optional dismiss listener runs on close, before the
 * popup queue moves on.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 礼包广告奖励弹窗（AD_GIFT）
 */
public class GiftAdDialogFragment extends RewardWebDialogFragment {

    public VideoAdDialogFragment.VideoAdDismissListener dismissListener;

    public static GiftAdDialogFragment newInstance(String data, String adUuid, String taskCode, String slot) {
        GiftAdDialogFragment fragment = new GiftAdDialogFragment();
        fragment.setArguments(args(data, adUuid, "AD_GIFT", taskCode, null, slot));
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
