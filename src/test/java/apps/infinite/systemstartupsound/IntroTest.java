/*
 * Robolectric tests of Intro, the launch screen that settles ad consent: they check the preference
 * it writes for each answer, that Back cannot skip the consent dialog, that a returning user or an
 * offline start goes straight on, the privacy-policy dialog, and the 600 ms wait before the splash
 * opens.
 */
package apps.infinite.systemstartupsound;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	/**
	 * Intro keeps the non-personalized-ads choice under the key npa? in this preferences file.
	 */
	SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("NPA", Context.MODE_PRIVATE);

	@Test
	public void firstStartResetsNpaAndAsksForConsentThatBackCannotSkip() {
		// Seeded true so the test can see the first start set it back to false.
		pref.edit().putBoolean("npa?", true).commit();
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertFalse(pref.getBoolean("npa?", true));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Back is tried on both the dialog and the activity; a second later the dialog must still
		// be showing and no activity may have started.
		dialog.onBackPressed();
		intro.onBackPressed();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(dialog.isShowing());
		assertFalse(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	@Test
	public void yesKeepsPersonalizedConsentForTheNextStart() {
		answerAndReturn(R.id.btn_eu_consent_yes, false);
	}

	@Test
	public void noKeepsNonPersonalizedConsentForTheNextStart() {
		answerAndReturn(R.id.btn_eu_consent_no, true);
	}

	private void answerAndReturn(int button, boolean npa) {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		// The default is the opposite of the expected value, so a missing key fails the check.
		assertEquals(npa, pref.getBoolean("npa?", !npa));
		assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
		assertSplashOpens(intro);
		// A second start with the stored answer must show no new dialog, so the count stays at the
		// one from the first start.
		Intro returning = Robolectric.buildActivity(Intro.class).setup().get();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(npa, pref.getBoolean("npa?", !npa));
		assertSplashOpens(returning);
	}

	private void assertSplashOpens(Intro intro) {
		// Nothing starts at once; the splash is expected only after the 600 ms delay.
		assertNull(shadowOf(intro).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(Intertistial.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void offlineStartRequestsNonPersonalizedAds() {
		// With no active network the stub ConsentInformation fails the update, and Intro must then
		// fall back to non-personalized ads.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertTrue(pref.getBoolean("npa?", false));
		assertSplashOpens(intro);
	}

	@Test
	public void learnMoreShowsThePrivacyPolicyUntilClosed() {
		Robolectric.buildActivity(Intro.class).setup();
		Dialog consent = ShadowDialog.getLatestDialog();
		consent.findViewById(R.id.tv_eu_learn_more).performClick();
		AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("PRIVACY POLICY", shadowOf(policy).getTitle());
		// The policy view is a ScrollView whose one child lists the app's linked name and the
		// Google partners text; the stub gives an empty ad provider list, so no more rows follow.
		LinearLayout list = (LinearLayout) ((ScrollView) shadowOf(policy).getView()).getChildAt(0);
		Spanned link = (Spanned) ((TextView) list.getChildAt(0)).getText();
		assertEquals("System Startup Sound", link.toString());
		assertEquals("http://apps.example/privacy-policy-general.html", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.google_partners), ((TextView) list.getChildAt(1)).getText().toString());
		assertEquals(2, list.getChildCount());
		policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(policy.isShowing());
		assertTrue(consent.isShowing());
	}

	@Test
	public void destroyClosesTheConsentDialog() {
		ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class).setup();
		controller.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
