// Stand-in for the MVP framework's application contract (not the library's code; written from this app's calls):
// the Application that holds the one app-wide AppComponent.
package me.jessyan.art.base;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
