/*
 * Defines an immutable protobuf message for an order push, built with the Wire runtime's Message
 * base class. Callers fill a mutable Builder through chained setters, then build() checks the
 * REQUIRED fields and hands the builder to a private constructor that copies every field into
 * final fields. Instances can also be built directly through the public constructor, which skips
 * that check. equals compares all thirteen fields pairwise, and hashCode folds them into one value
 * that is cached in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class BeatlesNormalOrderPushReq extends Message {
	public static final String DEFAULT_EXTRA_INFO = "";
	public static final String DEFAULT_FROM_NAME = "";
	public static final String DEFAULT_HEAD_URL = "";
	public static final String DEFAULT_JSON_EXTRA = "";
	public static final String DEFAULT_ORDER_ID = "";
	public static final String DEFAULT_PUSH_TEXT = "";
	public static final String DEFAULT_ROUTE_ID = "";
	public static final String DEFAULT_SCENE_MSG = "";
	public static final String DEFAULT_SETUP_TIME_DESC = "";
	public static final String DEFAULT_TO_NAME = "";
	/**
	 * The three integer defaults are chained, so all of them are 0. No constructor or builder here
	 * applies these defaults, so a field that is never set stays null.
	 */
	public static final Integer DEFAULT_ORDER_TYPE = 0;
	public static final Integer DEFAULT_RING_TYPE = DEFAULT_ORDER_TYPE;
	public static final Integer DEFAULT_DATE_ID = DEFAULT_RING_TYPE;

	/**
	 * Tags 1 to 3 are REQUIRED; build() rejects a builder where any of them is null, but the
	 * public constructor does not check them.
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String order_id;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String route_id;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String push_text;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String head_url;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String from_name;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String to_name;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String extra_info;

	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String setup_time_desc;

	/**
	 * UINT32 values arrive in a signed Integer, so a wire value above Integer.MAX_VALUE shows up
	 * as a negative number.
	 */
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer order_type;

	@ProtoField(tag = 10, type = Datatype.UINT32)
	public final Integer ring_type;

	@ProtoField(tag = 11, type = Datatype.UINT32)
	public final Integer date_id;

	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String scene_msg;

	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String json_extra;

	/**
	 * Stores arguments as given, with no null or required-field check; nulls stay null rather than
	 * taking the DEFAULT_ values.
	 */
	public BeatlesNormalOrderPushReq(String order_id, String route_id, String push_text, String head_url,
			String from_name, String to_name, String extra_info, String setup_time_desc, Integer order_type,
			Integer ring_type, Integer date_id, String scene_msg, String json_extra) {
		this.order_id = order_id;
		this.route_id = route_id;
		this.push_text = push_text;
		this.head_url = head_url;
		this.from_name = from_name;
		this.to_name = to_name;
		this.extra_info = extra_info;
		this.setup_time_desc = setup_time_desc;
		this.order_type = order_type;
		this.ring_type = ring_type;
		this.date_id = date_id;
		this.scene_msg = scene_msg;
		this.json_extra = json_extra;
	}

	/**
	 * Reuses the public constructor for the field copy, then passes the builder to the Message
	 * base so its builder-held state is carried over.
	 */
	private BeatlesNormalOrderPushReq(Builder builder) {
		this(builder.order_id, builder.route_id, builder.push_text, builder.head_url, builder.from_name,
				builder.to_name, builder.extra_info, builder.setup_time_desc, builder.order_type, builder.ring_type,
				builder.date_id, builder.scene_msg, builder.json_extra);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<BeatlesNormalOrderPushReq> {

		public String order_id;

		public String route_id;

		public String push_text;

		public String head_url;

		public String from_name;

		public String to_name;

		public String extra_info;

		public String setup_time_desc;

		public Integer order_type;

		public Integer ring_type;

		public Integer date_id;

		public String scene_msg;

		public String json_extra;

		public Builder() {
			super();
		}

		/**
		 * Seeds the builder from an existing message so a copy can be edited; with a null base the
		 * fields remain null, as with the no-argument constructor.
		 */
		public Builder(BeatlesNormalOrderPushReq base) {
			super(base);
			if (base == null) {
				return;
			}
			this.order_id = base.order_id;
			this.route_id = base.route_id;
			this.push_text = base.push_text;
			this.head_url = base.head_url;
			this.from_name = base.from_name;
			this.to_name = base.to_name;
			this.extra_info = base.extra_info;
			this.setup_time_desc = base.setup_time_desc;
			this.order_type = base.order_type;
			this.ring_type = base.ring_type;
			this.date_id = base.date_id;
			this.scene_msg = base.scene_msg;
			this.json_extra = base.json_extra;
		}

		public Builder order_id(String order_id) {
			this.order_id = order_id;
			return this;
		}

		public Builder route_id(String route_id) {
			this.route_id = route_id;
			return this;
		}

		public Builder push_text(String push_text) {
			this.push_text = push_text;
			return this;
		}

		public Builder head_url(String head_url) {
			this.head_url = head_url;
			return this;
		}

		public Builder from_name(String from_name) {
			this.from_name = from_name;
			return this;
		}

		public Builder to_name(String to_name) {
			this.to_name = to_name;
			return this;
		}

		public Builder extra_info(String extra_info) {
			this.extra_info = extra_info;
			return this;
		}

		public Builder setup_time_desc(String setup_time_desc) {
			this.setup_time_desc = setup_time_desc;
			return this;
		}

		public Builder order_type(Integer order_type) {
			this.order_type = order_type;
			return this;
		}

		public Builder ring_type(Integer ring_type) {
			this.ring_type = ring_type;
			return this;
		}

		public Builder date_id(Integer date_id) {
			this.date_id = date_id;
			return this;
		}

		public Builder scene_msg(String scene_msg) {
			this.scene_msg = scene_msg;
			return this;
		}

		public Builder json_extra(String json_extra) {
			this.json_extra = json_extra;
			return this;
		}

		@Override
		public BeatlesNormalOrderPushReq build() {
			checkRequiredFields();
			return new BeatlesNormalOrderPushReq(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof BeatlesNormalOrderPushReq))
			return false;
		BeatlesNormalOrderPushReq o = (BeatlesNormalOrderPushReq) obj;
		// Uses Message's two-argument equals, which treats two nulls as equal, so an unset field
		// matches only another unset field.
		return equals(order_id, o.order_id)
				&& equals(route_id, o.route_id)
				&& equals(push_text, o.push_text)
				&& equals(head_url, o.head_url)
				&& equals(from_name, o.from_name)
				&& equals(to_name, o.to_name)
				&& equals(extra_info, o.extra_info)
				&& equals(setup_time_desc, o.setup_time_desc)
				&& equals(order_type, o.order_type)
				&& equals(ring_type, o.ring_type)
				&& equals(date_id, o.date_id)
				&& equals(scene_msg, o.scene_msg)
				&& equals(json_extra, o.json_extra);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means "not yet computed"; a message whose fields all hash to 0, for
		// example one with every field null, recomputes on each call.
		int result = hashCode;
		if (result == 0) {
			result = order_id != null ? order_id.hashCode() : 0;
			// Each step multiplies the running value by 37 and adds the next field's hash, with
			// null counting as 0, so field order affects the result; int overflow just wraps.
			result = result * 37 + (route_id != null ? route_id.hashCode() : 0);
			result = result * 37 + (push_text != null ? push_text.hashCode() : 0);
			result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
			result = result * 37 + (from_name != null ? from_name.hashCode() : 0);
			result = result * 37 + (to_name != null ? to_name.hashCode() : 0);
			result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
			result = result * 37 + (setup_time_desc != null ? setup_time_desc.hashCode() : 0);
			result = result * 37 + (order_type != null ? order_type.hashCode() : 0);
			result = result * 37 + (ring_type != null ? ring_type.hashCode() : 0);
			result = result * 37 + (date_id != null ? date_id.hashCode() : 0);
			result = result * 37 + (scene_msg != null ? scene_msg.hashCode() : 0);
			result = result * 37 + (json_extra != null ? json_extra.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}
