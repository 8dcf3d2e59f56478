/*
 * Defines a fixed set of three tracker kinds as enum constants.
 */
package com.welrelix.impressionantecacapalavras;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
