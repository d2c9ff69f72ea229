package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

/** SKELETON */
public class ShareImage extends LocalActivity {
}
