package com.garmetro.finance.dcep.net.request;

/**
 * The bizContent JSON of the cashier calls (serialised with Gson; unset fields are left out).
 */
public class DcepBizContent {
    private String payTicket;
    private String orderNo;
    private String bindedWalletId;
    private String payerBankCode;
    private String bankCode;
    private String timestamp;
    private String seqNo;
    private DcepSecurityElement securityElement;

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBindedWalletId(String bindedWalletId) {
        this.bindedWalletId = bindedWalletId;
    }

    public void setPayerBankCode(String payerBankCode) {
        this.payerBankCode = payerBankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setSecurityElement(DcepSecurityElement securityElement) {
        this.securityElement = securityElement;
    }
}
