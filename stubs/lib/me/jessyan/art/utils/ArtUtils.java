// Stand-in for the MVP framework's ArtUtils (not the library's code; written from this app's calls).
package me.jessyan.art.utils;

import android.content.Context;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;

public final class ArtUtils {
    private ArtUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }
}
