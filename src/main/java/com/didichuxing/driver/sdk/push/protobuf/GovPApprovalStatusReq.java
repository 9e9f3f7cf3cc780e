/*
 * Immutable Wire protobuf message with five fields, every one marked required, built through its
 * nested Builder. build() runs checkRequiredFields, then the private constructor copies the
 * builder's fields and passes the builder to setBuilder. equals and hashCode cover all five fields
 * in tag order, and the hash is cached in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GovPApprovalStatusReq extends Message {

  /**
   * No constructor fills in these defaults. A field left unset in the Builder stays null, and that
   * then makes build() fail.
   */
  public static final String DEFAULT_AID = "";
  public static final Integer DEFAULT_STATUS = 0;
  public static final Integer DEFAULT_TYPE = 0;
  public static final String DEFAULT_MSG = "";
  public static final String DEFAULT_SUBIDS = "";

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String aid;

  @ProtoField(tag = 2, type = INT32, label = REQUIRED)
  public final Integer status;

  @ProtoField(tag = 3, type = INT32, label = REQUIRED)
  public final Integer type;

  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String msg;

  @ProtoField(tag = 5, type = STRING, label = REQUIRED)
  public final String subids;

  /**
   * Unlike build(), this constructor accepts null even for required fields, so a message made here
   * skips the required check.
   */
  public GovPApprovalStatusReq(String aid, Integer status, Integer type, String msg, String subids) {
    this.aid = aid;
    this.status = status;
    this.type = type;
    this.msg = msg;
    this.subids = subids;
  }

  private GovPApprovalStatusReq(Builder builder) {
    this(builder.aid, builder.status, builder.type, builder.msg, builder.subids);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GovPApprovalStatusReq)) return false;
    GovPApprovalStatusReq other = (GovPApprovalStatusReq) o;
    return equals(aid, other.aid)
        && equals(status, other.status)
        && equals(type, other.type)
        && equals(msg, other.msg)
        && equals(subids, other.subids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as empty, so a field set whose combined hash comes out as 0 is
    // recomputed on every call.
    if (result == 0) {
      result = aid != null ? aid.hashCode() : 0;
      // Each field multiplies the running result by 37 before adding its own hash, so the same
      // values in a different field order give a different hash.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (subids != null ? subids.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GovPApprovalStatusReq> {

    public String aid;
    public Integer status;
    public Integer type;
    public String msg;
    public String subids;

    public Builder() {
    }

    public Builder(GovPApprovalStatusReq message) {
      super(message);
      // Seeding from null leaves all five fields null, so build() keeps failing until every one of
      // them is set.
      if (message == null) return;
      this.aid = message.aid;
      this.status = message.status;
      this.type = message.type;
      this.msg = message.msg;
      this.subids = message.subids;
    }

    public Builder aid(String aid) {
      this.aid = aid;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder subids(String subids) {
      this.subids = subids;
      return this;
    }

    @Override
    public GovPApprovalStatusReq build() {
      // All five fields are required, so any one left null makes this fail before construction.
      checkRequiredFields();
      return new GovPApprovalStatusReq(this);
    }
  }
}
