package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.trianglify;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.BrewerColorGenerator;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.PointGeneratorFactory;

/** SKELETON */
public class TrianglifyDrawable {
    public void setCellSize(int cellSize) { }
    public void setVariance(int variance) { }
    public void setColorGenerator(BrewerColorGenerator generator) { }
    public void setPointGenerator(PointGeneratorFactory.PointGenerator generator) { }
}
