/*
 * Wraps the mobile ads SDK for one launcher activity. Construction starts SDK initialization.
 * loadBannerAd builds and requests a banner that the launcher can fetch through getBannerAd.
 * loadInterstitialAd requests a full-screen ad, and its load callback stores the ad and shows it
 * at once. Both load outcomes clear the launcher status. A failure also records an analytics
 * entry, marks the ad state canceled and shows a toast. Ad unit ids are looked up by key through
 * the localizer.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.game.Localizer;
import app.puzzle.AdState;

import com.welnorio.wordpuzzle.android.AndroidLauncher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    private static AdManager instance;
    private final AndroidLauncher launcher;
    private final Context context;

    /**
     * The interstitialAd variable stores an InterstitialAd object.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;


    private AdManager(AndroidLauncher launcher) {
        // Initialize the Mobile Ads SDK.
        this.launcher = launcher;
        // The base context is kept only for the failure toast.
        context = launcher.getBaseContext();
        MobileAds.initialize(launcher, AdManager::onAdsInitialized);
    }

    /**
     * Later calls with the same launcher return the same instance; a new launcher, such as a
     * recreated activity, gets a new one built on it.
     */
    public static AdManager getInstance(AndroidLauncher launcher) {
        if (instance == null || instance.launcher != launcher) {
            instance = new AdManager(launcher);
        }
        return instance;
    }

    /**
     * The initialization result is ignored, and loads are not held back until it arrives.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    public AdView getBannerAd() {
        return bannerAd;
    }

    public void loadBannerAd() {
        // Each call builds a new view and replaces the field, so anyone still holding an earlier
        // getBannerAd result keeps the old view.
        bannerAd = new com.google.android.gms.ads.AdView(launcher);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(Localizer.INSTANCE.translate("admob_banner_ad_unit_id"));
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

    }


    public void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        final String ad_unit_id = Localizer.INSTANCE.translate("admob_interstitial_ad_unit_id");
        InterstitialAd.load(launcher, ad_unit_id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.d("AdHandler", "Ad was loaded.");
                launcher.setStatus(false, "");
                // The ad must be stored before showInterstitialAd runs, because that method reads
                // this field.
                interstitialAd = ad;
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clears any ad stored by an earlier successful load.
                interstitialAd = null;

                final Localizer l = Localizer.INSTANCE;

                launcher.addEntry(l.translate("analytics_exception"),
                        l.translate("analytics_ad_loading_failed"));

                launcher.setStatus(false, "");
                launcher.setAdState(AdState.VIDEO_AD_CANCELED);
                Toast.makeText(context, l.translate("ad_loading_failed_msg"), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showInterstitialAd() {
        // Expects a loaded ad in the field. The state becomes rewarded right after show is called,
        // not when the ad is closed or watched.
        interstitialAd.show(launcher);
        launcher.setAdState(AdState.VIDEO_AD_REWARDED);
    }

}
