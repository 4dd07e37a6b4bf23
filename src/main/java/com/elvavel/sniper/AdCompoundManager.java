/*
 * Wraps one AdMob banner for an activity. It either builds the banner in code inside a
 * RelativeLayout holder and inserts that holder into a caller's layout, or binds to an AdView
 * already in the activity's content view. Both paths attach the same listener. showAd and hideAd
 * then toggle the banner's visibility, and showAd reuses one AdRequest on every load. One of the
 * create or init methods must run before showAd or hideAd, since both dereference _admobView.
 */
package com.elvavel.sniper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdCompoundManager {
	private AdView _admobView ;
	/**
	 * Set only by initAdViewByCode; the XML path leaves it null, which is fine because only
	 * createAdView adds it to a layout.
	 */
	private RelativeLayout _adHolder;
	private Activity _activity;
	/**
	 * Created on the first showAd and reused for every later load.
	 */
	AdRequest adRequest;

	private AdListener _admobListener = new AdListener() {

		public void onReceiveAd(Ad ad) {

		}

		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			

		}
		public void onPresentScreen(Ad ad) {
		}
		public void onDismissScreen(Ad ad) {
		}
		public void onLeaveApplication(Ad ad) { 
		}
	};

	public AdCompoundManager(Activity activity, boolean alt) {
		_activity = activity;
	}

	/**
	 * The index is the child position: ISniperActivity passes 0 so the banner sits above the game
	 * view.
	 */
	public void createAdView(LinearLayout linearLayout, int index) {
		initAdViewByCode(_activity);
		linearLayout.addView(_adHolder, index);
	}

	
	public void createAdView(RelativeLayout relativeLayout, RelativeLayout.LayoutParams layoutParams) {
		initAdViewByCode(_activity);
		relativeLayout.addView(_adHolder, layoutParams);
	}

	public void initAdViewFromXml(int layoutId) {
		// findViewById returns null if layoutId is not in the current content view, and the next
		// line would then throw.
		_admobView = (AdView) _activity.findViewById(layoutId);
		_admobView.setAdListener(_admobListener);
	}

	private void initAdViewByCode(Activity activity) {
		// Each call replaces the previous view and holder; a holder added earlier stays in its old
		// parent.
		_admobView = new AdView(activity, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		_adHolder = new RelativeLayout(activity);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		_adHolder.addView(_admobView,params);
		_admobView.setAdListener(_admobListener);
	}

	public void showAd() {
		
		_admobView.setVisibility(View.VISIBLE);
		
		if(adRequest==null){
			adRequest=new AdRequest();
			adRequest.setTesting(false);
		}
		_admobView.loadAd(adRequest);
	}

	public void hideAd() {
		// GONE, unlike INVISIBLE, gives up the banner's layout space.
		_admobView.setVisibility(View.GONE);
	}

}
