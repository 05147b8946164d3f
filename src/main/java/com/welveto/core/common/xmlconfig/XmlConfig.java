package com.welveto.core.common.xmlconfig;

import java.io.File;

/**
 * Config files kept as XML.
 */
public final class XmlConfig {
    private XmlConfig() {
    }

    /**
     * True when the config file is there to load.
     */
    public static boolean isConfigured(String path) {
        return path != null && new File(path).isFile();
    }
}
