/*
 * Holds one page of entries with paging counters, and lets each entry be written to and rebuilt
 * from an Android Parcel. GetTimeTableBean extends BaseBean and wraps a DataBean, whose
 * TimeTableBean carries the paging values and a list of ListBean entries. ListBean is the only
 * Parcelable type here: writeToParcel flattens its fields in a fixed order, the protected Parcel
 * constructor reads them back in that same order, and CREATOR is the hook Android uses to reach
 * that constructor. The outer wrappers are plain mutable holders with no logic, so any relation
 * among their paging values is whatever the setters received.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetTimeTableBean extends BaseBean {

    /**
     * Null until setData runs; getData then returns that same object, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Parcelable, unlike ListBean, so only ListBean instances, not this wrapper or
     * TimeTableBean, can be written with the Parcel calls below.
     */
    public static class DataBean {

        /**
         * Single nested holder; null until setTimeTable runs.
         */
        private TimeTableBean timeTable;

        public TimeTableBean getTimeTable() {
            return timeTable;
        }

        public void setTimeTable(TimeTableBean timeTable) {
            this.timeTable = timeTable;
        }

        /**
         * Paging state plus the page's entries; the six paging values are stored independently and
         * never checked against each other or against the size of list.
         */
        public static class TimeTableBean {

            /**
             * Both flags default to false, so an object that was never filled reports neither a
             * first nor a last page.
             */
            private boolean firstPage;
            private boolean lastPage;
            private int pageNumber;
            private int pageSize;
            /**
             * totalPage is not computed here: with totalRow 25 and pageSize 10 a caller would
             * expect 3, but getTotalPage returns only what setTotalPage stored, 0 if it was never
             * called.
             */
            private int totalPage;
            private int totalRow;
            /**
             * Null until setList runs; setList keeps the caller's list itself, so later edits to
             * that list show through getList.
             */
            private List<ListBean> list;

            public boolean isFirstPage() {
                return firstPage;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalRow() {
                return totalRow;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setFirstPage(boolean firstPage) {
                this.firstPage = firstPage;
            }

            public void setLastPage(boolean lastPage) {
                this.lastPage = lastPage;
            }

            public void setPageNumber(int pageNumber) {
                this.pageNumber = pageNumber;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRow(int totalRow) {
                this.totalRow = totalRow;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One entry with ids, descriptive text, start and end strings, media URLs, prices and
             * counters. It implements Parcelable so it can be written into a Parcel field by field
             * and rebuilt through CREATOR; every field declared below is both written in
             * writeToParcel and read in the Parcel constructor, so all of them survive the round
             * trip.
             */
            public static class ListBean implements Parcelable {
                private int id;
                private String gmt_create;
                private String gmt_modified;
                private int user_id;
                private String name;
                private String brief;
                private String kp_brief;
                /**
                 * start, end, rstart and rend are raw Strings; nothing here parses them or checks
                 * that an end follows its start.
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
                /**
                 * file_size and duration are ints, so they cap at Integer.MAX_VALUE; the class
                 * gives them no unit.
                 */
                private int file_size;
                private int duration;
                private String video_url;
                private String lvb_push_url;
                private String lvb_hls_play_url;
                private String lvb_flv_play_url;
                private String lvb_rtmp_play_url;
                /**
                 * price, rprice and discount are doubles stored and parcelled as given; no method
                 * applies discount to price or checks the discount_begin and discount_finish
                 * window.
                 */
                private double price;
                private double rprice;
                private double discount;
                private String discount_begin;
                private String discount_finish;
                /**
                 * device_type with device_type_name, like type with type_name and state with
                 * state_desc, are set separately; nothing keeps a code and its text in step.
                 */
                private int device_type;
                private String device_type_name;
                private int type;
                private String type_name;
                private int state;
                private String state_desc;
                /**
                 * Defaults to false; it is parcelled as a single byte.
                 */
                private boolean available;
                private int curr_id;
                private int cat_id;
                private int kp_id;
                /**
                 * buy_num, buy_add_num, vod_buy_num and lvb_buy_num are separate counters; no
                 * method sums them or keeps one as the total of the others.
                 */
                private int buy_num;
                private int buy_add_num;
                private int vod_buy_num;
                private int lvb_buy_num;
                private int comment_num;
                private String chatroom_id;
                private int lessonType;
                private String user_tavatar_url;
                private String user_tbrief;
                private String user_tname;

                public String getBrief() {
                    return brief;
                }

                public void setBrief(String brief) {
                    this.brief = brief;
                }

                /**
                 * Explicit no-argument constructor: declaring the Parcel constructor below removes
                 * Java's implicit default one, so without this an entry could not be created empty
                 * and then filled by setters.
                 */
                public ListBean() {
                }

                /**
                 * Getters from here return stored values directly: Strings may be null and numbers
                 * 0 when never set, or when the Parcel an entry was rebuilt from held those
                 * values.
                 */
                public int getId() {
                    return id;
                }

                public String getGmt_create() {
                    return gmt_create;
                }

                public String getGmt_modified() {
                    return gmt_modified;
                }

                public int getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getKp_brief() {
                    return kp_brief;
                }

                public String getStart() {
                    return start;
                }

                public String getEnd() {
                    return end;
                }

                public String getRstart() {
                    return rstart;
                }

                public String getRend() {
                    return rend;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public String getVod_task_id() {
                    return vod_task_id;
                }

                public String getRecord_file_id() {
                    return record_file_id;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public String getFile_format() {
                    return file_format;
                }

                public int getFile_size() {
                    return file_size;
                }

                public int getDuration() {
                    return duration;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getLvb_push_url() {
                    return lvb_push_url;
                }

                public String getLvb_hls_play_url() {
                    return lvb_hls_play_url;
                }

                public String getLvb_flv_play_url() {
                    return lvb_flv_play_url;
                }

                public String getLvb_rtmp_play_url() {
                    return lvb_rtmp_play_url;
                }

                public double getPrice() {
                    return price;
                }

                public double getRprice() {
                    return rprice;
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

                public int getDevice_type() {
                    return device_type;
                }

                public String getDevice_type_name() {
                    return device_type_name;
                }

                public int getType() {
                    return type;
                }

                public String getType_name() {
                    return type_name;
                }

                public int getState() {
                    return state;
                }

                public String getState_desc() {
                    return state_desc;
                }

                public boolean isAvailable() {
                    return available;
                }

                public int getCurr_id() {
                    return curr_id;
                }

                public int getCat_id() {
                    return cat_id;
                }

                public int getKp_id() {
                    return kp_id;
                }

                public int getBuy_num() {
                    return buy_num;
                }

                public int getBuy_add_num() {
                    return buy_add_num;
                }

                public int getVod_buy_num() {
                    return vod_buy_num;
                }

                public int getLvb_buy_num() {
                    return lvb_buy_num;
                }

                public int getComment_num() {
                    return comment_num;
                }

                public String getChatroom_id() {
                    return chatroom_id;
                }

                public int getLessonType() {
                    return lessonType;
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

                /**
                 * Setters assign without checks or conversion; whatever value is set is exactly
                 * what writeToParcel later sends.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public void setGmt_create(String gmt_create) {
                    this.gmt_create = gmt_create;
                }

                public void setGmt_modified(String gmt_modified) {
                    this.gmt_modified = gmt_modified;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setKp_brief(String kp_brief) {
                    this.kp_brief = kp_brief;
                }

                public void setStart(String start) {
                    this.start = start;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public void setRstart(String rstart) {
                    this.rstart = rstart;
                }

                public void setRend(String rend) {
                    this.rend = rend;
                }

                public void setCover_url(String cover_url) {
                    this.cover_url = cover_url;
                }

                public void setVod_task_id(String vod_task_id) {
                    this.vod_task_id = vod_task_id;
                }

                public void setRecord_file_id(String record_file_id) {
                    this.record_file_id = record_file_id;
                }

                public void setVideo_id(String video_id) {
                    this.video_id = video_id;
                }

                public void setFile_format(String file_format) {
                    this.file_format = file_format;
                }

                public void setFile_size(int file_size) {
                    this.file_size = file_size;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public void setLvb_push_url(String lvb_push_url) {
                    this.lvb_push_url = lvb_push_url;
                }

                public void setLvb_hls_play_url(String lvb_hls_play_url) {
                    this.lvb_hls_play_url = lvb_hls_play_url;
                }

                public void setLvb_flv_play_url(String lvb_flv_play_url) {
                    this.lvb_flv_play_url = lvb_flv_play_url;
                }

                public void setLvb_rtmp_play_url(String lvb_rtmp_play_url) {
                    this.lvb_rtmp_play_url = lvb_rtmp_play_url;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setRprice(double rprice) {
                    this.rprice = rprice;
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

                public void setDevice_type(int device_type) {
                    this.device_type = device_type;
                }

                public void setDevice_type_name(String device_type_name) {
                    this.device_type_name = device_type_name;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setState_desc(String state_desc) {
                    this.state_desc = state_desc;
                }

                public void setAvailable(boolean available) {
                    this.available = available;
                }

                public void setCurr_id(int curr_id) {
                    this.curr_id = curr_id;
                }

                public void setCat_id(int cat_id) {
                    this.cat_id = cat_id;
                }

                public void setKp_id(int kp_id) {
                    this.kp_id = kp_id;
                }

                public void setBuy_num(int buy_num) {
                    this.buy_num = buy_num;
                }

                public void setBuy_add_num(int buy_add_num) {
                    this.buy_add_num = buy_add_num;
                }

                public void setVod_buy_num(int vod_buy_num) {
                    this.vod_buy_num = vod_buy_num;
                }

                public void setLvb_buy_num(int lvb_buy_num) {
                    this.lvb_buy_num = lvb_buy_num;
                }

                public void setComment_num(int comment_num) {
                    this.comment_num = comment_num;
                }

                public void setChatroom_id(String chatroom_id) {
                    this.chatroom_id = chatroom_id;
                }

                public void setLessonType(int lessonType) {
                    this.lessonType = lessonType;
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


                /**
                 * Returns 0 because no field is a file descriptor, which is the only flag the
                 * Parcelable contents bitmask defines.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Field order here is the wire format: the Parcel constructor reads in exactly
                    // this sequence, with no names or tags, so adding, removing or reordering a
                    // field must change both methods at the same position or every later value is
                    // read from the wrong bytes.
                    dest.writeInt(this.id);
                    // writeString accepts null and readString returns it as null, so unset String
                    // fields come back null rather than empty.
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
                    dest.writeString(this.video_url);
                    dest.writeString(this.lvb_push_url);
                    dest.writeString(this.lvb_hls_play_url);
                    dest.writeString(this.lvb_flv_play_url);
                    dest.writeString(this.lvb_rtmp_play_url);
                    // Three doubles in a row; swapping price and rprice here without swapping the
                    // reads would silently exchange the two values, since both are doubles and no
                    // read fails.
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
                    // The flag goes out as one byte: true writes 1 and false writes 0.
                    dest.writeByte(this.available ? (byte) 1 : (byte) 0);
                    dest.writeInt(this.curr_id);
                    dest.writeInt(this.cat_id);
                    dest.writeInt(this.kp_id);
                    dest.writeInt(this.buy_num);
                    dest.writeInt(this.buy_add_num);
                    dest.writeInt(this.vod_buy_num);
                    dest.writeInt(this.lvb_buy_num);
                    dest.writeInt(this.comment_num);
                    dest.writeString(this.chatroom_id);
                    dest.writeInt(this.lessonType);
                    dest.writeString(this.user_tavatar_url);
                    dest.writeString(this.user_tbrief);
                    dest.writeString(this.user_tname);
                }

                /**
                 * Rebuilds an entry by reading values in the exact order writeToParcel wrote them;
                 * being protected, unrelated classes in other packages create entries from a
                 * Parcel through CREATOR instead.
                 */
                protected ListBean(Parcel in) {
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
                    this.video_url = in.readString();
                    this.lvb_push_url = in.readString();
                    this.lvb_hls_play_url = in.readString();
                    this.lvb_flv_play_url = in.readString();
                    this.lvb_rtmp_play_url = in.readString();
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
                    // Any nonzero byte reads as true; a 1 from writeToParcel gives true and a 0
                    // gives false.
                    this.available = in.readByte() != 0;
                    this.curr_id = in.readInt();
                    this.cat_id = in.readInt();
                    this.kp_id = in.readInt();
                    this.buy_num = in.readInt();
                    this.buy_add_num = in.readInt();
                    this.vod_buy_num = in.readInt();
                    this.lvb_buy_num = in.readInt();
                    this.comment_num = in.readInt();
                    this.chatroom_id = in.readString();
                    this.lessonType = in.readInt();
                    this.user_tavatar_url = in.readString();
                    this.user_tbrief = in.readString();
                    this.user_tname = in.readString();
                }

                /**
                 * Android looks up this field by name when unparceling a ListBean, so it must stay
                 * public, static and named CREATOR.
                 */
                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel source) {
                        // Delegates to the Parcel constructor, so reading starts at the Parcel's
                        // current position and advances past all of this entry's values.
                        return new ListBean(source);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        // Returns an array of the given size with every slot null; the slots are
                        // filled afterwards by the code unparceling a typed array of entries.
                        return new ListBean[size];
                    }
                };
            }
        }
    }
}
