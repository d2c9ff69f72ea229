package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify;

import com.manolovn.colorbrewer.ColorBrewer;

/** SKELETON */
public class BrewerColorGenerator {
    public BrewerColorGenerator(ColorBrewer palette) { }
}
