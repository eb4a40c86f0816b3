// Stand-in for the MVP framework's IView (not the library's code; written from this app's calls).
package me.jessyan.art.mvp;

import android.support.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
