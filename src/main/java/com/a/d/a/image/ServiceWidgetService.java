/*
 * Abstract service type that ServiceWidgetProvider returns by default.
 */
package com.a.d.a.image;

import com.a.a.BaseService;

public abstract class ServiceWidgetService extends BaseService {

	public ServiceWidgetService() {
	}
}
