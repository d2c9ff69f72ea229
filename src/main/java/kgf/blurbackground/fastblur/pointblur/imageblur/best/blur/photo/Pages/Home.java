/*
 * Acts as the launcher menu: its buttons open sharing, the image picker, the privacy page, the
 * album and MainWa. A picked image goes to Crop, which receives the first chosen path in
 * "image_uri". At startup it writes default ad settings to preferences, sets StartApp consent,
 * adds an MREC banner, starts loading an interstitial and posts to a remote app list. A successful
 * response is stored under "updateappdata" and parsed by DisplayMoreAppsData. That method
 * overwrites the default settings and adcountRepate from the entry whose applink equals this
 * package name. The static fields share the interstitial, its handler and the click counters with
 * the rest of the program, and LoadFullADFace needs mcontext set first.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ExitStrategy;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Parameters.AddData;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Parameters.MetaValuesData;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.WAdp.MainWa;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class Home extends LocalActivity implements View.OnClickListener {
    /**
     * Incremented on every click handled by onClick, whichever button was pressed.
     */
    public static int adcount;
    public static int adcountADSBanner;
    /**
     * Default interval that DisplayMoreAppsData replaces with the remote counter when one parses
     * as an integer.
     */
    public static int adcountRepate = 7;
    public static String TAG = "Home";
    /**
     * Passed to the picker and checked in onActivityResult, so only results from this picker
     * request open Crop.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    LinearLayout ll_share, ll_privacy, ll_wadp, ll_my_work;
    FrameLayout ll_start;
    ArrayList<AddData> adData = new ArrayList<>();
    public static InterstitialAd interstitialFacebookAd;
    /**
     * Static handler used by ShowFullADf to post the show call.
     */
    public static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Set before LoadFullADFace is called below, because that method builds the ad from this
        // static context.
        mcontext = getActivity();

        // These defaults are written on every launch and are replaced later only if the remote
        // list has an entry for this package.
        Utils.setPref(getActivity(), "DEFAULT_Loader", "1");
        Utils.setPref(getActivity(), "DEFAULT_ADS", "3");

        // Consent is recorded as granted, with the current time as its timestamp.
        StartAppSDK.setUserConsent(mcontext,
                "pas",
                System.currentTimeMillis(),
                true);

        ll_share = findViewById(R.id.ll_share);
        ll_start = findViewById(R.id.ll_start);
        ll_privacy = findViewById(R.id.ll_privacy);
        ll_wadp = findViewById(R.id.ll_wadp);
        ll_my_work = findViewById(R.id.ll_my_work);


        ll_share.setOnClickListener(this);
        ll_start.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_wadp.setOnClickListener(this);
        ll_my_work.setOnClickListener(this);


        // The banner container is forced visible, and a new MREC view is appended to it on each
        // onCreate.
        LinearLayout rl_mrec = findViewById(R.id.banner_container);
        rl_mrec.setVisibility(View.VISIBLE);
        Mrec mrec = new Mrec(getActivity());
        rl_mrec.addView(mrec);

        LoadFullADFace();
        WebserviceCall();
    }

    @Override
    public void onClick(View v) {
        // Counted before the switch, so clicks on views outside the listed ids also increase the
        // count.
        adcount++;
        switch (v.getId()) {
            case R.id.ll_share:
                ChangeConstants.shareAppUrl(getActivity());
                break;
            case R.id.ll_start:
                Pix.start(getActivity(), Options.init().setRequestCode(INTENT_REQUEST_GET_IMAGES));
                break;
            case R.id.ll_privacy:

                Intent intent = new Intent(getApplicationContext(), Privacy_policy.class);
                startActivity(intent);
                break;
            case R.id.ll_my_work:
                startActivity(new Intent(getApplicationContext(), MyWorkAlbum.class));

                break;
            case R.id.ll_wadp:
                try {
                    // The directory is created before MainWa opens; a failure is only printed and
                    // the screen still starts.
                    new File(ChangeConstants.Dir_saved_path + "KGF").mkdirs();
                } catch (Exception c) {
                    c.printStackTrace();
                }
                startActivity(new Intent(getApplicationContext(), MainWa.class));

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            // Only the first selected path is used, so any further selections are ignored.
            String imgPath = data.getStringArrayListExtra(Pix.IMAGE_RESULTS).get(0).toString();
            Intent intent = new Intent(getApplicationContext(), Crop.class);
            intent.putExtra("image_uri", imgPath);
            startActivity(intent);
        }
    }

    private void WebserviceCall() {
        // With no connection nothing is requested, and the defaults written in onCreate stay in
        // effect.
        if (Utils.isInternetConnected(getActivity())) {
            try {
                RequestParams params = new RequestParams();
                // The request carries a single parameter with an empty name and an empty value.
                params.put("", "");
                AsyncHttpClient client = new AsyncHttpClient();
                // 60000 ms is a 60 second timeout; the user agent comes from the "User_Agent"
                // preference and is "" when that was never set.
                client.setTimeout(60000);
                client.setEnableRedirects(true);
                client.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));

                client.post(getActivity(), "http://apps.example/wallpaper/API/KGFapplist.php", params, new MyUpdateAppDataResponseHandler());
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The date is stored as soon as a success arrives, before the body is checked, so
                // an empty response still updates it.
                Utils.setPref(getApplicationContext(), "LAST_META_DATE",
                        Utils.format(new Date().getTime(), "dd-MM-yyyy"));

                String response = new String(responseBody, "UTF-8");
                // An empty body leaves the previously stored "updateappdata" unchanged and skips
                // parsing.
                if (response.length() > 0) {

                    Debug.e(TAG, "UpdateAppData response:" + response);
                    Utils.setPref(getActivity(), "updateappdata", response);
                    DisplayMoreAppsData();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only logged; the previous preferences and adcountRepate keep their
            // values.
            Debug.e(TAG, "error:" + error.getMessage());
        }
    }

    /**
     * Parses the stored preference rather than the response it was called after, so it works on
     * whatever JSON was saved last, and it does nothing while offline.
     */
    public void DisplayMoreAppsData() {

        if (Utils.isInternetConnected(getActivity())) {
            if (Utils.getPref(getActivity(), "updateappdata", "").length() != 0) {
                String response = Utils.getPref(getActivity(), "updateappdata", "");
                Type type = new TypeToken<MetaValuesData>() {
                }.getType();
                MetaValuesData metaValuesData = new Gson().fromJson(response, type);
                if (metaValuesData != null) {
                    Debug.e(TAG, "adData SIZE ::::" + (metaValuesData.addDatas == null ? 0 : metaValuesData.addDatas.size()));
                    if (metaValuesData.addDatas != null && !metaValuesData.addDatas.isEmpty()) {
                        Debug.e(TAG, "adData::::" + metaValuesData.addDatas.size());
                        // addAll appends to the field, so repeated calls accumulate entries; when
                        // several entries match, the values of the last matching one are the ones
                        // left in preferences.
                        adData.addAll(metaValuesData.addDatas);
                        // Apply the remote ad settings listed for this app
                        for (int i = 0; i < adData.size(); i++) {
                            if ("kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo".equals(adData.get(i).applink)) {
                                String counter = adData.get(i).counter;
                                Utils.setPref(getActivity(), "DEFAULT_Loader", adData.get(i).loader.toString());
                                Utils.setPref(getActivity(), "DEFAULT_ADS", adData.get(i).ads.toString());
                                // counter must be a decimal integer string; a missing or other
                                // one keeps the interstitial interval as it was.
                                try {
                                    // For example, a counter of "5" sets the interval to 5, while
                                    // "" or "five" throws and leaves the previous value.
                                    adcountRepate = Integer.parseInt(counter);
                                } catch (NumberFormatException e) {
                                    Debug.PrintException(e);
                                }
                            }

                        }
                    }

                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // ExitStrategy decides whether a second press came in time; otherwise a 3000 delay is
        // started and the user is asked to press again.
        if (ExitStrategy.canExit()) {
            finish();
        } else {
            ExitStrategy.startExitDelay(3000);
            Toast.makeText(getActivity(), "Press Back twice to exit",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the static mcontext, so it is called from onCreate after mcontext is set. The ad unit id
     * comes from R.string.fb_full_screen.
     */
    public static void LoadFullADFace() {
        Debug.e(TAG, "@@@LoadFullADFace");
        // The ad unit id is read from resources through the static context, so mcontext must not
        // be null here.
        interstitialFacebookAd = new InterstitialAd(mcontext,
                mcontext.getResources().getString(
                        R.string.fb_full_screen));
        interstitialFacebookAd.loadAd();
        interstitialFacebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    // A load error dismisses the shared progress dialog, so a caller waiting on
                    // the ad is not left with the dialog showing.
                    Utils.progressDialogDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Debug.e(TAG, "@@@FB ERROR:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public static void ShowFullADf() {
        // Posted with a delay of 0 through the static handler, so the show runs on a later turn of
        // that handler's looper rather than inside the caller.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Debug.e(TAG, "@@@handler IN");
                try {
                    // The progress dialog is dismissed before the check, so it closes whether or
                    // not an ad is ready.
                    Utils.progressDialogDismiss();
                    // After onDestroy has set the ad to null this line throws; the catch below
                    // prints it and nothing is shown.
                    if (interstitialFacebookAd.isAdLoaded()) {
                        interstitialFacebookAd.show();
                    } else {
                        Debug.e(TAG, "!!!NOT LOADED FULL AD");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        // The static ad is destroyed and cleared here, so any later ShowFullADf call finds no ad
        // until LoadFullADFace runs again.
        if (interstitialFacebookAd != null) {
            interstitialFacebookAd.destroy();
            interstitialFacebookAd = null;
        }
        super.onDestroy();
    }

}
