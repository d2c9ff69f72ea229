package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

/** SKELETON */
public class TextMaker extends LocalActivity {
}
