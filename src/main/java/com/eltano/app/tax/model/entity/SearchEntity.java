package com.eltano.app.tax.model.entity;

/**
 * A menu leaf that search can open; kept as JSON in the search history.
 */
public class SearchEntity {
    private String name;
    private String url;
    private String sid;
    private String login;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
