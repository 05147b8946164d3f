/*
 * Writes one package element into an XML settings document for each visited cache entry. The
 * entry's label, package name, installer, version code, and kill and blocking flags become
 * attributes. These are followed by one receiver child for each component group found by loading a
 * ComponentRegistry for that app. Before writing, each non-empty display name is passed to the
 * optional ConfigData listener. Errors are logged and swallowed, and visit always returns true.
 */
package com.ixveto.android.strings;

import com.sdk.core.api.model.ConfigData;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.util.List;

import org.xmlpull.v1.XmlSerializer;

final class SettingsWriteCallback implements CacheVisitor {

    final SettingsXmlHandler owner;

    private final ConfigData listener;
    private final XmlSerializer serializer;

    SettingsWriteCallback(SettingsXmlHandler owner, ConfigData listener, XmlSerializer serializer) {
        this.owner = owner;
        this.listener = listener;
        this.serializer = serializer;
    }

    @Override
    public final boolean visit(AppInfo app) {
		boolean result = true;
		if (this.listener != null) {
			String str = app.getDisplayName();
            if (!StringUtils.isEmpty(str)) {
                this.listener.accept(str);
			}
		}
		try {
            serializer.startTag(null, "package");
			try {
                serializer.attribute(null, "name", app.getDisplayName());
                serializer.attribute(null, "packagename", app.getPackageName());
                String installer = app.getInstaller();
                // The installer string is written under the vername attribute. A null or empty
                // installer becomes an empty string, so the attribute is always present.
                serializer.attribute(null, "vername", StringUtils.isEmpty(installer) ? "" : installer);
                serializer.attribute(null, "vercode", Integer.valueOf(app.getVersionCode()).toString());
                serializer.attribute(null, "favorite", Boolean.valueOf(app.isDoNotKill()).toString());
                serializer.attribute(null, "forcekill", Boolean.valueOf(app.isForceKill()).toString());
                serializer.attribute(null, "appdisabled", Boolean.valueOf(app.isPackageDisabled()).toString());
                serializer.attribute(null, "xgdisabled", Boolean.valueOf(app.is2G3GBlocked()).toString());
                serializer.attribute(null, "wfdisabled", Boolean.valueOf(app.isWifiBlocked()).toString());
                ComponentRegistry cpStore = new ComponentRegistry(app);
                // A new registry is built and loaded from the owner's application for every
                // package visited.
                cpStore.load(this.owner.context.getApplication());
                List<ComponentGroup> active = cpStore.getGroups();
                for (ComponentGroup componentGroup : active) {
                    if (componentGroup != null) {
                        try {
                            this.serializer.startTag(null, "receiver");
                            try {
                                this.serializer.attribute(null, "receivername", componentGroup.getComponent().getClassName());
                                this.serializer.attribute(null, "receiverenabled", Boolean.valueOf(componentGroup.isEnabled()).toString());
                            } finally {
                                // Calling endTag in finally keeps each receiver element closed
                                // even if an attribute write throws. The catch then logs the
                                // error, and the loop moves on to the next group.
                                this.serializer.endTag(null, "receiver");
                            }
                        } catch (Exception e) {
                            Logger.log(owner, ExceptionFormatter.format(e));
                        }
                    }
				}
            } finally {
                // Closing the package tag in finally keeps the document nesting intact even when
                // receiver output fails.
                serializer.endTag(null, "package");
			}
		} catch (Exception e) {
            Logger.log(owner, ExceptionFormatter.format(e));
		}
		return result;
    }
}
