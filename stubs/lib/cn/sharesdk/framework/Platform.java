// Stand-in for ShareSDK (cn.sharesdk.framework.Platform) (not the library's code; written from this app's calls)
package cn.sharesdk.framework;

/**
 * A share target, known by its name.
 */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
