/*
 * An empty public class that declares no fields or methods.
 */
package com.evdebex.parkcloud.app.utils.amap;

public class ALiTTS {
}
