/*
 * Tests the reply parsing of SkuPurchaseTask. parseResponseBody reads a JSON reply with ret and
 * lst, and reportResult passes the parsed list to the ListCallback, which keeps it in received. An
 * item without the full field set is dropped. A reply with ret 0 parses as false and reports an
 * empty list.
 */
package com.sdk.platform.store.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welveto.module.item.ConfigData;
import com.welveto.module.item.ListCallback;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseListTaskTest {
	/**
	 * Written only by the callback and null until onListReady runs.
	 */
	private List received = null;

	private final ListCallback callback = new ListCallback() {
		@Override
		public void onListReady(boolean flag, List list) {
			received = list;
		}
	};

	@Test
	public void keepsOnlyCompleteItems() throws Exception {
		SkuPurchaseTask task = new SkuPurchaseTask(null, "pro", callback);
		// The second item has only g, n and c, so only the first item is expected to survive.
		JSONObject reply = new JSONObject("{ret:1, lst:["
				+ "{g:'com.example.pro', n:'pro.png', d:'one year', c:2, u:1, cp:1.5, pp:2.5, iapg:'Pro'},"
				+ "{g:'com.example.broken', n:'b.png', c:1}]}");

		assertTrue(task.parseResponseBody(reply));
		task.reportResult(true);

		assertEquals(1, received.size());
		// Field mapping: g gives the primary name, iapg the display name, c the priority, and pp
		// the ratio. The ratio is 2.5, not cp's 1.5.
		ConfigData item = (ConfigData) received.get(0);
		assertEquals("com.example.pro", item.getPrimaryName());
		assertEquals("Pro", item.getDisplayName());
		assertEquals(2, item.getPriority());
		assertEquals(2.5, item.getRatio(), 0.0);
	}

	@Test
	public void refusedReplyReadsNoItems() throws Exception {
		SkuPurchaseTask task = new SkuPurchaseTask(null, "pro", callback);

		// ret 0 makes parsing return false even though lst holds an item. reportResult(false) then
		// reports an empty list, not null.
		assertFalse(task.parseResponseBody(new JSONObject("{ret:0, lst:[{g:'a', n:'b', c:1, u:1, cp:1, pp:1}]}")));
		task.reportResult(false);

		assertEquals(0, received.size());
	}
}
