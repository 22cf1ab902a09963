/*
 * Holds one home pager page: an image URL plus resource ids for its caption text and its icon.
 */
package ir.fenbeza.hospital.ui.home;

public class HomePagerItem {

    public final String imageUrl;
    public final int text;
    public final int icon;

    public HomePagerItem(String imageUrl, int text, int icon) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.icon = icon;
    }

}
