package com.a.a;

import android.app.Service;

/**
 * Base of the library's services.
 */
public abstract class BaseService extends Service {
}
