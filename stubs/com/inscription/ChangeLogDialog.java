/*
 * Stand-in for Inscription's ChangeLogDialog (not served by any registry): reads the app's
 * res/xml/changelog, release elements with a version attribute that hold change elements, and
 * shows it in a dialog with a close button.
 */
package com.inscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class ChangeLogDialog {

	private final Activity mActivity;

	public ChangeLogDialog(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		final Resources resources = mActivity.getResources();
		final XmlResourceParser parser = resources.getXml(resources.getIdentifier("changelog", "xml", mActivity.getPackageName()));
		final StringBuilder text = new StringBuilder();
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("release".equals(parser.getName())) {
					text.append(text.length() == 0 ? "" : "\n").append("Version ").append(parser.getAttributeValue(null, "version")).append('\n');
				} else if ("change".equals(parser.getName())) {
					text.append("\u2022 ").append(parser.nextText()).append('\n');
				}
			}
		} catch (Exception e) {
			text.append(e.getMessage());
		} finally {
			parser.close();
		}
		new AlertDialog.Builder(mActivity)
				.setTitle("What's new")
				.setMessage(text.toString().trim())
				.setPositiveButton("Close", null)
				.show();
	}
}
