/*
 * Adds no behaviour of its own: newInstance packs the caller's show type, style type, task code,
 * slot, ad uuid and data into the arguments the shared reward page url is built from.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 默认奖励弹窗（DEFAULT3）
 */
public class DefaultDialogFragment extends RewardWebDialogFragment {

    public static DefaultDialogFragment newInstance(String data, String adUuid, String showType, String taskCode, String styleType, String slot) {
        DefaultDialogFragment fragment = new DefaultDialogFragment();
        fragment.setArguments(args(data, adUuid, showType, taskCode, styleType, slot));
        return fragment;
    }
}
