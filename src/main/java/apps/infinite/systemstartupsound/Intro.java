/*
 * Runs the EU consent check at launch and saves whether ads should be non-personalized, then moves
 * on to Intertistial. onCreate first writes false under "npa?" in the "NPA" preferences, then asks
 * the consent SDK for the status. Users outside the EEA, and users whose status is already known,
 * move on after a short delay. An unknown status shows a dialog that cannot be cancelled, and its
 * buttons set the status and the flag before moving on. A failed lookup is treated as
 * non-personalized.
 */
package apps.infinite.systemstartupsound;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

public class Intro extends AppCompatActivity {
private AlertDialog mEuDialog;
SharedPreferences pref;
SharedPreferences.Editor editor;
 /**
  * Pause in milliseconds before each hand-off to Intertistial.
  */
 private final int SPLASH_DISPLAY_LENGTH = 500;
public boolean mShowNonPersonalizedAdRequests = false;
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_intro);
	// The flag is reset to false on each launch, so a choice saved by an earlier run only counts
	// again if this check sets it.
	pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
	editor = pref.edit();
	editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
	editor.apply();
	// Every path out of this activity starts from this call, either through a delayed hand-off or
	// through the dialog buttons.
	checkConsentStatus();
}
public void onBackPressed() {
}

private void checkConsentStatus(){
	ConsentInformation consentInformation =  ConsentInformation.getInstance(Intro.this);
	String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
	consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
	 @Override
		public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		// Outside the EEA the flag stays false and the app moves on without a dialog.
		if(ConsentInformation.getInstance(Intro.this).isRequestLocationInEeaOrUnknown()) {	
		// With no choice on record, the dialog is shown and nothing moves on until a button is
		// tapped.
		if (consentStatus == ConsentStatus.UNKNOWN){
		Intro.this.showMyConsentDialog(false);
		} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
		mShowNonPersonalizedAdRequests = true;
		editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
		editor.apply();

		     new Handler().postDelayed(new Runnable(){
		  @Override
          public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		   Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
		}
		}, SPLASH_DISPLAY_LENGTH);		
		} else {	    
		    new Handler().postDelayed(new Runnable(){
		  @Override
           public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		    Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
		}
		}, SPLASH_DISPLAY_LENGTH);		  
		}
		} else {		
		    new Handler().postDelayed(new Runnable(){
		   @Override
           public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		    Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
	}
	}, SPLASH_DISPLAY_LENGTH);	
		}
	} 
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
			mShowNonPersonalizedAdRequests = true;
			editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
			editor.apply();
			new Handler().postDelayed(new Runnable(){
			   @Override
             public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		    Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
	}
	}, SPLASH_DISPLAY_LENGTH);			
			}
	});
		}
		/**
		 * The dialog cannot be dismissed by back or an outside tap. With mIsAdLoadFailure true, a
		 * CLOSE button also appears; it only dismisses the dialog and sets no status.
		 */
		public void showMyConsentDialog(boolean mIsAdLoadFailure) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		View eu_consent_dialog = getLayoutInflater().inflate(R.layout.eu_consent, null);
		alertDialog.setView(eu_consent_dialog).setCancelable(false);
		if(mIsAdLoadFailure){
		alertDialog.setPositiveButton("CLOSE", null);
		}
		mEuDialog = alertDialog.create();
		mEuDialog.show();
		// These buttons belong to the inflated layout, not to the AlertDialog's own buttons.
		Button btn_eu_consent_yes = eu_consent_dialog.findViewById(R.id.btn_eu_consent_yes);
		Button btn_eu_consent_no = eu_consent_dialog.findViewById(R.id.btn_eu_consent_no);
		btn_eu_consent_yes.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		mEuDialog.cancel();
		// The consent SDK and the preferences both record the choice, so later launches skip the
		// dialog.
		ConsentInformation.getInstance(Intro.this).setConsentStatus(ConsentStatus.PERSONALIZED);
		mShowNonPersonalizedAdRequests = false;
		editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
		editor.apply();
		  Toast.makeText(Intro.this, "Thank you!", Toast.LENGTH_SHORT).show();

		 new Handler().postDelayed(new Runnable(){
		  @Override
          public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		    Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
	}
	}, SPLASH_DISPLAY_LENGTH);
		}
		});
		btn_eu_consent_no.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		mEuDialog.cancel();
		// Saves true so that Intertistial adds the "npa" extra to its ad request.
		ConsentInformation.getInstance(Intro.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		mShowNonPersonalizedAdRequests = true;
		editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
		editor.apply();
		  Toast.makeText(Intro.this, "Thank you!", Toast.LENGTH_SHORT).show();

		 new Handler().postDelayed(new Runnable(){
		  @Override
          public void run(){
		    Intent mainintent = new Intent(Intro.this, Intertistial.class);
		    Intro.this.startActivity(mainintent);
		    Intro.this.overridePendingTransition(0, 0);
		    Intro.this.finish();
	}
	}, SPLASH_DISPLAY_LENGTH);
		}
		});
		// The link opens a second dialog on top of the consent dialog, which stays open.
		TextView tv_eu_learn_more = eu_consent_dialog.findViewById(R.id.tv_eu_learn_more);
		tv_eu_learn_more.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		euMoreInfoDialog();
		}
		});
		}
		/**
		 * Builds a scrollable list of links: the app's privacy policy, the partners text, then one
		 * link per ad provider known to the consent SDK.
		 */
		private void euMoreInfoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ScrollView sv = new ScrollView(this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 40 on the left and right, 20 on the top and bottom, applied to
		// each link row.
		params.setMargins(40, 20, 40, 20);
		TextView tv_my_privacy_policy = new TextView(this);
		String link = "<a href=http://apps.example/privacy-policy-general.html>"
		+ getResources().getString(R.string.app_name) + "</a>";
		tv_my_privacy_policy.setText(Html.fromHtml(link));
		tv_my_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
		ll.addView(tv_my_privacy_policy, params);

		TextView tv_google_partners = new TextView(this);
		tv_google_partners.setText(R.string.google_partners);
		tv_google_partners.setPadding(40, 40, 40, 20);
		ll.addView(tv_google_partners);

		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		List<AdProvider> adProviders = consentInformation.getAdProviders();
		// With no providers in the list, the dialog holds only the policy link and the partners
		// text.
		for (AdProvider adProvider : adProviders) {
		String link_adprovider = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">"
		+ adProvider.getName() + "</a>";
		TextView tv_adprovider = new TextView(this);
		tv_adprovider.setText(Html.fromHtml(link_adprovider));
		tv_adprovider.setMovementMethod(LinkMovementMethod.getInstance());
		ll.addView(tv_adprovider, params);
		}
		sv.addView(ll);
		builder.setTitle("PRIVACY POLICY").setView(sv).setPositiveButton("CLOSE", null);
		AlertDialog createDialog = builder.create();
		createDialog.show();
		}
		/**
		 * Cancels the consent dialog if it is still showing, so its window is not left attached to
		 * the destroyed activity.
		 */
		public void onDestroy(){
		if (mEuDialog != null && mEuDialog.isShowing()) {
		mEuDialog.cancel();
		}
		super.onDestroy();
}
}
