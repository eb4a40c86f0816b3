// Stand-in for the MVP framework's IModel (not the library's code; written from this app's calls).
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
