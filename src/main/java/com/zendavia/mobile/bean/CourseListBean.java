/*
 * Holds one course record as plain fields with getters and setters, and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel writes the fields in the same
 * order they are declared, and the Parcel constructor reads them back in that same order. Booleans
 * travel as single bytes, and the avatar list travels through the Parcel string-list calls.
 * CREATOR is what the platform calls to rebuild single instances and arrays. Nothing is validated
 * on the way in or out, so every value is whatever the setters or the Parcel supplied.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implementing Parcelable obliges the class to expose a public static CREATOR field. Without it,
 * reading an instance back from a Bundle or Intent fails at runtime.
 */
public class CourseListBean implements Parcelable {
    /**
     * The fields are declared in the order writeToParcel writes them. Keeping that order when
     * adding a field makes it easier to keep the write and read sequences aligned.
     */
    private int id;
    private String gmt_create;
    private String gmt_modified;
    private int user_id;
    private String name;
    private String brief;
    private String kp_brief;
    /**
     * The start and end values, including the r-prefixed pair, are held as raw strings. This class
     * never parses, compares or range-checks them.
     */
    private String start;
    private String end;
    private String rstart;
    private String rend;
    private String cover_url;
    private String vod_task_id;
    private String record_file_id;
    private String video_id;
    private String file_format;
    private int file_size;
    private int duration;
    /**
     * Prices and discounts are plain doubles. No rounding or currency handling happens here, so
     * any formatting is up to callers.
     */
    private double price;
    private double rprice;
    private double discount;
    private String discount_begin;
    private String discount_finish;
    private int device_type;
    private String device_type_name;
    private int type;
    private String type_name;
    private int state;
    private String state_desc;
    /**
     * A primitive boolean, so it defaults to false in a bean built with the no-argument
     * constructor.
     */
    private boolean available;
    private int curr_id;
    private int cat_id;
    private int buy_num;
    private int buy_add_num;
    private int vod_buy_num;
    private int lvb_buy_num;
    private int comment_num;
    private String chatroom_id;
    private boolean in_discount;
    private double discount_price;
    private double discount_rprice;
    private int lessonType;
    private String user_tavatar_url;
    private String user_tbrief;
    private String user_tname;
    /**
     * The only collection field. It stays null until it is set or read from a Parcel.
     */
    private List<String> tavatar_url;
    private String kp_name;
    private int buy_type;
    /**
     * Leaves every field at its Java default: strings and the list are null, numbers are zero, and
     * booleans are false. A caller must fill it through the setters.
     */
    public CourseListBean(){

    }
    public String getBrief() {
        return brief;
    }

    public int getBuy_add_num() {
        return buy_add_num;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getCurr_id() {
        return curr_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getDevice_type_name() {
        return device_type_name;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscount_begin() {
        return discount_begin;
    }

    public String getDiscount_finish() {
        return discount_finish;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public double getDiscount_rprice() {
        return discount_rprice;
    }

    public int getDuration() {
        return duration;
    }

    public String getEnd() {
        return end;
    }

    public String getFile_format() {
        return file_format;
    }

    public int getFile_size() {
        return file_size;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public String getGmt_modified() {
        return gmt_modified;
    }

    public int getId() {
        return id;
    }

    public String getKp_brief() {
        return kp_brief;
    }

    public String getKp_name() {
        return kp_name;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getLvb_buy_num() {
        return lvb_buy_num;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getRecord_file_id() {
        return record_file_id;
    }

    public String getRend() {
        return rend;
    }

    public double getRprice() {
        return rprice;
    }

    public String getRstart() {
        return rstart;
    }

    public String getStart() {
        return start;
    }

    public int getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    /**
     * Returns the stored list itself rather than a copy. A caller that modifies it changes this
     * bean's state.
     */
    public List<String> getTavatar_url() {
        return tavatar_url;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_tavatar_url() {
        return user_tavatar_url;
    }

    public String getUser_tbrief() {
        return user_tbrief;
    }

    public String getUser_tname() {
        return user_tname;
    }

    public String getVideo_id() {
        return video_id;
    }

    public int getVod_buy_num() {
        return vod_buy_num;
    }

    public String getVod_task_id() {
        return vod_task_id;
    }

    /**
     * Boolean fields use the "is" prefix for their getters, unlike the "get" accessors used for
     * everything else.
     */
    public boolean isAvailable() {
        return available;
    }

    public boolean isIn_discount() {
        return in_discount;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBuy_add_num(int buy_add_num) {
        this.buy_add_num = buy_add_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCurr_id(int curr_id) {
        this.curr_id = curr_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDevice_type_name(String device_type_name) {
        this.device_type_name = device_type_name;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscount_begin(String discount_begin) {
        this.discount_begin = discount_begin;
    }

    public void setDiscount_finish(String discount_finish) {
        this.discount_finish = discount_finish;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_rprice(double discount_rprice) {
        this.discount_rprice = discount_rprice;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFile_format(String file_format) {
        this.file_format = file_format;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public void setGmt_modified(String gmt_modified) {
        this.gmt_modified = gmt_modified;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIn_discount(boolean in_discount) {
        this.in_discount = in_discount;
    }

    public void setKp_brief(String kp_brief) {
        this.kp_brief = kp_brief;
    }

    public void setKp_name(String kp_name) {
        this.kp_name = kp_name;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLvb_buy_num(int lvb_buy_num) {
        this.lvb_buy_num = lvb_buy_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecord_file_id(String record_file_id) {
        this.record_file_id = record_file_id;
    }

    public void setRend(String rend) {
        this.rend = rend;
    }

    public void setRprice(double rprice) {
        this.rprice = rprice;
    }

    public void setRstart(String rstart) {
        this.rstart = rstart;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through this bean.
     */
    public void setTavatar_url(List<String> tavatar_url) {
        this.tavatar_url = tavatar_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_tavatar_url(String user_tavatar_url) {
        this.user_tavatar_url = user_tavatar_url;
    }

    public void setUser_tbrief(String user_tbrief) {
        this.user_tbrief = user_tbrief;
    }

    public void setUser_tname(String user_tname) {
        this.user_tname = user_tname;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVod_buy_num(int vod_buy_num) {
        this.vod_buy_num = vod_buy_num;
    }

    public void setVod_task_id(String vod_task_id) {
        this.vod_task_id = vod_task_id;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here must match the read sequence in the Parcel constructor exactly, type
     * for type. A Parcel keeps no field names, only a stream of values. If a new int were written
     * right after id but read at the end, the constructor would read that int where it expects
     * gmt_create, and every later field would shift. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeString accepts null, and the matching readString returns null. Unset strings
        // therefore survive the round trip as null.
        dest.writeString(this.gmt_create);
        dest.writeString(this.gmt_modified);
        dest.writeInt(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.brief);
        dest.writeString(this.kp_brief);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.rstart);
        dest.writeString(this.rend);
        dest.writeString(this.cover_url);
        dest.writeString(this.vod_task_id);
        dest.writeString(this.record_file_id);
        dest.writeString(this.video_id);
        dest.writeString(this.file_format);
        dest.writeInt(this.file_size);
        dest.writeInt(this.duration);
        dest.writeDouble(this.price);
        dest.writeDouble(this.rprice);
        dest.writeDouble(this.discount);
        dest.writeString(this.discount_begin);
        dest.writeString(this.discount_finish);
        dest.writeInt(this.device_type);
        dest.writeString(this.device_type_name);
        dest.writeInt(this.type);
        dest.writeString(this.type_name);
        dest.writeInt(this.state);
        dest.writeString(this.state_desc);
        // The boolean is encoded as one byte, 1 for true and 0 for false. The constructor decodes
        // it with a non-zero test.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeInt(this.curr_id);
        dest.writeInt(this.cat_id);
        dest.writeInt(this.buy_num);
        dest.writeInt(this.buy_add_num);
        dest.writeInt(this.vod_buy_num);
        dest.writeInt(this.lvb_buy_num);
        dest.writeInt(this.comment_num);
        dest.writeString(this.chatroom_id);
        // Uses the same one-byte encoding as available, and is read back at the same position in
        // the constructor.
        dest.writeByte(this.in_discount ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.discount_price);
        dest.writeDouble(this.discount_rprice);
        dest.writeInt(this.lessonType);
        dest.writeString(this.user_tavatar_url);
        dest.writeString(this.user_tbrief);
        dest.writeString(this.user_tname);
        // writeStringList records the list's size before its elements and also encodes a null
        // list. That is what lets createStringArrayList on the reading side restore either the
        // elements or null.
        dest.writeStringList(this.tavatar_url);
        dest.writeString(this.kp_name);
        // This is the last value written, so it must also be the last value read in the
        // constructor.
        dest.writeInt(this.buy_type);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. It is
     * protected so that the CREATOR below and subclasses are the normal way to call it.
     */
    protected CourseListBean(Parcel in) {
        this.id = in.readInt();
        this.gmt_create = in.readString();
        this.gmt_modified = in.readString();
        this.user_id = in.readInt();
        this.name = in.readString();
        this.brief = in.readString();
        this.kp_brief = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.rstart = in.readString();
        this.rend = in.readString();
        this.cover_url = in.readString();
        this.vod_task_id = in.readString();
        this.record_file_id = in.readString();
        this.video_id = in.readString();
        this.file_format = in.readString();
        this.file_size = in.readInt();
        this.duration = in.readInt();
        this.price = in.readDouble();
        this.rprice = in.readDouble();
        this.discount = in.readDouble();
        this.discount_begin = in.readString();
        this.discount_finish = in.readString();
        this.device_type = in.readInt();
        this.device_type_name = in.readString();
        this.type = in.readInt();
        this.type_name = in.readString();
        this.state = in.readInt();
        this.state_desc = in.readString();
        // Any non-zero byte counts as true. A byte of 1 written for true reads back as true, and 0
        // reads back as false.
        this.available = in.readByte() != 0;
        this.curr_id = in.readInt();
        this.cat_id = in.readInt();
        this.buy_num = in.readInt();
        this.buy_add_num = in.readInt();
        this.vod_buy_num = in.readInt();
        this.lvb_buy_num = in.readInt();
        this.comment_num = in.readInt();
        this.chatroom_id = in.readString();
        this.in_discount = in.readByte() != 0;
        this.discount_price = in.readDouble();
        this.discount_rprice = in.readDouble();
        this.lessonType = in.readInt();
        this.user_tavatar_url = in.readString();
        this.user_tbrief = in.readString();
        this.user_tname = in.readString();
        // createStringArrayList builds a new ArrayList from the written elements. The rebuilt bean
        // therefore does not share a list with the bean that was written. A null list that was
        // written comes back as null.
        this.tavatar_url = in.createStringArrayList();
        this.kp_name = in.readString();
        // Reading the final int here consumes the last value writeToParcel appended. A count
        // mismatch anywhere earlier would show up as wrong values in fields like this one.
        this.buy_type = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR. It must stay public, static and final
     * for framework code to find it.
     */
    public static final Parcelable.Creator<CourseListBean> CREATOR = new Parcelable.Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in write order.
            return new CourseListBean(source);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null. The framework fills
            // it in afterwards.
            return new CourseListBean[size];
        }
    };
}
