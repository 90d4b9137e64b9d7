// Stand-in for Cordova's ConfigXmlParser (org.apache.cordova): reads the plugin table and preferences from res/xml/config.xml.
package org.apache.cordova;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

public class ConfigXmlParser {

	private final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>();
	private final CordovaPreferences prefs = new CordovaPreferences();

	public ArrayList<PluginEntry> getPluginEntries() {
		return pluginEntries;
	}

	public CordovaPreferences getPreferences() {
		return prefs;
	}

	/**
	 * Reads &lt;feature name="Service"&gt;&lt;param name="android-package" value="a.b.Plugin"/&gt;
	 * [&lt;param name="onload" value="true"/&gt;]&lt;/feature&gt; and &lt;preference name value/&gt;.
	 * Without a config.xml there are no plugins.
	 */
	public void parse(Context context) {
		int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
		if (id == 0) {
			return;
		}
		XmlResourceParser xml = context.getResources().getXml(id);
		try {
			String service = null;
			String pluginClass = null;
			boolean onload = false;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = xml.getName();
					if ("feature".equals(tag)) {
						service = xml.getAttributeValue(null, "name");
						pluginClass = null;
						onload = false;
					} else if ("param".equals(tag) && service != null) {
						String name = xml.getAttributeValue(null, "name");
						if ("android-package".equals(name)) {
							pluginClass = xml.getAttributeValue(null, "value");
						} else if ("onload".equals(name)) {
							onload = "true".equals(xml.getAttributeValue(null, "value"));
						}
					} else if ("preference".equals(tag)) {
						prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
					}
				} else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
					// Cordova adds an entry for every feature, even one without a class, and also
					// takes a param named package as the class; this stub drops classless features
					// and reads only android-package.
					if (service != null && pluginClass != null) {
						pluginEntries.add(new PluginEntry(service, pluginClass, onload));
					}
					service = null;
				}
			}
		} catch (Exception e) {
			Log.e("ConfigXmlParser", "config.xml could not be read", e);
		} finally {
			xml.close();
		}
	}
}
