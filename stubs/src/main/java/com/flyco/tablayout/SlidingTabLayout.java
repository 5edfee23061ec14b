// Stand-in for FlycoTabLayout's SlidingTabLayout. The served io.github.h07000223:flycoTabLayout:3.0.0
// has this class without getIconView(int), which SerTabFragment calls, so this class replaces it
// (the rest of that library, its listeners, CommonTabLayout and its attrs, is still used). Only
// the members this app calls. Each tab is a title with an icon beside it, hidden until shown.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable strip of tabs kept in step with a ViewPager, with an indicator line under the
 * current tab. It reads the tl_indicator_color/height/width, tl_textSelectColor,
 * tl_textUnselectColor, tl_textsize and tl_tab_padding attributes.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textSelectColor;
    private final int textUnselectColor;
    private final float textSize;
    private final int tabPadding;
    private final float indicatorHeight;
    private final float indicatorWidth;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // In this stub only the seven attributes read below have any effect; the library also
        // reads others, such as tl_indicator_style, tl_underline_color, tl_divider_color and
        // tl_tab_width, which are ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#FFA902")));
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * density);
        // An unset tl_indicator_width gives a fixed 20dp line here, clamped to the tab's width
        // when drawn; in the library an unset width makes the line span the tab.
        indicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, 20 * density);
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.BLACK);
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.GRAY);
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        tabPadding = (int) a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, 10 * density);
        a.recycle();
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** One tab per title; there must be as many titles as pages. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (titles == null || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count");
        }
        viewPager = vp;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            tabsContainer.addView(createTab(i, titles[i]),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    /**
     * Tabs are built in code as a title and a GONE ImageView, unlike the library, which inflates
     * its own tab layout.
     */
    private View createTab(final int position, String title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        TextView titleView = new TextView(getContext());
        titleView.setSingleLine(true);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.addView(titleView);
        ImageView iconView = new ImageView(getContext());
        iconView.setVisibility(View.GONE);
        tab.addView(iconView);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        viewPager.setCurrentItem(currentTab);
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) tabsContainer.getChildAt(tab)).getChildAt(0);
    }

    /** The icon beside the title; it is GONE until the caller shows it. */
    public ImageView getIconView(int tab) {
        return (ImageView) ((ViewGroup) tabsContainer.getChildAt(tab)).getChildAt(1);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which also scrolls the strip while the pager drags, this stub only moves
     * the indicator here; the strip scrolls once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        pageOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        final View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            center += ((next.getLeft() + next.getRight()) / 2f - center) * pageOffset;
        }
        float width = Math.min(indicatorWidth, tab.getWidth());
        canvas.drawRect(center - width / 2, getHeight() - indicatorHeight, center + width / 2, getHeight(), indicatorPaint);
    }
}
