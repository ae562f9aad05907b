package com.elvovik.fgps;

import android.os.Bundle;
import android.support.v7.app.d;

public class Help extends d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

    }

}
