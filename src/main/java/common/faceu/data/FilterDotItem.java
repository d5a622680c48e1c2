/*
 * Pairs an integer ID with a flag for showing a dot, defaulting to 0 and false.
 */
package common.faceu.data;

public class FilterDotItem {
    private int id;
    private boolean isShowDot;
    public int getId() {
        return this.id;
    }
    public boolean getShowDot() {
        return this.isShowDot;
    }
    public void setId(int id) {
        this.id = id;
    }
    /**
     * A null Boolean throws NullPointerException on unboxing.
     */
    public void setShowDot(Boolean showDot) {
        this.isShowDot = showDot.booleanValue();
    }
}
