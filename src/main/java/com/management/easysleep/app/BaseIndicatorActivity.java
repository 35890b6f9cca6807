/*
 * Base screen that pairs a ViewPager of fragments with a MagicIndicator tab strip. onCreate sets
 * public_activity_tab and looks up the pager and the empty layout. A subclass then calls
 * initFragments with its pages and titles, which installs the pager adapter, keeps every page
 * alive, builds the strip and hides the empty layout. Tab clicks move the pager, and
 * ViewPagerHelper feeds pager movement back into the strip. loadError only changes the empty
 * layout's message and icon.
 */
package com.management.easysleep.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.management.easysleep.R;
import com.management.easysleep.adapter.IndicatorTabAdapter;
import com.management.easysleep.view.ScaleTransitionPagerTitleView;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.ui.EmptyViewLayout;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BaseIndicatorActivity extends BaseActivity {

    public EmptyViewLayout empty_ly;
    public Button wat_btadd;
    public ViewPager mViewPager;

    /**
     * Tab titles, one per page and in page order; initTabWidth measures them and mDataList wraps
     * them.
     */
    public String[] Channels;//内容数组
    /**
     * Fixed-size list backed by Channels through Arrays.asList; the navigator adapter takes the
     * tab count and the title text from it.
     */
    public List<String> mDataList;
    public CommonNavigator commonNavigator;
    public MagicIndicator magicIndicator;
    public List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_tab);
        mViewPager = findViewById(R.id.view_pager);
        empty_ly = findViewById(R.id.empty_ly);
        empty_ly.setEmptyValue("");
        // Called only after mViewPager and empty_ly are assigned, so both are already set when it
        // runs.
        super.initialize();
    }

    /**
     * Must run after onCreate, since it uses mViewPager and empty_ly. Channels is stored before
     * initMagicIndicator because initTabWidth iterates it. The tab count comes from Channels while
     * the pages come from fragments, so the two lists have to line up by position.
     */
    public void initFragments(List<BaseFragment> fragments,String[] Channels) {

        this.fragments = fragments;
        this.Channels = Channels;

        mDataList = Arrays.asList(Channels);
        mViewPager.setAdapter(new IndicatorTabAdapter(getSupportFragmentManager(),Channels,fragments));
        // The limit equals the page count, so with 4 pages no page's fragment view is torn down
        // while swiping; ViewPager raises any value below 1 to 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        empty_ly.setVisibility(View.GONE);
    }

    private void initMagicIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        initTabWidth(commonNavigator);  // Tab项宽度更新代码，可选
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs instead of a NullPointerException.
                return mDataList == null ? 0 : mDataList.size();
            }


            // index is final so the click listener can capture it; tapping a title selects the
            // page at the same position.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));// title内容
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.app_theme_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The line is placed 39dp down but given a height of 0dp, so no line is drawn, and
                // the selected tab is marked only by its title colour.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 39));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 0));
                linePagerIndicator.setColors(getResources().getColor(R.color.app_theme_color));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title gets the same weight, so in adjust mode the tabs share the width
                // evenly.
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so that swiping or selecting a page updates the highlighted
        // tab.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Turns on adjust mode only when every title fits on one screen. The joined titles are
     * measured at a 16dp text size, truncated to int, and 30dp is added per tab. At density 3,
     * three titles measuring 300px give 300 + 3 × 90 = 570px, which is under a 1080px screen, so
     * the tabs stretch to fill it. Otherwise the navigator keeps its default layout. Channels must
     * already be set, or the loop throws NullPointerException.
     */
    public void initTabWidth(CommonNavigator commonNavigator) {
        StringBuffer sb = new StringBuffer();
        for (String str : Channels) {
            sb.append(str);
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(UIUtil.dip2px(this, 16));
        paint.setColor(Color.WHITE);
        float contentWidth = paint.measureText(sb.toString());
        int width = (int) contentWidth;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        if (width + (ScreenUtils.dip2px(this, 30) * Channels.length) < screenWidth) {
            commonNavigator.setAdjustMode(true); // 自适应模式
        }
    }

    /**
     * 加载网络异常
     */
    public void loadError() {
        // Only the message and icon change; this method leaves visibility untouched, so a layout
        // already hidden by initFragments stays hidden.
        empty_ly.setEmptyAttr(getString(R.string.net_error_click), R.mipmap.icon_network_null);
    }
}
