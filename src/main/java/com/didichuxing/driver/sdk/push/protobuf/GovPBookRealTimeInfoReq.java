/*
 * Immutable Wire protobuf message that pairs a required aid and fee_info with a repeated list of
 * GovPCarRunningInfo entries, built through a nested Builder. The list passes through
 * checkForNulls when set on the Builder, through immutableCopyOf when the message is constructed,
 * and through copyOf when a Builder is seeded from a message. equals and hashCode include the
 * list, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GovPBookRealTimeInfoReq extends Message {

  public static final String DEFAULT_AID = "";
  public static final List<GovPCarRunningInfo> DEFAULT_LOCATION = Collections.emptyList();

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String aid;

  @ProtoField(tag = 2, label = REQUIRED)
  public final GovPBookJourneyFeeInfo fee_info;

  @ProtoField(tag = 3, label = REPEATED, messageType = GovPCarRunningInfo.class)
  public final List<GovPCarRunningInfo> location;

  public GovPBookRealTimeInfoReq(String aid, GovPBookJourneyFeeInfo fee_info, List<GovPCarRunningInfo> location) {
    this.aid = aid;
    this.fee_info = fee_info;
    // The message stores the list returned by immutableCopyOf, not the caller's list object.
    this.location = immutableCopyOf(location);
  }

  private GovPBookRealTimeInfoReq(Builder builder) {
    this(builder.aid, builder.fee_info, builder.location);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GovPBookRealTimeInfoReq)) return false;
    GovPBookRealTimeInfoReq other = (GovPBookRealTimeInfoReq) o;
    return equals(aid, other.aid)
        && equals(fee_info, other.fee_info)
        && equals(location, other.location);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = aid != null ? aid.hashCode() : 0;
      result = result * 37 + (fee_info != null ? fee_info.hashCode() : 0);
      // A null list adds 1 rather than 0. Example: with aid, fee_info and location all null, the
      // steps give 0, then 0*37+0 = 0, then 0*37+1 = 1.
      result = result * 37 + (location != null ? location.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GovPBookRealTimeInfoReq> {

    public String aid;
    public GovPBookJourneyFeeInfo fee_info;
    public List<GovPCarRunningInfo> location;

    public Builder() {
    }

    public Builder(GovPBookRealTimeInfoReq message) {
      super(message);
      if (message == null) return;
      this.aid = message.aid;
      this.fee_info = message.fee_info;
      // The list goes through copyOf rather than plain assignment, because the message's list was
      // stored through immutableCopyOf.
      this.location = copyOf(message.location);
    }

    public Builder aid(String aid) {
      this.aid = aid;
      return this;
    }

    public Builder fee_info(GovPBookJourneyFeeInfo fee_info) {
      this.fee_info = fee_info;
      return this;
    }

    public Builder location(List<GovPCarRunningInfo> location) {
      // checkForNulls rejects a list that holds null elements at the moment it is set, so the
      // failure surfaces here rather than at build().
      this.location = checkForNulls(location);
      return this;
    }

    @Override
    public GovPBookRealTimeInfoReq build() {
      // Only aid and fee_info are required, so an unset location does not stop the build.
      checkRequiredFields();
      return new GovPBookRealTimeInfoReq(this);
    }
  }
}
