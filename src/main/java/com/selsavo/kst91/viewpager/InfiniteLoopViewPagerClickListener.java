/*
 * Callback contract whose single method receives the position of a clicked pager page.
 */
package com.selsavo.kst91.viewpager;

public interface InfiniteLoopViewPagerClickListener {
    public void doClickViewPager(int position);
}
