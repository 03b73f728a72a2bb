package com.milelor.lootpreview.platform;

import com.milelor.lootpreview.platform.services.INetworkHelper;

import java.util.ServiceLoader;

/**
 * The platform's implementations, found through the META-INF/services files that each loader's jar
 * carries.
 */
public class Services {

    public static final INetworkHelper NETWORK = load(INetworkHelper.class);

    private static <T> T load(Class<T> clazz) {
        return ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No service for " + clazz.getName()));
    }
}
