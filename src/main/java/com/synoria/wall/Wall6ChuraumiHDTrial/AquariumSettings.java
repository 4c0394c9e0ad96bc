/*
 * Shows the preferences defined in the settings XML resource as a screen the user can edit.
 */
package com.synoria.wall.Wall6ChuraumiHDTrial;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings screen. */
public class AquariumSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
