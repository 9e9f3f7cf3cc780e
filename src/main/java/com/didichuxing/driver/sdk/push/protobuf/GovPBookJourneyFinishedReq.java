/*
 * Immutable Wire protobuf message whose four fields are all required, one of them a nested
 * GovPBookJourneyFeeInfo under tag 3. Builder.build() checks that all four are set, then the
 * private constructor copies them and passes the builder to setBuilder. equals and hashCode reach
 * into fee_info through its own equals and hashCode, so two messages match only when their fee
 * details match value by value.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GovPBookJourneyFinishedReq extends Message {

  public static final String DEFAULT_AID = "";
  public static final Integer DEFAULT_STATUS = 0;
  public static final String DEFAULT_MSG = "";

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String aid;

  @ProtoField(tag = 2, type = INT32, label = REQUIRED)
  public final Integer status;

  /**
   * With no Datatype given, the field is handled as a nested message of its declared class.
   */
  @ProtoField(tag = 3, label = REQUIRED)
  public final GovPBookJourneyFeeInfo fee_info;

  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String msg;

  public GovPBookJourneyFinishedReq(String aid, Integer status, GovPBookJourneyFeeInfo fee_info, String msg) {
    this.aid = aid;
    this.status = status;
    this.fee_info = fee_info;
    this.msg = msg;
  }

  /**
   * The builder's fee_info reference is passed straight through, so the message and the builder
   * point at the same fee object.
   */
  private GovPBookJourneyFinishedReq(Builder builder) {
    this(builder.aid, builder.status, builder.fee_info, builder.msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GovPBookJourneyFinishedReq)) return false;
    GovPBookJourneyFinishedReq other = (GovPBookJourneyFinishedReq) o;
    return equals(aid, other.aid)
        && equals(status, other.status)
        && equals(fee_info, other.fee_info)
        && equals(msg, other.msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = aid != null ? aid.hashCode() : 0;
      result = result * 37 + (status != null ? status.hashCode() : 0);
      // fee_info contributes its own cached hash, so computing this hash may also compute and
      // store that one.
      result = result * 37 + (fee_info != null ? fee_info.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GovPBookJourneyFinishedReq> {

    public String aid;
    public Integer status;
    public GovPBookJourneyFeeInfo fee_info;
    public String msg;

    public Builder() {
    }

    public Builder(GovPBookJourneyFinishedReq message) {
      super(message);
      if (message == null) return;
      this.aid = message.aid;
      this.status = message.status;
      // The builder holds the same fee_info object as the message, and because that object's
      // fields are final neither side can change it.
      this.fee_info = message.fee_info;
      this.msg = message.msg;
    }

    public Builder aid(String aid) {
      this.aid = aid;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder fee_info(GovPBookJourneyFeeInfo fee_info) {
      this.fee_info = fee_info;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public GovPBookJourneyFinishedReq build() {
      // This fails if aid, status, fee_info or msg is null.
      checkRequiredFields();
      return new GovPBookJourneyFinishedReq(this);
    }
  }
}
