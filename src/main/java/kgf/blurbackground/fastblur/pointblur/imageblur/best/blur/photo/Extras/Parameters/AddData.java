/*
 * Gson model of one entry in the remote app list; each SerializedName ties a field to the JSON key
 * of the same name, and every value is kept as a string.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Parameters;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the remote app list. applink is the package the entry is for; loader, ads and
 * counter are the settings that Home applies for this app.
 */
public class AddData {
    @SerializedName("applink")
    public String applink;
    @SerializedName("loader")
    public String loader;
    @SerializedName("ads")
    public String ads;
    @SerializedName("counter")
    public String counter;
}
