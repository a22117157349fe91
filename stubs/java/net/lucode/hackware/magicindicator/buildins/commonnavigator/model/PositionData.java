// Stand-in for MagicIndicator's
// net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData (MagicIndicator,
// not served by Maven Central): where a tab title and its text sit, for the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    /**
     * Holds no mContentTop or mContentBottom, which MagicIndicator's PositionData has.
     */
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentRight;
}
