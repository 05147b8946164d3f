/*
 * Exercises XmlConfigStore through a minimal subclass that keeps a list of names. One test writes
 * two names to a path whose folders do not exist yet, then reads them into a fresh store and
 * expects the same list. The other expects loading a missing file to return false and add nothing.
 * The subclass supplies the root and entry tags and the read and write callbacks, and null
 * ConfigData is passed throughout.
 */
package com.a.d.a.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.core.api.model.ConfigData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

// The app's own Application class is not built yet; the library needs none.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmlConfigStoreTest {
	/**
	 * Gives each test a fresh directory that is deleted afterwards, so files never carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Keeps package names, one <item name=".."/> each, as the project's stores do. */
	static final class NameStore extends XmlConfigStore {
		final List<String> names = new ArrayList<>();

		@Override
		protected String getRootTag() {
			return "store";
		}

		@Override
		protected String getEntryTag() {
			return "items";
		}

		@Override
		public boolean readEntries(XmlPullParser parser, ConfigData data) {
			// Only item elements add a name. Any other element it is handed is passed over and
			// still returns true.
			if ("item".equals(parser.getName())) {
				names.add(parser.getAttributeValue(null, "name"));
			}
			return true;
		}

		@Override
		public boolean writeEntries(XmlSerializer serializer, ConfigData data) {
			try {
				for (String name : names) {
					serializer.startTag(null, "item");
					serializer.attribute(null, "name", name);
					serializer.endTag(null, "item");
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	@Test
	public void savedEntriesReadBackIntoNewFolder() {
		// The folders sub and dir do not exist under the temporary root, so the test expects
		// saving to create them.
		String path = new File(folder.getRoot(), "sub/dir/apps.xml").getPath();
		NameStore saved = new NameStore();
		saved.names.add("com.example.one");
		saved.names.add("com.example.two");

		assertTrue(saved.saveToFile(path, null));

		NameStore loaded = new NameStore();
		assertTrue(loaded.loadFromFile(path, null));
		// List equality also compares order, so the names must come back in the order they were
		// written.
		assertEquals(saved.names, loaded.names);
	}

	@Test
	public void missingFileLoadsNothing() {
		NameStore loaded = new NameStore();
		assertFalse(loaded.loadFromFile(new File(folder.getRoot(), "none.xml").getPath(), null));
		assertTrue(loaded.names.isEmpty());
	}
}
