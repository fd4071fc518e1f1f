/*
 * Ties an image loader's pause and resume to this list's scroll state by overriding
 * onScrollStateChanged, so no separate scroll listener is needed. Until setOnPauseListenerParams
 * is called, nothing is paused.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滑动时暂停加载图片的RecyclerView
 * 
 * After setOnPauseListenerParams, the image loader pauses while the list is dragged
 * (pauseOnScroll) or flung (pauseOnFling) and resumes when the list comes to rest.
 */
public class StopLoadingImageRecylerView extends RecyclerView {
    private ImageLoader imageLoader;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;

    public StopLoadingImageRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPauseListenerParams(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // With no loader set, the list behaves as a plain RecyclerView.
        if (imageLoader == null) {
            return;
        }
        switch (state) {
            case SCROLL_STATE_IDLE:
                // Resume runs on every stop, even when nothing was paused, so loading always
                // restarts once the list is at rest.
                imageLoader.resume();
                break;
            case SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            // With only pauseOnScroll set, a drag pauses loading and the settling that follows
            // leaves it paused until the list goes idle.
            case SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
