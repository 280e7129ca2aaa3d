// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator, JitPack only):
// PositionData, where a tab title lies across the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
