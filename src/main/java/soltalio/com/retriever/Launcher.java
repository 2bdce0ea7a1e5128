package soltalio.com.retriever;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * This class is launch the application.
 */
public class Launcher extends Activity {

    /**
     * This is read by both the ad listener and the animation end, so it must be assigned before
     * the animation starts.
     */
    private InterstitialAd interstitialAd;

    /**
     * Transition to the main window.
     */
    private void openMainScreen() {
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        // Finishing removes the launcher, so Back from Main does not return here.
        finish();

        // Animate the loading of Main View
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
    }

    /**
     * Initialize of activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Get the activity information
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_launcher);

        // AdMob initialize
        MobileAds.a(this, "ca-app-pub-0000000000000000~0000000000");

        // Add interstitial unit id
        interstitialAd = new InterstitialAd(this);
        // The unit id is set before loadAd is called on the next lines.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Request interstitial ad
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.loadAd(adRequest);

        // On the ad listener callback, transit to main activity
        interstitialAd.setAdListener(new AdListener() {

            // a() is one of the two paths to Main. The other is onAnimationEnd when b() is false.
            @Override
            public void a() {
                openMainScreen();
            }
        });

        // Retrieve the image view for the rotation animation
        ImageView logoView = findViewById(R.id.logoView);
        // The pivot is at half the logo's width and three quarters of its height.
        final RotateAnimation rotationAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.75f);
        // Two repeats in REVERSE mode give three runs (forward, back, forward). At 2000 ms each,
        // onAnimationEnd fires after about 6 s.
        rotationAnim.setRepeatCount(2);
        rotationAnim.setRepeatMode(Animation.REVERSE);
        rotationAnim.setDuration(2000);
        rotationAnim.setInterpolator(new LinearInterpolator());

        // During and after the animation
        rotationAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When b() is true, c() is called and opening Main is left to the listener's a().
                // Otherwise Main opens at once.
                if (interstitialAd.b()) {
                    interstitialAd.c();
                } else {
                    // transit to main activity
                    openMainScreen();
                }
            }
        });

        // Display the versionName
        TextView versionView = findViewById(R.id.versionView);
        // If the package lookup fails, the version text keeps its layout default.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText(String.format(this.getString(R.string.appli_version), pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Start the animation
        logoView.startAnimation(rotationAnim);
    }
}
