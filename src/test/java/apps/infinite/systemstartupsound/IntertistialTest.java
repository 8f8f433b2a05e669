/*
 * Robolectric tests of the splash activity that Intro opens after the consent dialog: for five
 * seconds it must hold back both the interstitial and the next screen, then a tap shows the ad and
 * goes on to MainMenu.
 */
package apps.infinite.systemstartupsound;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntertistialTest {
	/**
	 * Answers the consent dialog with the given button, waits the 600 ms Intro takes before it
	 * starts the splash, and builds the splash from the intent Intro started.
	 */
	private Intertistial splash(int button) {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		return Robolectric.buildActivity(Intertistial.class, shadowOf(intro).getNextStartedActivity()).setup().get();
	}

	@Test
	public void splashShowsTheNonPersonalizedAdOnlyAfterFiveSeconds() {
		Intertistial splash = splash(R.id.btn_eu_consent_no);
		assertTrue(splash.mShowNonPersonalizedAdRequests);
		assertTrue(splash.mInterstitialAd.isLoaded());
		// A tap and Back within the first five seconds must neither show the ad nor leave the
		// screen.
		splash.introscreen.performClick();
		splash.onBackPressed();
		assertNull(splash.intro.getDrawable());
		assertTrue(splash.mInterstitialAd.isLoaded());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotNull(splash.intro.getDrawable());
		splash.introscreen.performClick();
		// The stub ad closes as soon as it is shown, so this one tap both clears loaded and runs
		// the close listener that opens MainMenu.
		assertFalse(splash.mInterstitialAd.isLoaded());
		assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainMenuOpensAfterThePersonalizedAd() {
		Intertistial splash = splash(R.id.btn_eu_consent_yes);
		assertFalse(splash.mShowNonPersonalizedAdRequests);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		splash.introscreen.performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// Resolving the intent checks that MainMenu is declared in the manifest, not merely named.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		assertFalse(Robolectric.buildActivity(MainMenu.class, intent).setup().get().isFinishing());
	}
}
