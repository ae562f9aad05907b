package com.elvovik.fgps;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

public class ShareAppPreference extends Preference {

    private String shareText;

    public ShareAppPreference(Context context) {
        super(context);
        initPreference();
    }

    public ShareAppPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public ShareAppPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPreference();
    }

    private String buildShareText() {
        if (shareText == null) {
            shareText = new StringBuilder(getContext().getString(R.string.app_name)).append(' ').append(AppLink.forPackage(getContext().getPackageName(), true)).toString();
        }
        return shareText;
    }

    private void initPreference() {
        setTitle(R.string.pref_share_app_title);
        setSummary(R.string.pref_share_app_description);
    }

    @Override
    protected void onClick() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        shareIntent.setType("text/plain");
        getContext().startActivity(Intent.createChooser(shareIntent, getContext().getText(R.string.send_to)));
    }
}
