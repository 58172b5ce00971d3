/*
 * Holds two settings values, a list of app entries to bypass and a search URL string, with getters
 * and setters that store and return the given references unchanged.
 */
package um.model;

import java.util.List;

public class Settings {
    private List<String> bypass_apps;
    private String search_url;

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public List<String> getBypass_apps() {
        return bypass_apps;
    }

    public void setBypass_apps(List<String> bypass_apps) {
        this.bypass_apps = bypass_apps;
    }
}
