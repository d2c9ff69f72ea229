/*
 * Gson model of the app-list response; addDatas stays null when the JSON has no data key.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Parameters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app-list server's answer: {"data": [AddData, ...]}.
 */
public class MetaValuesData {
    @SerializedName("data")
    public ArrayList<AddData> addDatas;
}
