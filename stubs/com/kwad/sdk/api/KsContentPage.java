// Stand-in for the Kuaishou ad SDK (not served): answers with a placeholder ad view.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The content (short-video feed) page. The stand-in's page is a fragment showing one placeholder
 * item; it reports page enter/resume/pause/leave and one item that plays start to end.
 */
public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    public static class ContentItem {
        public static final int MATERIAL_TYPE_VIDEO = 1;
        public static final int MATERIAL_TYPE_AD = 2;

        public String id;
        public int position;
        public int materialType;
        public long videoDuration;

        @Override
        public String toString() {
            return "ContentItem{id='" + id + "', position=" + position + ", materialType=" + materialType + "}";
        }
    }

    private final KsScene scene;
    private PageListener pageListener;
    private VideoListener videoListener;
    private KsShareListener shareListener;
    private Fragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setShareListener(KsShareListener listener) {
        this.shareListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            PageFragment pageFragment = new PageFragment();
            pageFragment.page = this;
            fragment = pageFragment;
        }
        return fragment;
    }

    /**
     * Each call builds a new item whose id is the scene's position id, with position 0, material
     * type ad and no duration. The Kuaishou SDK instead reports each feed item with its own id and
     * position.
     */
    ContentItem currentItem() {
        ContentItem item = new ContentItem();
        item.id = String.valueOf(scene.getPosId());
        item.position = 0;
        item.materialType = ContentItem.MATERIAL_TYPE_AD;
        return item;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;
        private boolean entered;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = AdPlaceholder.createView(inflater.getContext(), 0, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (page != null && page.shareListener != null) {
                        page.shareListener.onClickShareButton(page.currentItem().toString());
                    }
                    return true;
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            ContentItem item = page.currentItem();
            if (page.pageListener != null) {
                if (!entered) {
                    page.pageListener.onPageEnter(item);
                }
                page.pageListener.onPageResume(item);
            }
            if (page.videoListener != null) {
                if (!entered) {
                    page.videoListener.onVideoPlayStart(item);
                    page.videoListener.onVideoPlayCompleted(item);
                } else {
                    page.videoListener.onVideoPlayResume(item);
                }
            }
            entered = true;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) {
                return;
            }
            ContentItem item = page.currentItem();
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(item);
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(item);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null && page.pageListener != null && entered) {
                page.pageListener.onPageLeave(page.currentItem());
            }
        }
    }
}
