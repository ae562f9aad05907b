package com.elvovik.fgps;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class RecommendAppPreference extends Preference {

	public RecommendAppPreference(Context context) {
		super(context);

		setupPreference();
	}

	public RecommendAppPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setupPreference();
	}

	public RecommendAppPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupPreference();
	}

	private void setupPreference() {
		setTitle(R.string.pref_recommend_apps_title);
		setSummary(R.string.pref_recommend_apps_description);
	}

	@Override
	protected void onClick() {
		RecommendedApps.show(getContext());
	}
}
