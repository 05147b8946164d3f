package com.ixveto.android.strings;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Opens the binary AndroidManifest.xml of an installed package, or of an APK file, and walks it
 * for a ManifestHandlerBase. The constructors throw when the manifest can't be opened, so the
 * caller can try the other source.
 */
final class ManifestReader {
	private XmlResourceParser parser = null;

	ManifestReader(Context context, String packageName) throws Exception {
		parser = context.createPackageContext(packageName, 0).getAssets().openXmlResourceParser("AndroidManifest.xml");
	}

	/**
	 * AssetManager's constructor and addAssetPath are hidden, hence reflection.
	 */
	ManifestReader(String apkPath) throws Exception {
		AssetManager assets = AssetManager.class.newInstance();
		int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
		if (cookie == 0) {
			throw new IllegalArgumentException(apkPath);
		}
		parser = assets.openXmlResourceParser(cookie, "AndroidManifest.xml");
	}

	/**
	 * Hands every start and end tag to the handler, then calls onEnd and marks it parsed.
	 */
	final void parse(ManifestHandlerBase handler) throws Exception {
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				handler.onStartTag(parser);
			} else if (event == XmlPullParser.END_TAG) {
				handler.onEndTag(parser);
			}
			event = parser.next();
		}
		handler.onEnd();
		handler.parsed = true;
	}

	final void release() {
		if (parser != null) {
			parser.close();
			parser = null;
		}
	}
}
