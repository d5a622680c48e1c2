/*
 * Tracks a pull-to-refresh drag as a vertical offset from rest, remembering the previous offset so
 * callers can compare the latest step with the one before. Its thresholds are derived from the
 * header height: the refresh point is the height times a ratio, and the hold-while-loading offset
 * falls back to the height. The percent getters scale both offsets by that same height.
 */
package com.obtafen.android.app.widget.recycleview.pulltorefresh.indicator;

/**
 * Where the pull is: the content's offset from its rest position, against the header's height and
 * the offset at which a release refreshes.
 */
public class PtrIndicator {

    private int currentPos;
    private int lastPos;
    private int headerHeight;
    /**
     * With this default and a 100 px header, getOffsetToRefresh gives 120, so the pull must pass
     * the header by a fifth before isOverOffsetToRefresh holds.
     */
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float resistance = 1.7f;
    /**
     * Any negative value, as this default, makes getOffsetToKeepHeaderWhileLoading return the
     * header height instead.
     */
    private int offsetToKeepHeaderWhileLoading = -1;

    public void setHeaderHeight(int height) {
        this.headerHeight = height;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public float getResistance() {
        return resistance;
    }

    public int getOffsetToRefresh() {
        // The int cast truncates, so a 101 px header at 1.2 gives 121, not 121.2.
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        this.offsetToKeepHeaderWhileLoading = offset;
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight;
    }

    public void setCurrentPos(int pos) {
        // The old position is saved before the overwrite, so each call keeps exactly one step of
        // history; setting the same position twice makes both equal.
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public boolean isInStartPosition() {
        return currentPos == 0;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > 0;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= getOffsetToRefresh();
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos >= getOffsetToKeepHeaderWhileLoading();
    }

    /**
     * The pull as a share of the header's height (0 when the header has no height yet).
     */
    public float getCurrentPercent() {
        // A 50 px pull on a 200 px header gives 0.25; pulls past the header give values above 1.
        return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
    }

    public float getLastPercent() {
        return headerHeight == 0 ? 0 : lastPos * 1f / headerHeight;
    }
}
