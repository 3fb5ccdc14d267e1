/*
 * Embeds a content page from KsAdSDK inside this fragment's container. onViewCreated builds a
 * scene from a fixed id and asks the SDK's load manager for the page. It then attaches page, video
 * and share listeners and places the page's own fragment into the container through the child
 * fragment manager. The page must be loaded before initListeners and showContentPage run, since
 * both dereference contentPage.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.gardetor.bearbill.R;

public class KSFragment extends BaseFragment {

    @BindView(R.id.container)
    public FrameLayout container;

    public Unbinder unbinder;

    public KsContentPage contentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ks, container, false);
        // Binds container through KSFragment_ViewBinding; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scene is built from a fixed numeric id, and loadContentPage returns the page that
        // the listeners and showContentPage then use.
        KsScene scene = new KsScene.Builder(5329000023L).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        initListeners();
        showContentPage();
    }


    /**
     * Page and video callbacks log the event together with the item, then pass an event name to
     * the matching report method; the share callback only logs.
     */
    private void initListeners() {
        // 联盟页面的监听器:
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "页面Enter:" + ctItem);
                reportPageEvent(ctItem, "Enter");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "页面Leave: " + ctItem);
                reportPageEvent(ctItem, "Leave");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "页面Pause" + ctItem);
                reportPageEvent(ctItem, "Pause");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "页面Resume:" + ctItem);
                reportPageEvent(ctItem, "Resume");
            }
        });
        // 视频播放监听器:
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "视频PlayCompleted: " + ctItem);
                reportVideoEvent("PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem ctItem, int i, int i1) {
                Log.d("ContentPage", "视频PlayError: " + ctItem);
                reportVideoEvent("PlayError");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "视频PlayPaused: " + ctItem);
                reportVideoEvent("PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "视频PlayResume: " + ctItem);
                reportVideoEvent("PlayResume");
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem ctItem) {
                Log.d("ContentPage", "视频PlayStart: " + ctItem);
                reportVideoEvent("PlayStart");
            }
        });
        // 分享组件的点击回调:
        contentPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String s) {
                Log.d("ContentPage", "TestContentAllianceActivity onClickShareButton shareData: " + s);
            }
        });

    }

    private void reportPageEvent(KsContentPage.ContentItem ctItem, String event) {
        int materialType = ctItem.materialType;
    }

    private void reportVideoEvent(String event) {
    }

    private void showContentPage() {
        // Replaces whatever sits in R.id.container with the page's fragment;
        // commitAllowingStateLoss lets the commit proceed even after state is saved, at the cost
        // of it possibly not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.container, contentPage.getFragment()).commitAllowingStateLoss();

    }

    /**
     * Takes no arguments; all setup happens in onViewCreated.
     */
    public static KSFragment newInstance(){
        return new KSFragment();
    }
}
