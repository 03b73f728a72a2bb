/*
 * Holds the mod id and a logger named after it.
 */
package com.milelor.lootpreview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootPreviewConstants {

    public static final String MOD_ID = "lootpreview";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
}
