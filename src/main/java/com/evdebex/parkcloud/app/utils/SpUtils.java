/*
 * Declares an empty class with no fields or methods.
 */
package com.evdebex.parkcloud.app.utils;

public class SpUtils {
}
