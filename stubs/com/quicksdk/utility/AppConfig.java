// Part of the QuickSDK replacement (the aggregator is served by no registry): the channel config that ships
// in the app's assets as quicksdk.properties.
package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private final Properties file = new Properties();
	// Values set over the file's; the file's stand under them.
	private final Properties config = new Properties(file);

	public static AppConfig getInstance() {
		return instance;
	}

	public void load(Context context) throws IOException {
		try (InputStream in = context.getAssets().open("quicksdk.properties")) {
			file.load(in);
		}
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	/** Sets a value over the file's, as another channel's config would (null takes it back): only a test's own call does. */
	public void setConfigValue(String key, String value) {
		if (value == null) {
			config.remove(key);
		} else {
			config.setProperty(key, value);
		}
	}
}
