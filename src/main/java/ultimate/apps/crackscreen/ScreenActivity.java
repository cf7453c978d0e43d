/*
 * Runs a prank cracked-glass screen with ads and cross-promotion around it. A touch on the root
 * layout shows the crack image and plays a glass sound, and the Restore menu item hides it again,
 * which can lead to a one-time rating prompt. The cross-promotion logic loads a hidden campaign
 * page and reads seven "<,,,>"-separated fields from its title. One shared WebViewClient filters
 * those fields by country, percent, connection, operator and installed app, then loads the chosen
 * creative into a visible WebView. That same client shows the creative as an interstitial or a
 * banner, using the shared fields ad_unit, pageFinished_cont, num_country and LINKS_params. cross4
 * must run before cross4_banner, because it creates the campaign WebView and the client that
 * cross4_banner reuses.
 */
package ultimate.apps.crackscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;
import com.ironsource.mobilcore.OnReadyListener;
import com.mobvista.sdk.ad.AdView;
import com.mobvista.sdk.ad.FloatAdView;
import com.mobvista.sdk.ad.SDKManager;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ultimate.apps.crackscreen2.R;

/**
 * Registered as the touch listener of the root layout in onCreate, so onTouch below receives
 * touches on the whole screen.
 */
public class ScreenActivity extends Activity implements OnTouchListener{

	MediaPlayer mp;
	RelativeLayout rlayout;
	ImageView crack_image;
	SharedPreferences prefs;
	Button bt;
	ImageView finger_print;
	TextView result_test;
	AnimationDrawable fogAnimation;
	/**
	 * Counts consecutive back presses while no overlay is shown; the fifth press opens the exit
	 * prompt. A menu press or any screen touch resets it.
	 */
	int backbutton_count = 0;
	/**
	 * Counts consecutive menu presses; only the fifth press in a row is handed to the framework.
	 */
	int menubutton_count = 0;
	Runnable mRateRunnable;
	boolean empezar = true;
	boolean scan_completed = false;
	final int MAX_SPEED_Y = 4;
	int ymove = 0;
	int xmove = 0;
	int maxY;
	int maxX;
	WebView wb_banner;
	public boolean haveClickBanner = false;
	public String idioma = Locale.getDefault().getDisplayLanguage();
	ImageView ray;
	boolean count1on= false;
	boolean count2on= false;
	/**
	 * Read from the "show_rate" preference in onCreate and set false after the rating dialog
	 * appears, so the dialog shows at most once per activity instance.
	 */
	boolean show_rate_button = true;
	public CountDownTimer count1;
	public CountDownTimer count2;
	
	SDKManager sdkManager;
	FloatAdView floatAdView;
	
	//Cross4
	boolean touched = false;
	WebView webView_campaign,webView_layout,webView_ghost;
	TextView tv3,tv4;
	RelativeLayout rl_cross4;	
	public Drawable promo_icon;
    TranslateAnimation tr;
    /**
     * True while the cross-promotion interstitial overlay is visible; onKeyDown then passes every
     * key straight to the framework instead of counting it.
     */
    boolean ad_displayed = false;
    /**
     * Index of the column chosen by isCountryPassed; the click handlers use it later to pick the
     * link from LINKS_params.
     */
    int num_country;
    WebViewClient wclient;
    /**
     * Zero means the next onPageFinished belongs to a freshly loaded campaign page. It is
     * incremented once a creative is loaded into webView_layout, so that page's finish takes the
     * display branch instead.
     */
    int pageFinished_cont; 
    /**
     * Either "interstitial" or "banner"; the shared onPageFinished reads it to decide how a loaded
     * creative is shown.
     */
    String ad_unit = "";
    /**
     * Kept as a field, not a local, because the click listeners added later read the link from it.
     */
    String[] LINKS_params = null;
    /**
     * Set by the first banner click; afterwards no creative is loaded again, and later banner
     * touches do nothing.
     */
    boolean touched_banner = false;
    /**
     * True only when a creative was loaded in the current stage; while false, the interstitial
     * stage falls back to the network ads.
     */
    boolean ad_showed;
    
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", LOG_TYPE.PRODUCTION, AD_UNITS.ALL_UNITS);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before cross4 below, which looks up the overlay and WebView children of this
		// layout.
		setContentView(R.layout.main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		rlayout = findViewById(R.id.RLayout);
		crack_image = findViewById(R.id.fingerprint); 
		rlayout.setOnTouchListener(this);
		
		// Posted with a one-second delay from restore_screen; it clears show_rate_button so the
		// dialog is not queued again in this session.
		mRateRunnable = new Runnable() {
			public void run() {
				
				Show_rate();
				show_rate_button = false;
			}
		};
		
		prefs = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
		
		show_rate_button = prefs.getBoolean("show_rate", true);
	
		
		// Starts the interstitial stage of the cross-promotion; the banner stage follows from the
		// page callbacks or the close button.
		cross4("http://promo.example/cross4/interstitial.html");
		
		if (sdkManager == null) {
			sdkManager = new SDKManager(this);
		}

		
	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	/**
	 * Empty, so a back key that reaches the framework never finishes the activity; leaving goes
	 * through the exit prompt instead.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
			
		FlurryAgent.onEndSession(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for counted back and menu presses, so those keys are consumed unless the
		// fifth menu press hands one to super.
		boolean do_super = true;
			  
		// While the overlay shows, keys skip counting. For example, five back presses with no
		// overlay give counts 1 to 5, open the exit prompt, and reset the count to 0.
		if(!ad_displayed)
	      {
	    	  if(keyCode == KeyEvent.KEYCODE_BACK){
	    		  backbutton_count++;
	    		  menubutton_count = 0;
	    	  if(backbutton_count >= 5){
	    		  
	    		showInterstitial(true,false);	    		  
	    		  
	    		backbutton_count=0;
	    	  }
	    	  
	      }else if(keyCode == KeyEvent.KEYCODE_MENU){
	    	  menubutton_count++;
	    	  backbutton_count =0;
	    	  
	    	  
	    	  if(menubutton_count >= 5){
	    	  menubutton_count = 0;
	    	  do_super = super.onKeyDown(keyCode, event);
	      }}else	  
	      do_super = super.onKeyDown(keyCode, event);
	      }
		else
			do_super = super.onKeyDown(keyCode, event);
		
		return do_super;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
					
		boolean do_super = true;
		
		switch (item.getItemId()) {
		case R.id.menu_restore:
			restore_screen();
		break;
		case R.id.menu_exit:
			showInterstitial(true,false);		
			break;
		case R.id.menu_share:
			shareApp();	
		break;
		default:
			do_super = super.onOptionsItemSelected(item);
			break;
		// Sits after default, but switch matches by value, so "more apps" still shows the ad
		// without the exit dialog and then returns super's result.
		case R.id.menu_moreapps:
			showInterstitial(false,false);
			do_super = super.onOptionsItemSelected(item);
		break;
	
		}
		return do_super;
}

	@SuppressLint("NewApi")
	private void restore_screen() {
		
			// Acts only when the crack is showing, so repeated Restore selections neither vibrate
			// nor queue more rating dialogs.
			if(crack_image.getVisibility()==View.VISIBLE){
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				v.vibrate(150);
				crack_image.setVisibility(View.GONE);				
				if (show_rate_button) {
					new Handler().postDelayed(mRateRunnable, 1000);
				}
			}
		
		
	}

	
/**
 * "Yes" opens the store page and stores show_rate=false, so later launches skip the prompt. "No"
 * stores nothing, so the next launch may ask again.
 */
public void Show_rate(){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(R.string.rate_text)
	       .setCancelable(false)
	       .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {   
	        	  
	        	   Intent i = new Intent(Intent.ACTION_VIEW);
	        	   i.setData(Uri.parse("market://details?id=ultimate.apps.crackscreen2"));
	        			startActivity(i);
	    	SharedPreferences.Editor editor = prefs.edit();
	    	//Guardamos los cambios. IMPORTANTE
	    	editor.putBoolean("show_rate", false);
	    	//    			Guardamos estos cambios
	    	editor.commit();
	        	   
	           }
	       })
	       .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	           }
	       });
	AlertDialog alert = builder.create();
	alert.show();	
}
public void Show_tutorial(){
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(R.string.tutorial_text)
			.setTitle(R.string.tutorial_title)
	       .setCancelable(false)
	       .setPositiveButton(R.string.ok, null);
	
	AlertDialog alert = builder.create();
	alert.show();	
}

/**
 * Any touch resets both key counters, so the five presses must be consecutive without touching the
 * screen.
 */
public boolean onTouch (View v, MotionEvent event){
	
	menubutton_count = 0;
	backbutton_count = 0;	
		
		// Only a hidden crack is shown again, so touches while the crack is visible do not vibrate
		// or replay the sound.
		if(crack_image.getVisibility()==View.GONE){
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(150);
			crack_image.setVisibility(View.VISIBLE);
			playSound("glassbreak",false);
		}	
		
	// Returns false, leaving the event unconsumed.
	return false;   
    
}

/**
 * Builds a raw-resource URI from the file name. The previous player is released first, so at most
 * one MediaPlayer is held. Failures, such as create returning null, are caught and logged.
 */
public void playSound(String file, Boolean loop)
{
	
	
	try
  {
  String ruta = "android.resource://ultimate.apps.crackscreen2/raw/"+ file; 
  
  Uri myUri = Uri.parse(ruta);
  if (mp != null) {
  	mp.release();
  }
  mp = MediaPlayer.create(this, myUri);
  if (loop){
  	mp.setLooping(true);
  }
  
  mp.start();
  setVolumeControlStream(AudioManager.STREAM_MUSIC);
  System.gc();
  
  }
  catch (Exception e)
  {
    Log.e("ERROR", e.toString());
  }
}



/**
 * Any failure to start the share chooser is silently ignored.
 */
public void shareApp() {
	 
	try{
      Intent i = new Intent(android.content.Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ultimate Crack screen");
      String sAux = "\nLet me recommend you this application\n\n";
      sAux = sAux + "https://play.google.com/store/apps/details?id=ultimate.apps.crackscreen2\n\n";
      i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
      startActivity(Intent.createChooser(i, "choose one"));
	}catch(Exception e) {
      }
  }

public void showBanner() {
	
}

/**
 * Hides the floating ad first. Nothing happens at all unless sdkManager exists. The full-screen ad
 * shows only while this app is in the foreground, the exit dialog follows 1.5 s later, and the
 * tutorial 2 s later when requested.
 */
public void showInterstitial(boolean onExit, boolean showTuto){
	
	showFloatAd(false);

	if (sdkManager != null) {
		if (isAppOnForeground(this)) {
			sdkManager.showFullScreenAd();
		}
		if (onExit) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("You want to quit?");
			alert.setCancelable(false);
			alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					finish();

				}
			});
			alert.setNegativeButton("No", null);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					alert.show();
				}
			}, 1500);
		}
		
		if (showTuto) {
			final Handler handler2 = new Handler();
			handler2.postDelayed(new Runnable() {
				public void run() {
					Show_tutorial();
				}
			}, 2000);
		}
		
	}

}

/**
 * Only registers a listener; the stickee appears once the SDK reports the STICKEEZ unit ready, not
 * during this call.
 */
public void showMoreGames() {
	MobileCore.setStickeezReadyListener(new OnReadyListener(){
		@Override
		public void onReady(AD_UNITS adUnit) {
			if (adUnit.equals(AD_UNITS.STICKEEZ)){
				MobileCore.showStickee(ScreenActivity.this);
			}			
		}
	});
}


/**
 * Passing true creates the view once and keeps an existing one; false destroys it and clears the
 * field, so a later true builds a new one.
 */
public void showFloatAd(boolean pVisible){
	
	if(pVisible){
				
		if (floatAdView == null){
			floatAdView = new FloatAdView(this,R.drawable.mario64,null);
		}
		
	} else {
		
		if (floatAdView != null) {
			floatAdView.onDestory();
			floatAdView = null;
		}
	}
	
}


/**
 * Resets the stage state and hides the overlay. It then loads the campaign page into an off-screen
 * WebView whose title carries the settings.
 */
public void cross4(String url){
	ad_showed = false;
	 ad_unit = "interstitial";
	 rl_cross4 = findViewById(R.id.rl_cross3);
	 webView_layout = findViewById(R.id.webView1);
	 ImageView closeButton = findViewById(R.id.cross3_close);
	 rl_cross4.setVisibility(View.GONE);
	 pageFinished_cont = 0;
	 
	    
	
	webView_campaign = new WebView(ScreenActivity.this);
	webView_campaign.clearCache(true);
    webView_campaign.clearCache(true);
    webView_campaign.loadUrl(url);
	
	
	webView_layout.setBackgroundColor(getResources().getColor(android.R.color.background_dark));

	// Create a WebViewClient that will receive various request and event notifications
	webView_campaign.setWebViewClient(wclient=new WebViewClient() {

	        // The campaign page title carries the promotion settings separated by "<,,,>"
	    	@Override
	        public void onPageFinished(WebView view, String url) {
	        	
	    		// The title exists only after the page has loaded, which is why the settings are
	    		// read here rather than after loadUrl.
	    		String name= webView_campaign.getTitle(); 
	    		
	    		boolean app_installed = false;
	    		
	    		if(pageFinished_cont==0){
	    			
			     if (name != null){
			    	 String[] name_params = name.split("<,,,>");
			    	 
			    	 String MODE = "";
				     String COUNTRIES = "";
				     String LINKS = "";
				     String PERCENT = "";
				     String CONNECTION = "";
				     String OPERATORS = "";
				     
				     String[] COUNTRIES_params = null;
			    	 String[] PERCENT_params = null;
			    	 String[] CONNECTION_params = null;
			    	 String[] OPERATORS_params = null;
			    	 String[] WEBVIEWS_params = null;
			    	 String WEBVIEWS = "";
			    	 
				     // Any count other than seven leaves every list null. isCountryPassed then
				     // returns -1, nothing is loaded, and the fallback below runs.
				     if (name_params!=null && name_params.length == 7){
					    	 MODE = name_params[0];
					    	 COUNTRIES = name_params[1];			    		 
					    	 LINKS = name_params[2];
					    	 PERCENT = name_params[3];
					    	 CONNECTION = name_params[4];
					    	 OPERATORS = name_params[5];
					    	 WEBVIEWS = name_params[6];

					    	 COUNTRIES_params = COUNTRIES.split(",,");			
					    	 LINKS_params = LINKS.split(",,");
					    	 PERCENT_params = PERCENT.split(",,");			
					    	 CONNECTION_params = CONNECTION.split(",,");
					    	 OPERATORS_params = OPERATORS.split(",,");
					    	 WEBVIEWS_params = WEBVIEWS.split(",,");
					    	 
				     }
				     
				     // All lists are indexed by this column. For example, COUNTRIES "ES,,ALL" on a
				     // French device gives 1, so PERCENT_params[1], CONNECTION_params[1] and the
				     // others are used.
				     num_country = isCountryPassed(COUNTRIES_params);
				     
				     try {
						     if (num_country != -1 && num_country < LINKS_params.length){
								     if (isPercentPassed(Integer.valueOf(PERCENT_params[num_country]))){
										if (isConnectionPassed(CONNECTION_params[num_country])){
											// MODE "NULL" turns every promotion off. MODE "PROMO"
											// with a store link also skips the creative when the
											// promoted package is already installed.
											if (!MODE.equalsIgnoreCase("NULL")){
												
													if (isOperatorPassed(OPERATORS_params[num_country])){
												    	
														if (MODE.equalsIgnoreCase("PROMO") && LINKS_params[num_country].toLowerCase().contains("market://details?id=")){
													    	 
													    	   String promoApp_package = LINKS_params[num_country].replace("market://details?id=", "").trim();
													    	   
													    	   final PackageManager pm = getPackageManager();
													    	   List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
													    	   
													            for (ApplicationInfo packageInfo : packages) {
													            							           
													            	if (packageInfo.packageName.equalsIgnoreCase(promoApp_package)){
													            		app_installed = true;
													            		break;
													            	}
													          	            	
													            }
													    }    
													        
														   if (touched_banner || app_installed){
															   
														   }else{
															   ad_showed = true;
															   webView_layout.loadUrl(WEBVIEWS_params[num_country]);
															   
															   // Set before the creative finishes loading, so its
															   // onPageFinished, running through the same client,
															   // lands in the display branch below.
															   pageFinished_cont++;
															   
															   webView_layout.setWebViewClient(wclient);
														   }
														   
														   
												   }
											 } }}}
				     } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
				    	 // A list shorter than COUNTRIES or a percent that is no number: the column does not pass
				    	 ad_showed = false;
				     }
					     
					     // Reduces to ad_unit being "interstitial". If nothing was loaded, the
					     // network interstitial, the stickee listener and the banner stage run
					     // instead. In the banner stage nothing follows, which ends the chain.
					     if (!ad_showed && !ad_unit.equals("banner") && ad_unit.equals("interstitial")) {
					    	 
					    	 showInterstitial(false,false);
					    	 showMoreGames();				    	 
					    	 cross4_banner("http://promo.example/cross4/banner.html");
								
							}
			     } 
	    		}else{
	    			// Reached when the creative itself finished loading; ad_unit tells which stage
	    			// loaded it.
	    			if(ad_unit.equals("banner")){
	    				
	    				// The banner is shown only when the creative page's title is "PROMOTION",
	    				// case-insensitive; any other page stays hidden.
	    				if (webView_layout.getTitle().equalsIgnoreCase("PROMOTION")){
	    					
	    					final AdView adView_mobvista = findViewById(R.id.mobvista_banner);
	    					
	    					adView_mobvista.setVisibility(View.GONE);
		    				
		    		    	webView_layout.setVisibility(View.VISIBLE);
		    		    	webView_layout.bringToFront();	    		    	
		    				
		    				webView_layout.setOnTouchListener(new OnTouchListener(){
		    					
		    				
		    				@Override
		    				public boolean onTouch(View v, MotionEvent event) {
		    				// Only the first touch opens the link, logs the click and swaps the
		    				// creative back for the network banner; touched_banner also stops any
		    				// later creative load.
		    				if (!touched_banner){
		    					touched_banner = true;
		    			   	 	Intent i = new Intent(Intent.ACTION_VIEW);
		    			   	 	i.setData(Uri.parse(LINKS_params[num_country]));
		    			   	 	startActivity(i);
		    			   	 	FlurryAgent.logEvent("cross3_bannerclick");	
		    			   	 	
		    			   	 	
		    			   	 	webView_layout.setVisibility(View.GONE);
		    			   		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
		    				    	webView_layout.clearView();
		    					} else {
		    				    	webView_layout.loadUrl("about:blank");
		    					}
		    			   		
		    			   	 	adView_mobvista.setVisibility(View.VISIBLE);
		    	    	    				    	    		
		    	    		}
		    					return false;
		    				}
		    				
		    				});
		    				
				    	
	    					
	    				}
	    				
	    				
	    			}else{
	    				// Shows the overlay and sets ad_displayed, which makes onKeyDown forward
	    				// keys unchanged.
	    				if(ad_unit.equals("interstitial")){
	    					
	    					showFloatAd(false);
			    		    rl_cross4.setVisibility(View.VISIBLE);
			    		    rl_cross4.bringToFront();
			    		    ad_displayed = true;
			    		    			    		    	
			    		    webView_layout.setOnTouchListener(new OnTouchListener(){
		    					
		    				
		    				@Override
		    				public boolean onTouch(View v, MotionEvent event) {
		    					Log.d("CROSS","interstitial");
		    				// The first touch opens the chosen link and closes the overlay. It
		    				// then moves on exactly as the close button does: stickee, floating
		    				// ad, then the banner stage.
		    				if (!touched){
		    					touched = true;
		    			   	 	Intent i = new Intent(Intent.ACTION_VIEW);
		    			   	 	i.setData(Uri.parse(LINKS_params[num_country]));
		    			   	 	startActivity(i);
		    			   	 	FlurryAgent.logEvent("cross3_click");	
		    			   	 	
		    			   	 	
		    		    		rl_cross4.setVisibility(View.GONE);
		    		    		
		    		    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			    			    	webView_campaign.clearView();
			    				} else {
			    			    	webView_campaign.loadUrl("about:blank");
			    				}
                                    
		    		    		ad_displayed = false;
		    		    		showMoreGames();
		    	    				showFloatAd(true);
		    	    				cross4_banner("http://promo.example/cross4/banner.html");
		    	    				
		    	    		}
		    					return false;
		    				}
		    				
		    		    });
			    		    				    	
	    				}
	    					
	    			}
	    			
	    			
	    		}
	        	}
	        });
	
	
	closeButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Closing sets touched as well, so a later overlay touch never opens the link.
			touched = true;
	    		rl_cross4.setVisibility(View.GONE);
	    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			    	webView_campaign.clearView();
				} else {
			    	webView_campaign.loadUrl("about:blank");
				}
	    		
	    		ad_displayed = false;
	    		
	    		showMoreGames();
	    		showFloatAd(true);
	    		cross4_banner("http://promo.example/cross4/banner.html");
	    		
	    		
		}
	}); 	   
	    
}

/**
 * Requires cross4 to have run, since it destroys cross4's campaign WebView and reuses wclient. It
 * also repoints webView_layout at the banner view, so the interstitial WebView is no longer
 * reached through that field.
 */
public void cross4_banner(String url){
	 ad_unit = "banner";
	 ad_showed = false;
	 webView_layout = findViewById(R.id.webView_banner);
	 pageFinished_cont = 0;
	
		webView_campaign.destroy();
		webView_campaign = new WebView(ScreenActivity.this);
		webView_layout.clearCache(true);
	    webView_campaign.clearCache(true);
	    
	    webView_campaign.loadUrl(url);
	
	
	webView_layout.setBackgroundColor(getResources().getColor(android.R.color.background_dark));

	// Reuse the WebViewClient created in cross4
	webView_campaign.setWebViewClient(wclient);
	    
}	



public boolean isOperatorPassed(String pPromoOperator) {

      boolean isPassed = false;
	
      // "ALL" passes on any device. Otherwise the field must appear inside the upper-cased network
      // operator name, so a partial name also matches.
      if (pPromoOperator.toUpperCase().equalsIgnoreCase("ALL")){
     	 isPassed = true;
      }else{
     	 TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String carrierName = manager.getNetworkOperatorName().toUpperCase();
			isPassed = carrierName.contains(pPromoOperator.toUpperCase()); 
      }

    return isPassed;
}

public boolean isConnectionPassed(String pPromoConnection) {

	boolean isPassed = false;
	
	if (pPromoConnection.toUpperCase().equalsIgnoreCase("ALL")){
 	 isPassed = true;
 	}else{
 		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		
		
		String connection_mode = "";
		
		// Mobile wins over Wi-Fi when both exist. Wi-Fi only needs to be available, not connected.
		// With neither, only "ALL" can pass.
		if (mMobile!=null && mMobile.isAvailable() && mMobile.isConnectedOrConnecting()) {
			connection_mode = "MOBILE";
		} else if (mWifi!=null && mWifi.isAvailable()){
			connection_mode = "WIFI";
		}
		
		isPassed = pPromoConnection.equalsIgnoreCase(connection_mode);
		
		
	}			
	
	return isPassed;
}

public boolean isPercentPassed(int pPromoPercent) {
	
	boolean isPassed = true;
	
	// 100 or more always passes. Otherwise random is 0..99 and passes when below the value; for
	// example, 30 passes for 30 of the 100 values, and 0 never passes.
	if (pPromoPercent < 100){
		
		int random = (int) (Math.random()*100);
		
		if (random >= pPromoPercent){
			isPassed = false;
		}		
	}
	
	return isPassed;
}

public int isCountryPassed(String[] pPromoCountries) {

	int num_country = -1;
	
	if (pPromoCountries!=null){
		String locale = getResources().getConfiguration().locale.getCountry();
		// The first matching column wins, so an "ALL" entry hides every column after it. Each
		// entry is compared with both the locale country and the SIM or network country.
		for (int i=0;i<pPromoCountries.length;i++){
			if (pPromoCountries[i].equalsIgnoreCase("ALL")){
				num_country = i;
				break;	
			}else{
				if (locale.toUpperCase().equalsIgnoreCase(pPromoCountries[i]) || getUserCountry(this).toUpperCase().equalsIgnoreCase(pPromoCountries[i])){
					num_country = i;
					break;
				}
			}
		}
	}
	
	return num_country;
}

public static String getUserCountry(Context context) {
    try {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String simCountry = tm.getSimCountryIso();
        // The SIM country is preferred; the network country is tried only on non-CDMA phones. Any
        // failure or missing code yields the empty string, which matches no listed country.
        if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
            return simCountry.toLowerCase(Locale.US);
        }
        else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
            String networkCountry = tm.getNetworkCountryIso();
            if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                return networkCountry.toLowerCase(Locale.US);
            }
        }
    }
    catch (Exception e) { }
    return "";
}




/**
 * Returns the number of deleted entries, including those in subfolders. A listFiles failure is
 * caught and logged, leaving the count reached so far.
 */
static int clearCacheFolder(final File dir, final int numDays) {

    int deletedFiles = 0;
    if (dir!= null && dir.isDirectory()) {
        try {
            for (File child:dir.listFiles()) {

                //first delete subdirectories recursively
                if (child.isDirectory()) {
                    // Subfolders are emptied first so that the delete below can succeed on them.
                    deletedFiles += clearCacheFolder(child, numDays);
                }

                //then delete the files and subdirectories in this dir
                //only empty directories can be deleted, so subdirs have been done first
                if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            }
        }
        catch(Exception e) {
            Log.e("CACHE-CLEAN", String.format("Failed to clean the cache, error %s", e.getMessage()));
        }
    }
    return deletedFiles;
}//end clearCacheFolder


/**
 * True when any running process of this package reports foreground importance; a null process list
 * counts as background.
 */
private boolean isAppOnForeground(Context context) {
	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	if (appProcesses == null) {
		return false;
	}
	final String packageName = context.getPackageName();
	for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
		if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
			return true;
		}       
	}
		return false;
	}

}
