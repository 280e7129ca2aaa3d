// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator, JitPack only):
// IPagerNavigator, what a MagicIndicator shows and passes the pager's page events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
