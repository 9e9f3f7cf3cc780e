/*
 * Details of one driver bidding for an order, filled in through setters: name, nickname, phone,
 * company, photo, score, rank and type. isValid is what StriveOrderResult's setters check before
 * keeping an instance.
 */
package com.didichuxing.driver.broadorder.orderpage.pojo;

import com.didichuxing.driver.sdk.util.StringUtils;

public class TendererInfo {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTendererId() {
        return tendererId;
    }

    public void setTendererId(String tendererId) {
        this.tendererId = tendererId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    private int type;
    private String name;

    private int score;

    /**
     * Defaults to -99999 instead of 0 until setRank is called.
     */
    private int rank = -99999;

    private String tendererId;

    private String phone;

    private String company;

    private String photoUrl;

    private String nickname;

    /**
     * Only tendererId is checked, by StringUtils.isEmpty. For example, an instance with name and
     * score set but no ID is invalid and is dropped by StriveOrderResult's setters.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(tendererId);
    }
}
