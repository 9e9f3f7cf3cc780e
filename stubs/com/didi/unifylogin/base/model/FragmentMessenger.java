// Stand-in for the unify-login SDK's page-to-page data holder (com.didi.unifylogin.base.model.FragmentMessenger):
// what one page of the flow learns (phone, code, tickets, server hints) for the next pages.
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.utils.LoginState;

import java.io.Serializable;

public class FragmentMessenger implements Serializable {

    private LoginScene scene = LoginScene.SCENE_LOGIN;
    private LoginState nextState;
    private String cell;
    private String captchaCell;
    private String newCell;
    private String oldCell;
    private String cellTicket;
    private String code;
    private int codeType;
    private String codeTicket;
    private String verifyCode;
    private String verifyTicket;
    private String password;
    private int countryId;
    private String email;
    private String newEmail;
    private String emailCode;
    private String boundEmail;
    private String verifyEmailTexts;
    private String ticket;
    private String lastTicket;
    private String accessToken;
    private String authToken;
    private String faceToken;
    private String sessionId;
    private String credential;
    private String idName;
    private String idNumber;
    private int idType;
    private String personInfo;
    private String remain;
    private int userType;
    private int loginMode;
    private int registerFlag;
    private int registerType;
    private boolean voiceSupported;
    private boolean thirdBind;
    private String signupText;
    private String certificationUrl;
    private String certInfo;
    private String recommendedThirdChannel;
    private PromptPageData prompt;
    private GateKeeperResponse.FaceDes faceDes;
    private GateKeeperResponse.BackUpEntry backUpEntry;

    public LoginScene getScene() {
        return scene;
    }

    public void setScene(LoginScene scene) {
        this.scene = scene;
    }

    public LoginState getNextState() {
        return nextState;
    }

    public void setNextState(LoginState nextState) {
        this.nextState = nextState;
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public void setCaptchaCell(String captchaCell) {
        this.captchaCell = captchaCell;
    }

    public String getCaptchaCell() {
        return captchaCell;
    }

    public String getNewCell() {
        return newCell;
    }

    public void setNewCell(String newCell) {
        this.newCell = newCell;
    }

    public String getOldCell() {
        return oldCell;
    }

    public String getCurrentCell() {
        return cell;
    }

    public String getCellTicket() {
        return cellTicket;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getCodeTicket() {
        return codeTicket;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyTicket() {
        return verifyTicket;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public String getBoundEmail() {
        return boundEmail;
    }

    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
    }

    public void setVerifyEmailTexts(String verifyEmailTexts) {
        this.verifyEmailTexts = verifyEmailTexts;
    }

    public String getTicket() {
        return ticket;
    }

    public String getLastTicket() {
        return lastTicket;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getIdName() {
        return idName;
    }

    public FragmentMessenger setIdName(String idName) {
        this.idName = idName;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public FragmentMessenger setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public int getIdType() {
        return idType;
    }

    public FragmentMessenger setIdType(int idType) {
        this.idType = idType;
        return this;
    }

    public String getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getRemain() {
        return remain;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getRegisterFlag() {
        return registerFlag;
    }

    public int getRegisterType() {
        return registerType;
    }

    public boolean isVoiceSupported() {
        return voiceSupported;
    }

    public void setThirdBind(boolean thirdBind) {
        this.thirdBind = thirdBind;
    }

    public void setSignupText(String signupText) {
        this.signupText = signupText;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

    public String getRecommendedThirdChannel() {
        return recommendedThirdChannel;
    }

    public PromptPageData getPromptPageData() {
        return prompt;
    }

    public void setPrompt(PromptPageData prompt) {
        this.prompt = prompt;
    }

    public GateKeeperResponse.FaceDes getFaceDes() {
        return faceDes;
    }

    public void setFaceDes(GateKeeperResponse.FaceDes faceDes) {
        this.faceDes = faceDes;
    }

    public GateKeeperResponse.BackUpEntry getBackUpEntry() {
        return backUpEntry;
    }

    public void setBackUpEntry(GateKeeperResponse.BackUpEntry backUpEntry) {
        this.backUpEntry = backUpEntry;
    }
}
