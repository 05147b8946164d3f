package com.welveto.android.util.dialog;

import com.app.core.base.view.ImageSource;
import com.ixveto.android.R;

/**
 * The icon of a status message: the spinner from the app's resources.
 */
public final class MessageSource extends ImageSource {
    public MessageSource(MessageSourceType type) {
        super(R.drawable.spinner);
    }
}
