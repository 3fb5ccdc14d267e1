/*
 * Creates the sign-in or quiz reward dialog, packing all six caller values into the fragment
 * arguments through args before it is shown.
 */
package com.quavafen.ad.chuanshanjia.dialog;

/**
 * 签到/答题奖励弹窗（DEFAULT、ANSWER_WRONG、REGISTER）
 */
public class SignDialogFragment extends RewardWebDialogFragment {

    public static SignDialogFragment newInstance(String data, String adUuid, String showType, String taskCode, String styleType, String slot) {
        SignDialogFragment fragment = new SignDialogFragment();
        fragment.setArguments(args(data, adUuid, showType, taskCode, styleType, slot));
        return fragment;
    }
}
