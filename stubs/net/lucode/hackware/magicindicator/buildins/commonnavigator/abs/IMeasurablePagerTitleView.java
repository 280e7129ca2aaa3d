// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator, JitPack only):
// IMeasurablePagerTitleView, a tab title that tells where its content (its text) lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentTop();

    int getContentRight();
}
