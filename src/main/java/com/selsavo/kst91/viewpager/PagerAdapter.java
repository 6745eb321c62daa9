package com.selsavo.kst91.viewpager;

/**
 * The adapter of the real pages, which InfiniteLoopViewPagerAdapter wraps.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
