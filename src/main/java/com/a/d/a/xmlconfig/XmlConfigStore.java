/*
 * Abstract base that saves ConfigData as XML (a root tag holding an entry tag that holds whatever
 * writeEntries emits) and loads it back by walking pull-parser events. Subclasses name both tags
 * and fill in the hooks: readEntries sees every start tag except the entry tag, finishElement sees
 * every end tag except it, and a false from either, or from startEntries, ends the parse. Loading
 * overwrites the version field and the next save writes it back on the root.
 */
package com.a.d.a.xmlconfig;

import android.util.Xml;

import com.sdk.core.api.model.ConfigData;
import com.sdk.core.api.storage.ConfigStorage;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlConfigStore implements ConfigStorage {
	/**
	 * Starts at 1; when both the root and entry tags carry a version, the entry tag's is read
	 * later and wins.
	 */
	private int version = 1;

	protected abstract String getEntryTag();

	protected abstract String getRootTag();

	@Override
	public void dispose() {
	}

	/**
	 * Called at the entry tag before its version is read; returning false stops parsing.
	 */
	public boolean startEntries(XmlPullParser parser) {
		return true;
	}

	/**
	 * Writes the entries inside the entry tag; returning false marks the save as failed.
	 */
	public boolean writeEntries(XmlSerializer serializer, ConfigData data) {
		return true;
	}

	/**
	 * Called at every end tag other than the entry tag, after depth has been decremented; false
	 * stops parsing.
	 */
	public boolean finishElement(XmlPullParser parser) {
		return true;
	}

	private boolean loadStream(InputStream stream, ConfigData data) {
		boolean loaded = false;
		if (stream != null) {
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance()
						.newPullParser();
				parser.setInput(stream, "utf-8");
				int eventType = parser.getEventType();
				// depth counts the open tags other than the entry tag;
				// parsing stops once it drops back to zero
				int depth = 0;
				boolean done = false;
				boolean proceed = true;
				// Example: root r with version 2 holds entry e with version 3, which holds an
				// empty element i. The start of r sets version 2, calls readEntries and raises
				// depth to 1; e sets version 3; i calls readEntries and raises depth to 2; the end
				// of i drops it to 1; the end of e is skipped; the end of r drops it to 0 and ends
				// the loop with version 3.
				while (true) {
					if ((eventType == XmlPullParser.END_DOCUMENT) || done) {
						break;
					}
					String name = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// The entry tag is not counted in depth. Each attribute named version is
						// parsed; a bad value stops reading the remaining attributes but not the
						// parse.
						if (StringUtils.equals(name, getEntryTag())) {
							proceed = startEntries(parser);
							for (int k = 0;; k++) {
								if (k >= parser.getAttributeCount()) {
									break;
								}
								try {
									String attributeName = parser.getAttributeName(k);
									String attributeValue = parser.getAttributeValue(k);
									if (StringUtils.equals(attributeName, "version"))
										this.version = Integer.parseInt(attributeValue);
								} catch (Exception e) {
									Logger.log(this,
											ExceptionFormatter
													.format(e));
									break;
								}
							}
						} else {
							// The root version is read only at depth zero, so a nested tag with
							// the root's name is not consulted; readEntries still runs for the
							// root itself.
							if (depth == 0 && StringUtils.equals(name, getRootTag())) {
								try {
									String attributeValue = parser.getAttributeValue(null, "version");
									if (attributeValue != null)
										this.version = Integer.parseInt(attributeValue);
								} catch (Exception e) {
									Logger.log(this, ExceptionFormatter.format(e));
								}
							}
							proceed = readEntries(parser, data);
							depth++;
						}
						break;
					case XmlPullParser.END_TAG:
						// The end of the entry tag falls out of the switch without changing depth
						// or calling finishElement.
						if (!StringUtils.equals(name, getEntryTag())) {
							depth--;
							proceed = finishElement(parser);
							if (depth == 0) {
								done = true;
							}
							break;
						}
					}
					if (!proceed)
						done = true;
					eventType = parser.next();
				}
				// Set whenever the loop ends without an exception, including a stop requested by a
				// hook.
				loaded = true;
			} catch (Exception e) {
				Logger.log(this, ExceptionFormatter.format(e));
			} finally {
				if (stream != null)
					try {
						stream.close();
					} catch (IOException e) {
						Logger.log(this,
								ExceptionFormatter.format(e));
					}
			}
		}
		return loaded;
	}

	private boolean saveStream(OutputStream stream, ConfigData data) {
		boolean saved = false;
		if (stream != null) {
			try {
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(stream, "utf-8");
				serializer.startDocument("utf-8", Boolean.valueOf(true));
				serializer.startTag(null, getRootTag());
				serializer.attribute(null, "version", Integer
						.valueOf(this.version).toString());
				serializer.startTag(null, getEntryTag());
				// The result comes from writeEntries alone, unless the serializer throws, which
				// forces false.
				saved = writeEntries(serializer, data);
				serializer.endTag(null, getEntryTag());
				serializer.endTag(null, getRootTag());
				serializer.endDocument();
			} catch (Exception e) {
				Logger.log(this, ExceptionFormatter.format(e));
				saved = false;
			} finally {
				if (stream != null)
					try {
						stream.close();
					} catch (IOException e) {
						Logger.log(this, ExceptionFormatter.format(e));
					}
			}
		}
		return saved;
	}

	public boolean readEntries(XmlPullParser parser,
			ConfigData data) {
		return true;
	}

	public final boolean loadFromFile(String path,
			ConfigData data) {
		FileInputStream inputStream = null;
		boolean loaded = false;
		File file = new File(path);
		try {
			inputStream = new FileInputStream(file);
			loaded = loadStream(inputStream, data);
		} catch (Exception e) {
			Logger.log(this, ExceptionFormatter.format(e));
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.log(this, ExceptionFormatter.format(e));
				}
		}
		return loaded;
	}

	public final boolean saveToFile(String path,
			ConfigData data) {
		FileOutputStream outputStream = null;
		boolean saved = false;
		File file = new File(path);
		try {
			// An existing file is deleted and recreated empty; a missing one first gets its parent
			// directories. A failure here is only logged, and the write is still attempted.
			if (file.exists()) {
				file.delete();
			} else {
				FileUtils.makeDirs(FileUtils.getParentPath(path));
			}
			file.createNewFile();
		} catch (IOException e) {
			Logger.log(this, ExceptionFormatter.format(e));
		}
		try {
			outputStream = new FileOutputStream(file);
			saved = saveStream(outputStream, data);
		} catch (Exception e) {
			Logger.log(this, ExceptionFormatter.format(e));
		} finally {
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {
					Logger.log(this, ExceptionFormatter.format(e));
				}
		}
		return saved;
	}
}
