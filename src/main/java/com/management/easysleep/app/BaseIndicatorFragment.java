/*
 * Fragment form of the same tab container: a ViewPager of child fragments under a MagicIndicator
 * strip, built from public_fragment_tab. onCreateView inflates the layout and finds the pager and
 * the empty layout. A subclass then calls initFragments, which attaches the pages through the
 * child fragment manager, builds the strip and hides the empty layout. Every lookup goes through
 * the stored root, so initFragments works only after onCreateView has run, and the
 * context-dependent calls need the fragment attached.
 */
package com.management.easysleep.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.management.easysleep.R;
import com.management.easysleep.adapter.IndicatorTabAdapter;
import com.management.easysleep.view.ScaleTransitionPagerTitleView;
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

public class BaseIndicatorFragment extends BaseFragment {

    public EmptyViewLayout empty_ly;
    public Button wat_btadd;
    public ViewPager mViewPager;

    public String[] Channels;//内容数组
    public List<String> mDataList;
    public CommonNavigator commonNavigator;
    public MagicIndicator magicIndicator;
    public List<BaseFragment> fragments;

    /**
     * Inflated layout, kept so that initMagicIndicator can find magic_indicator after onCreateView
     * has returned.
     */
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the container attaches it once it is returned.
        root = inflater.inflate(R.layout.public_fragment_tab, null);
        // Adding a view that already has a parent throws, so any parent is removed before the view
        // is returned.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        mViewPager = root.findViewById(R.id.view_pager);
        empty_ly = root.findViewById(R.id.empty_ly);
        empty_ly.setEmptyValue("");
        return root;
    }

    /**
     * Same contract as in the activity form: call it after onCreateView, with titles and pages
     * matched by position; Channels is stored before initTabWidth reads it.
     */
    public void initFragments(List<BaseFragment> fragments,String[] Channels) {

        this.fragments = fragments;
        this.Channels = Channels;

        mDataList = Arrays.asList(Channels);
        // The child fragment manager ties the pages' lifecycle to this fragment, which hosts them,
        // instead of to the activity.
        mViewPager.setAdapter(new IndicatorTabAdapter(getChildFragmentManager(),Channels,fragments));
        // The limit equals the page count, so every page stays alive while swiping; ViewPager
        // raises values below 1 to 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        empty_ly.setVisibility(View.GONE);
    }

    private void initMagicIndicator() {
        magicIndicator = root.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        // getActivity() returns null when the fragment is detached, so this must run while it is
        // attached.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        initTabWidth(commonNavigator);  // Tab项宽度更新代码，可选
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty strip instead of a NullPointerException.
                return mDataList == null ? 0 : mDataList.size();
            }


            // Tapping a title selects the page at the captured index.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));// title内容
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                // getResources() throws IllegalStateException if the fragment is detached when the
                // titles are built.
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
                // Offset 39dp with a height of 0dp, so no line is drawn and only the title colours
                // mark the selected tab.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 39));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 0));
                linePagerIndicator.setColors(getResources().getColor(R.color.app_theme_color));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights, so in adjust mode the tabs split the width evenly.
                return 1f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip and the pager in step in both directions.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Enables adjust mode when the joined titles, measured at 16dp, plus 30dp per tab are narrower
     * than the screen. At density 2, four titles measuring 400px give 400 + 4 × 60 = 640px, under
     * a 720px screen, so the tabs stretch. Channels must be non-null and the fragment attached,
     * since getActivity() supplies the context.
     */
    public void initTabWidth(CommonNavigator commonNavigator) {
        StringBuffer sb = new StringBuffer();
        for (String str : Channels) {
            sb.append(str);
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(UIUtil.dip2px(getActivity(), 16));
        paint.setColor(Color.WHITE);
        float contentWidth = paint.measureText(sb.toString());
        int width = (int) contentWidth;
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        if (width + (ScreenUtils.dip2px(getActivity(), 30) * Channels.length) < screenWidth) {
            commonNavigator.setAdjustMode(true); // 自适应模式
        }
    }

    /**
     * 加载网络异常
     */
    public void loadError() {
        // Sets only the empty layout's message and icon; its visibility is not changed here.
        empty_ly.setEmptyAttr(getString(R.string.net_error_click), R.mipmap.icon_network_null);
    }


    /**
     * Left empty, so this container loads no data of its own; subclasses can override it.
     */
    @Override
    protected void lazyLoad() {

    }
}
