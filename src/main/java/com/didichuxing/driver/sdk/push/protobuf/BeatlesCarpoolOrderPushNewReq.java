/*
 * Defines a protocol buffer message for a carpool order push, holding fourteen tagged fields,
 * where order_id, push_text and carpool_id are required and matched_order_ids is a repeated string
 * list. Callers either use the public constructor directly or fill a Builder through its chained
 * setters. Builder.build() checks the required fields and then runs the private constructor, which
 * copies every builder field into the final fields. equals and hashCode compare all fourteen
 * fields by value, and hashCode caches its result in the base class's hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BeatlesCarpoolOrderPushNewReq extends Message {

    /**
     * Neither constructor applies these defaults, so a field that was never set stays null on the
     * message; they exist for readers that need a fallback value.
     */
    public static final String DEFAULT_ORDER_ID = "";
    public static final String DEFAULT_ROUTE_ID = "";
    public static final String DEFAULT_PUSH_TEXT = "";
    public static final String DEFAULT_HEAD_URL = "";
    public static final String DEFAULT_FROM_NAME = "";
    public static final String DEFAULT_TO_NAME = "";
    public static final String DEFAULT_EXTRA_INFO = "";
    public static final String DEFAULT_SETUP_TIME_DESC = "";
    public static final Integer DEFAULT_ORDER_TYPE = 0;
    /**
     * Shared immutable empty list, so it can serve as a default for any number of messages without
     * one of them changing it for the others.
     */
    public static final List<String> DEFAULT_MATCHED_ORDER_IDS = Collections.emptyList();
    public static final String DEFAULT_CARPOOL_ID = "";
    /**
     * Reuses the same Integer 0 object as DEFAULT_ORDER_TYPE; the value is 0 either way.
     */
    public static final Integer DEFAULT_RING_TYPE = DEFAULT_ORDER_TYPE;
    public static final String DEFAULT_SCENE_MSG = "";
    public static final String DEFAULT_JSON_EXTRA = "";

    /**
     * Tag numbers are the protobuf field ids on the wire and must stay stable for encoded data to
     * decode. REQUIRED fields (tags 1, 3 and 11) are enforced only by Builder.build().
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String order_id;

    @ProtoField(tag = 2, type = STRING)
    public final String route_id;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String push_text;

    @ProtoField(tag = 4, type = STRING)
    public final String head_url;

    @ProtoField(tag = 5, type = STRING)
    public final String from_name;

    @ProtoField(tag = 6, type = STRING)
    public final String to_name;

    @ProtoField(tag = 7, type = STRING)
    public final String extra_info;

    @ProtoField(tag = 8, type = STRING)
    public final String setup_time_desc;

    /**
     * UINT32 is held in a signed Integer, so wire values above Integer.MAX_VALUE show up as
     * negative numbers in Java.
     */
    @ProtoField(tag = 9, type = UINT32)
    public final Integer order_type;

    /**
     * REPEATED field: zero or more strings in wire order.
     */
    @ProtoField(tag = 10, type = STRING, label = REPEATED)
    public final List<String> matched_order_ids;

    @ProtoField(tag = 11, type = STRING, label = REQUIRED)
    public final String carpool_id;

    @ProtoField(tag = 12, type = UINT32)
    public final Integer ring_type;

    @ProtoField(tag = 13, type = STRING)
    public final String scene_msg;

    @ProtoField(tag = 14, type = STRING)
    public final String json_extra;

    /**
     * Stores each argument as passed, null included, and runs no required-field check, so a
     * message built here can lack order_id, push_text or carpool_id.
     */
    public BeatlesCarpoolOrderPushNewReq(String order_id, String route_id, String push_text, String head_url, String from_name, String to_name, String extra_info, String setup_time_desc, Integer order_type, List<String> matched_order_ids, String carpool_id, Integer ring_type, String scene_msg, String json_extra) {
        this.order_id = order_id;
        this.route_id = route_id;
        this.push_text = push_text;
        this.head_url = head_url;
        this.from_name = from_name;
        this.to_name = to_name;
        this.extra_info = extra_info;
        this.setup_time_desc = setup_time_desc;
        this.order_type = order_type;
        // The only field not assigned directly; it goes through the base class's immutableCopyOf.
        this.matched_order_ids = immutableCopyOf(matched_order_ids);
        this.carpool_id = carpool_id;
        this.ring_type = ring_type;
        this.scene_msg = scene_msg;
        this.json_extra = json_extra;
    }

    /**
     * Delegates field copying to the public constructor first, then passes the builder to
     * setBuilder so the base class can take any extra builder state.
     */
    private BeatlesCarpoolOrderPushNewReq(Builder builder) {
        this(builder.order_id, builder.route_id, builder.push_text, builder.head_url, builder.from_name, builder.to_name, builder.extra_info, builder.setup_time_desc, builder.order_type, builder.matched_order_ids, builder.carpool_id, builder.ring_type, builder.scene_msg, builder.json_extra);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BeatlesCarpoolOrderPushNewReq)) return false;
        BeatlesCarpoolOrderPushNewReq o = (BeatlesCarpoolOrderPushNewReq) other;
        // Field-by-field comparison through the base class's two-argument equals helper, in
        // declaration order; the first mismatch ends the chain.
        return equals(order_id, o.order_id)
                && equals(route_id, o.route_id)
                && equals(push_text, o.push_text)
                && equals(head_url, o.head_url)
                && equals(from_name, o.from_name)
                && equals(to_name, o.to_name)
                && equals(extra_info, o.extra_info)
                && equals(setup_time_desc, o.setup_time_desc)
                && equals(order_type, o.order_type)
                && equals(matched_order_ids, o.matched_order_ids)
                && equals(carpool_id, o.carpool_id)
                && equals(ring_type, o.ring_type)
                && equals(scene_msg, o.scene_msg)
                && equals(json_extra, o.json_extra);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed", so a message whose real hash is 0
        // recomputes it on every call. Since every field is final, the cache cannot go stale.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash; int overflow simply
            // wraps. A null scalar field adds 0.
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (route_id != null ? route_id.hashCode() : 0);
            result = result * 37 + (push_text != null ? push_text.hashCode() : 0);
            result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
            result = result * 37 + (from_name != null ? from_name.hashCode() : 0);
            result = result * 37 + (to_name != null ? to_name.hashCode() : 0);
            result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
            result = result * 37 + (setup_time_desc != null ? setup_time_desc.hashCode() : 0);
            result = result * 37 + (order_type != null ? order_type.hashCode() : 0);
            // A null list adds 1 rather than 0, so a null list and an empty list give different
            // hashes; an empty list's hashCode is 1 as well, so those two coincide.
            result = result * 37 + (matched_order_ids != null ? matched_order_ids.hashCode() : 1);
            result = result * 37 + (carpool_id != null ? carpool_id.hashCode() : 0);
            result = result * 37 + (ring_type != null ? ring_type.hashCode() : 0);
            result = result * 37 + (scene_msg != null ? scene_msg.hashCode() : 0);
            result = result * 37 + (json_extra != null ? json_extra.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder whose public fields mirror the message's; each setter returns this so calls
     * can be chained before build().
     */
    public static final class Builder extends Message.Builder<BeatlesCarpoolOrderPushNewReq> {

        public String order_id;
        public String route_id;
        public String push_text;
        public String head_url;
        public String from_name;
        public String to_name;
        public String extra_info;
        public String setup_time_desc;
        public Integer order_type;
        public List<String> matched_order_ids;
        public String carpool_id;
        public Integer ring_type;
        public String scene_msg;
        public String json_extra;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so callers can change a few fields and build
         * a new one; with a null message every field stays null.
         */
        public Builder(BeatlesCarpoolOrderPushNewReq message) {
            super(message);
            if (message == null) return;
            this.order_id = message.order_id;
            this.route_id = message.route_id;
            this.push_text = message.push_text;
            this.head_url = message.head_url;
            this.from_name = message.from_name;
            this.to_name = message.to_name;
            this.extra_info = message.extra_info;
            this.setup_time_desc = message.setup_time_desc;
            this.order_type = message.order_type;
            // Unlike the other fields, the list goes through copyOf instead of being assigned
            // directly.
            this.matched_order_ids = copyOf(message.matched_order_ids);
            this.carpool_id = message.carpool_id;
            this.ring_type = message.ring_type;
            this.scene_msg = message.scene_msg;
            this.json_extra = message.json_extra;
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

        public Builder matched_order_ids(List<String> matched_order_ids) {
            // The list passes through checkForNulls before it is stored, so a list holding a null
            // element is refused here rather than failing later at encode time.
            this.matched_order_ids = checkForNulls(matched_order_ids);
            return this;
        }

        public Builder carpool_id(String carpool_id) {
            this.carpool_id = carpool_id;
            return this;
        }

        public Builder ring_type(Integer ring_type) {
            this.ring_type = ring_type;
            return this;
        }

        public Builder scene_msg(String val) {
            this.scene_msg = val;
            return this;
        }

        public Builder json_extra(String val) {
            this.json_extra = val;
            return this;
        }

        @Override
        public BeatlesCarpoolOrderPushNewReq build() {
            // Must run before construction: it fails when any REQUIRED field (order_id, push_text,
            // carpool_id) is still null, so no message leaves build() without them.
            checkRequiredFields();
            return new BeatlesCarpoolOrderPushNewReq(this);
        }
    }
}
