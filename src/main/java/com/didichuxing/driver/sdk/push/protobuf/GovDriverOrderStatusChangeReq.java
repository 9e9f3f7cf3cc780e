/*
 * Immutable Wire protobuf message with ten tagged fields, three of them required (tags 1 to 3),
 * normally assembled through its nested Builder. Data moves from the Builder's public fields
 * through build(), which runs checkRequiredFields and then hands the builder to the private
 * constructor. That constructor copies each field and passes the builder to setBuilder. equals
 * compares all ten fields null-safely, and hashCode combines them once, caching the result in the
 * inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GovDriverOrderStatusChangeReq extends Message {

  /**
   * The constructors never apply the DEFAULT_ constants, so an unset field stays null; the
   * constants are only values a reader can substitute for null.
   */
  public static final String DEFAULT_OID = "";
  public static final Integer DEFAULT_STATUS = 0;
  public static final Integer DEFAULT_INDEX = 0;
  public static final Long DEFAULT_TIME = 0L;
  public static final String DEFAULT_DEPART = "";
  public static final Integer DEFAULT_COMBOTIME = 0;
  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_PHONE = "";
  public static final String DEFAULT_MSG = "";
  public static final String DEFAULT_TITLE = "";

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String oid;

  @ProtoField(tag = 2, type = INT32, label = REQUIRED)
  public final Integer status;

  /**
   * This is uint32 on the wire but held in a signed Integer, so wire values above 2147483647
   * appear negative in Java.
   */
  @ProtoField(tag = 3, type = UINT32, label = REQUIRED)
  public final Integer index;

  /**
   * Fields from tag 4 on are optional and may stay null, because build() does not check them.
   */
  @ProtoField(tag = 4, type = UINT64)
  public final Long time;

  @ProtoField(tag = 5, type = STRING)
  public final String depart;

  @ProtoField(tag = 6, type = UINT32)
  public final Integer combotime;

  @ProtoField(tag = 7, type = STRING)
  public final String name;

  @ProtoField(tag = 8, type = STRING)
  public final String phone;

  @ProtoField(tag = 9, type = STRING)
  public final String msg;

  @ProtoField(tag = 10, type = STRING)
  public final String title;

  /**
   * This constructor stores the arguments as given and runs no required-field check; only
   * Builder.build() calls checkRequiredFields.
   */
  public GovDriverOrderStatusChangeReq(String oid, Integer status, Integer index, Long time, String depart, Integer combotime, String name, String phone, String msg, String title) {
    this.oid = oid;
    this.status = status;
    this.index = index;
    this.time = time;
    this.depart = depart;
    this.combotime = combotime;
    this.name = name;
    this.phone = phone;
    this.msg = msg;
    this.title = title;
  }

  private GovDriverOrderStatusChangeReq(Builder builder) {
    // Field assignment is delegated to the public constructor, and the builder then goes to the
    // base class through setBuilder. Java requires this(...) to come first, so setBuilder can only
    // follow it.
    this(builder.oid, builder.status, builder.index, builder.time, builder.depart, builder.combotime, builder.name, builder.phone, builder.msg, builder.title);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // instanceof also rejects null, and because the class is final no subclass can make the
    // comparison asymmetric.
    if (!(o instanceof GovDriverOrderStatusChangeReq)) return false;
    GovDriverOrderStatusChangeReq other = (GovDriverOrderStatusChangeReq) o;
    return equals(oid, other.oid)
        && equals(status, other.status)
        && equals(index, other.index)
        && equals(time, other.time)
        && equals(depart, other.depart)
        && equals(combotime, other.combotime)
        && equals(name, other.name)
        && equals(phone, other.phone)
        && equals(msg, other.msg)
        && equals(title, other.title);
  }

  @Override
  public int hashCode() {
    // The base Message holds the cached value, and 0 means it has not been computed yet. The
    // fields are final, so a cached hash stays valid. If every field is null, each step gives
    // 0*37+0 = 0, so the result is 0 and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null, and int overflow
      // simply wraps.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (index != null ? index.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (depart != null ? depart.hashCode() : 0);
      result = result * 37 + (combotime != null ? combotime.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The builder is mutable: its fields are public and can be set directly or through the chained
   * setters, each of which returns this.
   */
  public static final class Builder extends Message.Builder<GovDriverOrderStatusChangeReq> {

    public String oid;
    public Integer status;
    public Integer index;
    public Long time;
    public String depart;
    public Integer combotime;
    public String name;
    public String phone;
    public String msg;
    public String title;

    public Builder() {
    }

    public Builder(GovDriverOrderStatusChangeReq message) {
      super(message);
      // The null check comes after super(message), so new Builder(null) gives an empty builder
      // instead of failing.
      if (message == null) return;
      this.oid = message.oid;
      this.status = message.status;
      this.index = message.index;
      this.time = message.time;
      this.depart = message.depart;
      this.combotime = message.combotime;
      this.name = message.name;
      this.phone = message.phone;
      this.msg = message.msg;
      this.title = message.title;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder index(Integer index) {
      this.index = index;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder depart(String depart) {
      this.depart = depart;
      return this;
    }

    public Builder combotime(Integer combotime) {
      this.combotime = combotime;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public GovDriverOrderStatusChangeReq build() {
      // This fails if oid, status or index is still null, before any message object is created.
      checkRequiredFields();
      return new GovDriverOrderStatusChangeReq(this);
    }
  }
}
