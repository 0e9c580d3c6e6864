/*
 * A plain holder for one color resource id, with no behavior.
 */
package models;

/**
 * One preset background color, held as its color resource id.
 */
public class ColorItem {

    public int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }
}
