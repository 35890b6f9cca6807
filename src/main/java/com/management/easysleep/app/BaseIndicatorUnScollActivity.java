/*
 * Hosts a pager screen with a tab strip: onCreate inflates the layout and finds the pager and
 * empty-state view, then a subclass calls initFragments with its pages and their titles.
 * initFragments puts an IndicatorTabAdapter on the pager and keeps every page alive. It then
 * builds the MagicIndicator tab strip and hides the empty view. The strip reads titles from
 * mDataList, and ViewPagerHelper.bind keeps tab selection and pager position in step.
 */
package com.management.easysleep.app;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 禁用滑动标题和tab
 *
 */
public class BaseIndicatorUnScollActivity extends BaseActivity {

    public MagicIndicator magicIndicator;
    public Button wat_btadd;
    public ViewPager mViewPager;
    public List<String> mDataList;
    public CommonNavigator commonNavigator;
    public List<BaseFragment> fragments;
    public String[] Channels;
    public EmptyViewLayout empty_ly;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_unscoll_tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        empty_ly = (EmptyViewLayout) findViewById(R.id.empty_ly);
        empty_ly.setEmptyValue("");
        super.initialize();
    }

    /**
     * 初始化子fragment
     *
     * @param fragments
     */
    public void initFragments(List<BaseFragment> fragments, String[] Channels) {
        // Title i is shown on tab i and a click on it selects page i, so Channels must list titles
        // in the same order as fragments.
        this.fragments = fragments;
        this.Channels = Channels;
        // Arrays.asList gives a fixed-size list backed by the Channels array, so later writes to
        // that array show up in the tab titles.
        mDataList = Arrays.asList(Channels);
        IndicatorTabAdapter fragmentPagerAdapter = new IndicatorTabAdapter(getSupportFragmentManager(), Channels, fragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Keeps every page alive: with 4 fragments the limit is 4, so no page is destroyed while
        // swiping. ViewPager raises an empty list's 0 to its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Must run after mDataList and Channels are assigned, because the navigator adapter and
        // initTabWidth read them.
        initMagicIndicator();
        empty_ly.setVisibility(View.GONE);
    }

    /**
     * Builds a CommonNavigator and sets its layout mode before attaching the adapter. It then
     * installs it on the indicator and binds it to mViewPager so that swipes move the indicator.
     */
    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        initTabWidth(commonNavigator);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards the case where the navigator asks for a count before initFragments has
                // set the titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.app_theme_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each tab always jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 39));
                // The line is 0dp high, so no underline takes up space; the title colours show the
                // selected tab.
                indicator.setLineHeight(UIUtil.dip2px(context, 0));
                indicator.setColors(context.getResources().getColor(R.color.app_theme_color));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights give each tab the same share when adjust mode is on, e.g. a
                // quarter of the width each for 4 tabs.
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 标题总宽度小于屏幕宽度时使用等分模式
     *
     * @param commonNavigator
     */
    public void initTabWidth(CommonNavigator commonNavigator) {
        // Joins all titles and measures them at 16dp, then adds 30dp of padding per tab. Adjust
        // mode (equal shares) is enabled only if this total is below the screen width; otherwise
        // the strip keeps its default layout. Example: titles measuring 300px in total, 3 tabs and
        // 30dp = 90px give 300 + 270 = 570 < 1080, so adjust mode is on. Channels must already be
        // set, or the loop throws.
        StringBuffer resultText = new StringBuffer();
        for (String str : Channels) {
            resultText.append(str);
        }
        TextPaint fontPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        fontPaint.setTextSize(UIUtil.dip2px(this, 16));
        fontPaint.setColor(Color.WHITE);
        int width = (int) fontPaint.measureText(resultText.toString());
        int screenWidth = ScreenUtils.getScreenWidth(this);
        float tabRealWidth = width + ScreenUtils.dip2px(this, 30f) * Channels.length;
        if (tabRealWidth < screenWidth) {
            commonNavigator.setAdjustMode(true);
        }
    }

    public void loadError() {
        // Only changes the empty view's message and icon; it does not change its visibility.
        empty_ly.setEmptyAttr(getString(R.string.net_error_click), R.mipmap.icon_network_null);
    }

}
