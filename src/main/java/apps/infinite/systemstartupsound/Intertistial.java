/*
 * Shows a splash screen and then a full-screen interstitial ad, after which it hands off to
 * MainMenu. onCreate starts loading the ad right away, with the personalization choice read from
 * the "NPA" preferences that Intro writes. A delayed task swaps the image and sets
 * isActivityActive, and only then do taps on the screen call showInterstitial. Both ways on,
 * closing the ad or finding it not yet loaded, start MainMenu and finish this activity.
 */
package apps.infinite.systemstartupsound;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Intertistial extends AppCompatActivity {
InterstitialAd mInterstitialAd;
RelativeLayout introscreen;
ImageView intro;
SharedPreferences pref;
boolean mShowNonPersonalizedAdRequests;
/**
 * Delay in milliseconds, 5000 = 5 s, before the image swaps and taps start to count.
 */
private final int SPLASH_DISPLAY_LENGTH = 5000;
boolean isActivityActive=false;

@Override
protected void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_intertistial);
mInterstitialAd = new InterstitialAd(this);
mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
introscreen=findViewById(R.id.introscreen);
intro=findViewById(R.id.intro);
final Handler initial = new Handler();
initial.postDelayed(new Runnable() {
@Override
public void run() {
	intro.setImageResource(R.drawable.introstart);
	Intertistial.this.isActivityActive = true;
}
}, SPLASH_DISPLAY_LENGTH);
// Taps during the first 5 s are ignored because the flag is still false.
introscreen.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
      if (Intertistial.this.isActivityActive) {
showInterstitial();
}
}
});
// The key "npa?" defaults to false, so a missing entry means personalized ad requests.
pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);
Bundle extras = new Bundle();
if (mShowNonPersonalizedAdRequests) {
extras.putString("npa", "1");
}
AdRequest adRequest = new AdRequest.Builder()
.addNetworkExtrasBundle(AdMobAdapter.class, extras)
.build();
mInterstitialAd.loadAd(adRequest);
// MainMenu is reached from the ad only when it is closed, so an ad that is shown always leads
// there.
mInterstitialAd.setAdListener(new AdListener() {
@Override
public void onAdClosed() {
	Intent intent = new Intent(Intertistial.this, MainMenu.class);
	startActivity(intent);
	finish();
}
});
}
/**
 * Empty body swallows the back button, so this screen can only be left through the tap path.
 */
public void onBackPressed() {
}
/**
 * An ad still loading counts as not loaded, so the user goes straight to the menu and the ad is
 * dropped.
 */
private void showInterstitial() {
if (mInterstitialAd.isLoaded()) {
mInterstitialAd.show();
}else
{
Intent intent = new Intent(Intertistial.this, MainMenu.class);
startActivity(intent);
finish();
}
}
}
