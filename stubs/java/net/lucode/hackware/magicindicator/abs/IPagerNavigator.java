package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator 1.6's IPagerNavigator: the view a MagicIndicator shows, told of the
 * pager's scrolling and selection.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
