/*
 * Adds no behaviour of its own: newInstance passes the caller's show type, style type, task code,
 * slot, ad uuid and data on as arguments, so one class serves several show types.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 新版签到奖励弹窗（DEFAULT2、DEFAULT2_WRONG、DEFAULT4、DEFAULT5、DEFAULT2_REGISTER）
 */
public class NewSignDialogFragment extends RewardWebDialogFragment {

    public static NewSignDialogFragment newInstance(String data, String adUuid, String showType, String taskCode, String styleType, String slot) {
        NewSignDialogFragment fragment = new NewSignDialogFragment();
        fragment.setArguments(args(data, adUuid, showType, taskCode, styleType, slot));
        return fragment;
    }
}
