/*
 * Defines an immutable Wire protobuf message for a change to an order's data, with its order id,
 * role, list type, status codes and text lines. A Builder collects field values, `build()` checks
 * that the required fields are set, and a private constructor copies the builder's fields into
 * final fields. `equals` and `hashCode` compare and hash every field, and the hash is cached after
 * its first computation. The fields are final and set only by the constructors, so an instance
 * never changes after construction.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 联程单数据变更通知消息
 */
public final class BeatlesOrderDataChangedTipReq extends Message {

    /**
     * Nothing in the shown code reads these DEFAULT_ constants. A field the builder leaves unset
     * stays null instead of taking one of these values, so callers must expect null on the
     * optional fields (show, order_type, extra_text, msg_id, order_new_status).
     */
    public static final String DEFAULT_CHANGE_TEXT = "";
    public static final String DEFAULT_EXTRA_TEXT = "";
    public static final String DEFAULT_LIST_TEXT = "";
    public static final String DEFAULT_MSG_ID = "";
    public static final String DEFAULT_ORDER_ID = "";
    public static final Integer DEFAULT_USER_ROLE = 0;
    public static final Integer DEFAULT_ORDER_LIST_TYPE = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_SUB_STATUS = 0;
    public static final Integer DEFAULT_SHOW = 0;
    public static final Integer DEFAULT_ORDER_TYPE = 0;
    public static final Integer DEFAULT_ORDER_NEW_STATUS = 0;

    /**
     * 订单号
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String order_id;

    /**
     * UINT32 fields are held in a signed Integer, so a wire value above Integer.MAX_VALUE shows up
     * as a negative Java int.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = REQUIRED)
    public final Integer user_role;

    @ProtoField(tag = 3, type = Datatype.UINT32, label = REQUIRED)
    public final Integer order_list_type;

    @ProtoField(tag = 4, type = Datatype.UINT32, label = REQUIRED)
    public final Integer status;

    @ProtoField(tag = 5, type = Datatype.UINT32, label = REQUIRED)
    public final Integer sub_status;

    /**
     * 变化提示语
     */
    @ProtoField(tag = 6, type = Datatype.STRING, label = REQUIRED)
    public final String change_text;

    /**
     * The `show` field has no REQUIRED label, so `build()` accepts it as null.
     */
    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer show;

    /**
     * 列表提示语
     */
    @ProtoField(tag = 8, type = Datatype.STRING, label = REQUIRED)
    public final String list_text;

    /**
     * 订单类型
     */
    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer order_type;

    /**
     * 额外提示语
     */
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String extra_text;

    /**
     * 消息id
     */
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String msg_id;

    /**
     * 订单最新状态
     */
    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final Integer order_new_status;

    /**
     * The public constructor runs no required-field check and attaches no builder, so any
     * argument, required or not, may be null here.
     */
    public BeatlesOrderDataChangedTipReq(String order_id, Integer user_role, Integer order_list_type, Integer status, Integer sub_status,
                                         String change_text, Integer show, String list_text, Integer order_type, String extra_text, String msg_id,
                                         Integer order_new_status) {
        this.order_id = order_id;
        this.user_role = user_role;
        this.order_list_type = order_list_type;
        this.status = status;
        this.sub_status = sub_status;
        this.change_text = change_text;
        this.show = show;
        this.list_text = list_text;
        this.order_type = order_type;
        this.extra_text = extra_text;
        this.msg_id = msg_id;
        this.order_new_status = order_new_status;
    }

    /**
     * Assigns every field through the public constructor first. `setBuilder` then hands the
     * builder to the Wire base class, which carries over any unknown fields the builder collected.
     */
    private BeatlesOrderDataChangedTipReq(Builder builder) {
        this(builder.order_id, builder.user_role, builder.order_list_type, builder.status, builder.sub_status, builder.change_text, builder.show, builder.list_text, builder.order_type, builder.extra_text, builder.msg_id, builder.order_new_status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        // The instanceof test also returns false for a null argument, so the casts below never see
        // null.
        if (!(other instanceof BeatlesOrderDataChangedTipReq))
            return false;
        BeatlesOrderDataChangedTipReq o = (BeatlesOrderDataChangedTipReq) other;
        // Wire's static `equals(a, b)` treats two nulls as equal. All twelve fields are compared
        // in declaration order, and the comparison stops at the first mismatch.
        return equals(order_id, o.order_id) && equals(user_role, o.user_role) && equals(order_list_type, o.order_list_type) &&
                equals(status, o.status) && equals(sub_status, o.sub_status) && equals(change_text, o.change_text) && equals(show, o.show) &&
                equals(list_text, o.list_text) && equals(order_type, o.order_type) && equals(extra_text, o.extra_text) && equals(msg_id, o.msg_id) &&
                equals(order_new_status, o.order_new_status);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited `hashCode` field, where 0 means "not yet computed".
        // This is valid because every field is final. A message whose real hash is 0 is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            // Each null field adds 0 before the next multiply by 37. If only order_id is set, the
            // result is order_id.hashCode() multiplied by 37 eleven times, wrapping on int
            // overflow.
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (user_role != null ? user_role.hashCode() : 0);
            result = result * 37 + (order_list_type != null ? order_list_type.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (sub_status != null ? sub_status.hashCode() : 0);
            result = result * 37 + (change_text != null ? change_text.hashCode() : 0);
            result = result * 37 + (show != null ? show.hashCode() : 0);
            result = result * 37 + (list_text != null ? list_text.hashCode() : 0);
            result = result * 37 + (order_type != null ? order_type.hashCode() : 0);
            result = result * 37 + (extra_text != null ? extra_text.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (order_new_status != null ? order_new_status.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    /**
     * Mutable staging area whose public fields can also be set directly. Each setter returns
     * `this` so calls can be chained before `build()`.
     */
    public static final class Builder extends Message.Builder<BeatlesOrderDataChangedTipReq> {

        public String order_id;

        public Integer user_role;

        public Integer order_list_type;

        public Integer status;

        public Integer sub_status;

        public String change_text;

        public Integer show;

        public String list_text;

        public Integer order_type;

        public String extra_text;

        public String msg_id;

        public Integer order_new_status;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so that some fields can be changed and a new
         * message built. With a null message, `super(message)` still runs and the builder starts
         * empty.
         */
        public Builder(BeatlesOrderDataChangedTipReq message) {
            super(message);
            if (message == null)
                return;
            this.order_id = message.order_id;
            this.user_role = message.user_role;
            this.order_list_type = message.order_list_type;
            this.status = message.status;
            this.sub_status = message.sub_status;
            this.change_text = message.change_text;
            this.show = message.show;
            this.list_text = message.list_text;
            this.order_type = message.order_type;
            this.extra_text = message.extra_text;
            this.msg_id = message.msg_id;
            this.order_new_status = message.order_new_status;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder user_role(Integer user_role) {
            this.user_role = user_role;
            return this;
        }

        public Builder order_list_type(Integer order_list_type) {
            this.order_list_type = order_list_type;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder sub_status(Integer sub_status) {
            this.sub_status = sub_status;
            return this;
        }

        public Builder change_text(String change_text) {
            this.change_text = change_text;
            return this;
        }

        public Builder show(Integer show) {
            this.show = show;
            return this;
        }

        public Builder list_text(String list_text) {
            this.list_text = list_text;
            return this;
        }

        public Builder order_type(Integer order_type) {
            this.order_type = order_type;
            return this;
        }

        public Builder extra_text(String extra_text) {
            this.extra_text = extra_text;
            return this;
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder order_new_status(Integer order_new_status) {
            this.order_new_status = order_new_status;
            return this;
        }

        @Override
        public BeatlesOrderDataChangedTipReq build() {
            // Runs before construction, so a message missing any of the seven REQUIRED fields
            // (order_id, user_role, order_list_type, status, sub_status, change_text, list_text)
            // is never created through the builder. Wire signals this with an
            // IllegalStateException.
            checkRequiredFields();
            return new BeatlesOrderDataChangedTipReq(this);
        }
    }

}
