package com.didichuxing.driver.broadorder.orderpage.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 抢单 PK 中一位司机的对比信息: 倍数 (multi), 距离 (leng), 加成 (buff) 及其描述
 */
public class DiffInfo implements Serializable {

    private String name;
    private String license;
    private int multi;
    private int leng;
    private int buff;
    private String multiDesc;
    private String lengDesc;
    private String buffDesc;
    private String newMulti;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getLeng() {
        return leng;
    }

    public void setLeng(int leng) {
        this.leng = leng;
    }

    public int getBuff() {
        return buff;
    }

    public void setBuff(int buff) {
        this.buff = buff;
    }

    public String getMultiDesc() {
        return multiDesc;
    }

    public void setMultiDesc(String multiDesc) {
        this.multiDesc = multiDesc;
    }

    public String getLengDesc() {
        return lengDesc;
    }

    public void setLengDesc(String lengDesc) {
        this.lengDesc = lengDesc;
    }

    public String getBuffDesc() {
        return buffDesc;
    }

    public void setBuffDesc(String buffDesc) {
        this.buffDesc = buffDesc;
    }

    public String getNewMulti() {
        return newMulti;
    }

    public void setNewMulti(String newMulti) {
        this.newMulti = newMulti;
    }

    /**
     * 对比页展示的文字: 各项描述中非空的部分, 每项一行; 都为空时为空串
     */
    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (String desc : new String[]{multiDesc, lengDesc, buffDesc}) {
            if (!TextUtils.isEmpty(desc)) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(desc);
            }
        }
        return content.toString();
    }
}
