/*
 * Holds the fields of a server reply, shared by several login calls, so most fields stay null for
 * any single reply. All fields are package-private, and only error has a setter. toString prints a
 * subset of fields and never prints the raw ticket: it passes it through maskTicket and labels it
 * flag_uk.
 */
package com.didi.one.login.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseInfo implements Serializable {

    /**
     * Numeric status carried as text; PasswordVerifyModel parses it with Integer.valueOf and
     * treats 0 as success.
     */
    String errno;
    String error;
    String status;
    String gkflag;
    String usertype;
    String pubkey;
    String rsakey;
    String ticket;
    String uid;
    String pid;
    String pop;
    String skip;
    String content;
    String code;
    String msg;
    /**
     * Starts as an empty list, so it is never null unless it is overwritten.
     */
    ArrayList<UserWithdrawContent> data = new ArrayList<>();
    String target_number;
    String cell;
    String token;
    int role;

    public String getErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getGkflag() {
        return gkflag;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getPubkey() {
        return pubkey;
    }

    public String getRsakey() {
        return rsakey;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUid() {
        return uid;
    }

    public String getPid() {
        return pid;
    }

    public String getPop() {
        return pop;
    }

    public String getSkip() {
        return skip;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public String getTargetNumber() {
        return target_number;
    }

    public int getRole() {
        return role;
    }

    /**
     * Leaves out pubkey, rsakey, uid, pid, token and data.
     */
    @Override
    public String toString() {
        return "ResponseInfo{"
                + "errno='" + errno + '\''
                + ", error='" + error + '\''
                + ", status='" + status + '\''
                + ", gkflag='" + gkflag + '\''
                + ", usertype='" + usertype + '\''
                + ", cell='" + cell + '\''
                + ", pop='" + pop + '\''
                + ", skip='" + skip + '\''
                + ", content='" + content + '\''
                + ", code='" + code + '\''
                + ", msg='" + msg + '\''
                + ", flag_uk ='" + maskTicket(ticket) + '\''
                + ", target_number='" + target_number + '\''
                + ", role='" + role + '\''
                + '}';
    }

    // Inserts random lowercase letters between the first characters of the ticket
    private String maskTicket(String ticket) {
        // Null or empty tickets are returned unchanged.
        if (TextUtils.isEmpty(ticket)) {
            return ticket;
        }
        int len = ticket.length();
        // Each inserted letter is Math.random() in [0,1) times 26 plus 97, a value in [97,123)
        // that the cast truncates to 'a'..'z'; e.g. "ab" becomes something like "qabm".
        if (len < 3) {
            return (char) (Math.random() * 26 + 'a') + ticket + (char)(Math.random() * 26 + 'a');
        } else {
            // E.g. "abcdef" becomes something like "kaxbpcdef": a letter before each of the first
            // two characters and one before the rest.
            return (char) (Math.random() * 26 + 'a') + ticket.substring(0, 1) + (char)(Math.random() * 26 + 'a') + ticket.substring(1, 2) + (char)(Math.random() * 26 + 'a') + ticket.substring(2, len);
        }
    }
}
