// Stand-in for the unify-login SDK's session (com.didi.unifylogin.store.LoginSession): the signed-in
// account of the unify flow and what the server told about the phone, kept in memory.
package com.didi.unifylogin.store;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LoginSession {

    private static final LoginSession INSTANCE = new LoginSession();
    private static Context context;

    private String token;
    private String ticket;
    private String temporaryToken;
    private long uid;
    private int role = -1;
    private int roleId = -1;
    private String cell;
    private int countryId;
    private String email;
    private int userType;
    private boolean multiRole;
    private boolean newPhone;
    private boolean extraLogin;
    private boolean channelLimited;
    private boolean thirdPartyFilterEnabled;
    private String lastThirdLoginChannel;
    private List<String> allowedChannels = new ArrayList<>();
    private List<String> filterChannels = new ArrayList<>();
    private List<String> supportedThirdParties = new ArrayList<>();
    private List<String> loginTypeList;
    private String loginTypeTime;
    private Map<String, Integer> bizStatus;
    private List<Integer> navIdList;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Keeps the ticket and account of a successful sign-in. */
    public void setLoginInfo(BaseLoginSuccessResponse info) {
        if (info == null) {
            return;
        }
        ticket = info.ticket;
        token = info.ticket;
        uid = info.uid;
        role = info.role;
        if (info.cell != null) {
            cell = info.cell;
        }
        countryId = info.countryId;
        userType = info.usertype;
    }

    public void setUserInfo(BaseLoginSuccessResponse info) {
        setLoginInfo(info);
    }

    public void saveLoginResponse(BaseLoginSuccessResponse result, FragmentMessenger messenger) {
        setLoginInfo(result);
        if (cell == null && messenger != null) {
            cell = messenger.getCell();
        }
    }

    public void clearLoginInfo() {
        token = null;
        ticket = null;
        temporaryToken = null;
        uid = 0;
        role = -1;
        email = null;
        bizStatus = null;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRole() {
        return role;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setMultiRole(boolean multiRole) {
        this.multiRole = multiRole;
    }

    public boolean isNewPhone() {
        return newPhone;
    }

    public boolean isExtraLogin() {
        return extraLogin;
    }

    public boolean isChannelLimited() {
        return channelLimited;
    }

    public boolean isThirdPartyFilterEnabled() {
        return thirdPartyFilterEnabled;
    }

    public String getLastThirdLoginChannel() {
        return lastThirdLoginChannel;
    }

    public List<String> getAllowedChannels() {
        return Collections.unmodifiableList(allowedChannels);
    }

    public List<String> getFilterChannels() {
        return Collections.unmodifiableList(filterChannels);
    }

    public List<String> getSupportedThirdParties() {
        return Collections.unmodifiableList(supportedThirdParties);
    }

    public void setLoginTypeList(List<String> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    public void setLoginTypeTime(String loginTypeTime) {
        this.loginTypeTime = loginTypeTime;
    }

    public void setBizStatus(Map<String, Integer> bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setNavIdList(List<Integer> navIdList) {
        this.navIdList = navIdList;
    }
}
