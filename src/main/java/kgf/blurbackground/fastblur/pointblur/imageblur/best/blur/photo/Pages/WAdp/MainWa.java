package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.WAdp;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.LocalActivity;

/** SKELETON */
public class MainWa extends LocalActivity {
}
