/*
 * Holds a guide button's text and URL. Equality and hash are built from both fields, so two guides
 * with the same text and link compare equal. toString labels them with the guide_button_* keys.
 */
package com.didichuxing.driver.broadorder.orderpage.pojo;

public class GuideView2 {
    private String buttonText;
    private String buttonUrl;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    @Override
    public String toString() {
        return "GuideView{" +
                "guide_button_text='" + buttonText + '\'' +
                ", guide_button_url='" + buttonUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return  true;
        }
        if (!(obj instanceof GuideView2)) {
            return false;
        }
        GuideView2 o = (GuideView2) obj;
        // Both fields of this object are dereferenced, so equals and hashCode require buttonText
        // and buttonUrl to be set.
        if (!buttonText.equals(o.buttonText)) {
            return false;
        }
        return buttonUrl.equals(o.buttonUrl);
    }

    @Override
    public int hashCode() {
        // Combines both hashes in the same fields equals compares, so equal guides always hash
        // alike.
        return 31 * buttonText.hashCode() + buttonUrl.hashCode();
    }
}
