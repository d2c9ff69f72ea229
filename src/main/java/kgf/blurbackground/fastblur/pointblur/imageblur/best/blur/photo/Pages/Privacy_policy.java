package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

/** SKELETON */
public class Privacy_policy extends LocalActivity {
}
