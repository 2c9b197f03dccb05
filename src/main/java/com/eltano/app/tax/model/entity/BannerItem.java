/*
 * Plain holder for up to three banner entries, each spread over five String fields with a matching
 * getter and setter; nothing is validated or derived, so values come out exactly as they were set.
 */
package com.eltano.app.tax.model.entity;

/**
 * One banner page: a main banner shows the first entry; a hot-banner page shows up to three
 * (name, url, img, sid and login flag each, the 2 and 3 fields for the second and third).
 */
public class BannerItem {
    /**
     * First entry, the one a main banner reads; its five fields belong together but are set one at
     * a time, so a partly filled entry is possible.
     */
    private String name;
    private String url;
    private String img;
    private String sid;
    /**
     * login is kept as text rather than a boolean; nothing in this class interprets it.
     */
    private String login;
    /**
     * Second entry; on a page with fewer than two entries these fields keep their default null, so
     * readers must check them before use.
     */
    private String name2;
    private String url2;
    private String img2;
    private String sid2;
    private String login2;
    /**
     * Third entry, left null in the same way when a page carries only one or two entries.
     */
    private String name3;
    private String url3;
    private String img3;
    private String sid3;
    private String login3;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getSid2() {
        return sid2;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public String getLogin2() {
        return login2;
    }

    public void setLogin2(String login2) {
        this.login2 = login2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getSid3() {
        return sid3;
    }

    public void setSid3(String sid3) {
        this.sid3 = sid3;
    }

    public String getLogin3() {
        return login3;
    }

    public void setLogin3(String login3) {
        this.login3 = login3;
    }
}
