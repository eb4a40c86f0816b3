/*
 * Holds the key string under which the token value is stored.
 */
package com.evdebex.parkcloud;

public class SpConstants {
    public static final String TOKEN="TOKEN";
}
