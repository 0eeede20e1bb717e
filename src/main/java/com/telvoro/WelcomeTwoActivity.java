/*
 * Shows four guide pages in a ViewPager through an inner adapter that adds and removes the same
 * View objects kept in pages. The guide is left in one of two ways: a tap on the last page, or a
 * drag on the last page that never settles. Both go through leaveGuide, which uses the intent
 * extra read in onCreate to decide whether to open MainTabActivity before finishing.
 */
package com.telvoro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages. "gongneng" is "1000" on the first run (leaving the last page opens MainTabActivity)
 * and "-1" when replayed from More (leaving the last page just closes the guide).
 */
public class WelcomeTwoActivity extends BaseActivity {

    ViewPager viewPager;

    /**
     * Each page is inflated once in init and reused. The adapter adds and removes these same
     * instances, so the list order is the page order and the last entry is the page that can be
     * left.
     */
    List<View> pages = new ArrayList<View>();

    String gongneng;

    /**
     * False while a drag on the last page has not moved the pager, which means the user pulled
     * past the end.
     */
    boolean moved = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcometwo);
        // Read before init so leaveGuide can use it. It is null when the extra is absent, and then
        // leaving only finishes.
        gongneng = getIntent().getStringExtra("gongneng");
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pages.add(inflater.inflate(R.layout.item01, null));
        pages.add(inflater.inflate(R.layout.item02, null));
        pages.add(inflater.inflate(R.layout.item03, null));
        pages.add(inflater.inflate(R.layout.item04, null));
        // Only the last page gets a click listener, so a tap anywhere on it ends the guide.
        pages.get(pages.size() - 1).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        viewPager.setAdapter(new GuideAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A new drag marks the pager as not yet moved; only a SETTLING state sets the
                    // flag back to true.
                    moved = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    moved = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reaching IDLE with the flag still false means no SETTLING followed the drag.
                    // Leaving happens only when that drag was on the last page.
                    if (!moved && viewPager.getCurrentItem() == pages.size() - 1) {
                        leaveGuide();
                    }
                    // Reset so a later idle state without a fresh drag cannot trigger leaving.
                    moved = true;
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0) {
            }
        });
    }

    private void leaveGuide() {
        // The constant is on the left so a null extra simply fails the test.
        if ("1000".equals(gongneng)) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
        }
        // Runs in both cases, so the guide does not stay on the back stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the last page has this listener.
        leaveGuide();
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    private final class GuideAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pages.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pages.get(arg1), 0);
            return pages.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // There is no pager state to keep, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }
}
