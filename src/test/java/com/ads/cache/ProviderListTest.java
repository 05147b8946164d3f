/*
 * Tests ProviderList's weighted choice and its config matching with two stubs. Provider is a
 * BaseComponent built with a null state that always reports support. Providers returns false from
 * isEnabled and uses the test application as its context. The config JSON lists names with weights
 * under lst, and the tests expect setConfig to apply each weight to the added provider of that
 * name.
 */
package com.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.ads.api.Entity;
import com.welveto.module.BaseComponent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProviderListTest {

	private static final class Provider extends BaseComponent {
		private final String name;

		Provider(String name) {
			// A null PlaybackState works only while the tests never call isReady or prepare, which
			// would dereference it.
			super(null);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isSupported(Context context) {
			return true;
		}
	}

	private static final class Providers extends ProviderList {
		@Override
		public boolean isEnabled() {
			return false;
		}

		@Override
		public Context getContext() {
			return RuntimeEnvironment.getApplication();
		}
	}

	@Test
	public void picksByWeightAndSkipsFailedProviders() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Provider idle = new Provider("idle");
		Provider busy = new Provider("busy");
		Providers list = new Providers();
		list.add(idle);
		list.add(busy);
		// This config gives busy weight 5 and idle weight 0. org.json accepts the lenient form,
		// with unquoted keys and single-quoted strings.
		list.setConfig(new JSONObject("{lst:[{n:'busy', w:5}, {n:'idle', w:0}]}"), false);
		FailedProviders failed = new FailedProviders();

		// Twenty draws all returning busy show that a zero-weight provider is not picked while a
		// weighted one is available.
		for (int i = 0; i < 20; i++) {
			assertSame(busy, list.getNextProvider(activity, null, 0, null, failed, null));
		}

		failed.addFailed(busy);
		// With busy marked failed, idle is chosen despite its weight of 0.
		assertSame(idle, list.getNextProvider(activity, null, 0, null, failed, null));

		failed.addFailed(idle);
		// Once every provider has failed, the call returns null, and the failed set is expected to
		// be emptied.
		assertNull(list.getNextProvider(activity, null, 0, null, failed, null));
		assertEquals(0, failed.size());
	}

	@Test
	public void configLeavesOutUnknownNames() throws Exception {
		Provider known = new Provider("known");
		Providers list = new Providers();
		list.add(known);
		list.setConfig(new JSONObject("{lst:[{n:'other', w:3}, {n:'known', w:4}]}"), false);

		// The entry for other matches no added provider and is left out. The provider known takes
		// weight 4 from the config in place of its default of 1.
		assertEquals(1, list.getProviders(true).size());
		assertEquals(4L, ((Entity) list.getProviders(true).get(0)).getWeight());
	}
}
