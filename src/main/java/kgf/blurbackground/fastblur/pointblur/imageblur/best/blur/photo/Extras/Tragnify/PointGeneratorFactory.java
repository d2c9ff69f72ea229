package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify;

/** SKELETON */
public class PointGeneratorFactory {
    public enum Type { REGULAR }
    public interface PointGenerator { }
    public static PointGenerator from(String name) { return null; }
}
