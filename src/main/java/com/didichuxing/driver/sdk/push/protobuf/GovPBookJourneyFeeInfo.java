/*
 * Immutable Wire protobuf message of six double-valued fields, the first five required and
 * starting_price optional, built through a nested Builder. Builder.build() checks the five
 * required fields, then the private constructor copies all six and passes the builder to
 * setBuilder. Equality and hashing use Double's own equals and hashCode field by field in tag
 * order, and the hash is cached after first use. Other messages in this package embed it as their
 * fee_info field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GovPBookJourneyFeeInfo extends Message {

  /**
   * The constructors never apply the 0.0 defaults, so an unset field stays null rather than
   * becoming 0.0.
   */
  public static final Double DEFAULT_ALREADY_DISTANCE = 0.0;
  public static final Double DEFAULT_ALREADY_DURATION = 0.0;
  public static final Double DEFAULT_TOTAL_FEE = 0.0;
  public static final Double DEFAULT_TOTAL_DISTANCE = 0.0;
  public static final Double DEFAULT_TOTAL_DURATION = 0.0;
  public static final Double DEFAULT_STARTING_PRICE = 0.0;

  @ProtoField(tag = 1, type = DOUBLE, label = REQUIRED)
  public final Double already_distance;

  @ProtoField(tag = 2, type = DOUBLE, label = REQUIRED)
  public final Double already_duration;

  @ProtoField(tag = 3, type = DOUBLE, label = REQUIRED)
  public final Double total_fee;

  @ProtoField(tag = 4, type = DOUBLE, label = REQUIRED)
  public final Double total_distance;

  @ProtoField(tag = 5, type = DOUBLE, label = REQUIRED)
  public final Double total_duration;

  /**
   * This is the only optional field: build() accepts it as null, and equals then matches it only
   * against another null.
   */
  @ProtoField(tag = 6, type = DOUBLE)
  public final Double starting_price;

  /**
   * Boxed Doubles are stored as given, and a null for a required field is not rejected here.
   */
  public GovPBookJourneyFeeInfo(Double already_distance, Double already_duration, Double total_fee, Double total_distance, Double total_duration, Double starting_price) {
    this.already_distance = already_distance;
    this.already_duration = already_duration;
    this.total_fee = total_fee;
    this.total_distance = total_distance;
    this.total_duration = total_duration;
    this.starting_price = starting_price;
  }

  private GovPBookJourneyFeeInfo(Builder builder) {
    this(builder.already_distance, builder.already_duration, builder.total_fee, builder.total_distance, builder.total_duration, builder.starting_price);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GovPBookJourneyFeeInfo)) return false;
    GovPBookJourneyFeeInfo other = (GovPBookJourneyFeeInfo) o;
    // The comparison goes through Double.equals, so NaN matches NaN while 0.0 and -0.0 differ. Two
    // fees computed as 0.0 and -0.0 therefore make the messages unequal.
    return equals(already_distance, other.already_distance)
        && equals(already_duration, other.already_duration)
        && equals(total_fee, other.total_fee)
        && equals(total_distance, other.total_distance)
        && equals(total_duration, other.total_duration)
        && equals(starting_price, other.starting_price);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Double.hashCode folds the 64-bit pattern into an int, which gives 0 for 0.0. A message
      // with all six fields at 0.0 therefore hashes to 0 at every step (0*37+0) and is recomputed
      // on each call, because 0 marks the cache as empty.
      result = already_distance != null ? already_distance.hashCode() : 0;
      result = result * 37 + (already_duration != null ? already_duration.hashCode() : 0);
      result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
      result = result * 37 + (total_distance != null ? total_distance.hashCode() : 0);
      result = result * 37 + (total_duration != null ? total_duration.hashCode() : 0);
      result = result * 37 + (starting_price != null ? starting_price.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GovPBookJourneyFeeInfo> {

    public Double already_distance;
    public Double already_duration;
    public Double total_fee;
    public Double total_distance;
    public Double total_duration;
    public Double starting_price;

    public Builder() {
    }

    /**
     * A null message leaves all six fields null, so build() fails until the five required ones are
     * set.
     */
    public Builder(GovPBookJourneyFeeInfo message) {
      super(message);
      if (message == null) return;
      this.already_distance = message.already_distance;
      this.already_duration = message.already_duration;
      this.total_fee = message.total_fee;
      this.total_distance = message.total_distance;
      this.total_duration = message.total_duration;
      this.starting_price = message.starting_price;
    }

    public Builder already_distance(Double already_distance) {
      this.already_distance = already_distance;
      return this;
    }

    public Builder already_duration(Double already_duration) {
      this.already_duration = already_duration;
      return this;
    }

    public Builder total_fee(Double total_fee) {
      this.total_fee = total_fee;
      return this;
    }

    public Builder total_distance(Double total_distance) {
      this.total_distance = total_distance;
      return this;
    }

    public Builder total_duration(Double total_duration) {
      this.total_duration = total_duration;
      return this;
    }

    public Builder starting_price(Double starting_price) {
      this.starting_price = starting_price;
      return this;
    }

    @Override
    public GovPBookJourneyFeeInfo build() {
      // This fails if any of the five required doubles is null; starting_price is not checked.
      checkRequiredFields();
      return new GovPBookJourneyFeeInfo(this);
    }
  }
}
