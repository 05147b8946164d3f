package com.ixveto.android.strings;

import org.xmlpull.v1.XmlPullParser;

/**
 * Told the tags of a manifest as ManifestReader walks it. The seen markers note which kinds of
 * tag the walk met; isParsed is true once a walk reached the end.
 */
abstract class ManifestHandlerBase {
	protected boolean seenRoot = false;
	protected boolean seenItem = false;
	protected boolean seenGroup = false;
	protected boolean seenSkip = false;

	boolean parsed = false;

	public abstract void onStartTag(XmlPullParser parser);

	public abstract void onEndTag(XmlPullParser parser);

	public abstract void onEnd();

	public abstract void dispose();

	public final boolean isParsed() {
		return parsed;
	}

	public final void release() {
		dispose();
	}
}
