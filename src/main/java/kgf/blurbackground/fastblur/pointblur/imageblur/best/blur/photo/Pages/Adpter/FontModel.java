/*
 * Holds one font's asset path and whether AdpFont shows its check image.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

public class FontModel {
    public String font;
    public boolean isSelected;

    public FontModel(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
