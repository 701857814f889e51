/*
 * Holds a course detail payload: an outer wrapper extending BaseBean carries one DataBean, which
 * groups a purchase flag, an int buy type, one CurriculumBean, and lists of CourseListBean and
 * UserListBean entries. Every nested bean is a getter/setter holder that also implements
 * Parcelable, so a DataBean can be flattened into an Android Parcel and rebuilt from it, for
 * example to pass between components. Each writeToParcel writes its fields in a fixed sequence,
 * and the matching protected Parcel constructor reads them back in exactly that sequence. The
 * static CREATOR on each class is the entry point the platform uses to rebuild instances. No
 * method validates, derives or computes values; the beans hold whatever callers set.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper that adds a single data field to whatever BaseBean already holds; callers reach the
 * course payload through getData and get null until setData has been called.
 */
public class CourseMulDetailBean extends BaseBean {

    /**
     * Reference to the whole payload; replacing it with setData swaps every nested bean and list
     * at once, because nothing is copied.
     */
    private DataBean data;

    /**
     * Returns the stored reference as is, so any change made to the returned DataBean is seen by
     * every other holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level payload bean and the only parcelable type that aggregates the other three; its
     * parcel format is hasBuy as a byte, then curriculum as a nested parcelable, then userList,
     * then courseList, and the reading constructor depends on that exact order.
     */
    public static class DataBean implements Parcelable{

        /**
         * Purchase flag; a Parcel has no boolean slot in this code, so it travels as a single byte
         * written as 1 or 0.
         */
        private boolean hasBuy;
        /**
         * Nested parcelable written with writeParcelable, which records the class name before the
         * contents so the reader can find the right CREATOR; a null value is written as a null
         * marker and comes back as null.
         */
        private CurriculumBean curriculum;
        /**
         * Ordered list of CourseListBean entries; it holds whatever reference setCourseList
         * received, and stays null until set unless the bean was rebuilt from a Parcel.
         */
        private List<CourseListBean> courseList;
        private int lessonBuyType;
        /**
         * List of UserListBean entries; after rebuilding from a Parcel it is a fresh ArrayList
         * rather than the list the sender held.
         */
        private List<UserListBean> userList;

        /**
         * Returns the live list reference, so callers that add or remove entries change this
         * bean's state directly; check for null on beans built with the no-arg constructor.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public CurriculumBean getCurriculum() {
            return curriculum;
        }

        public int getLessonBuyType() {
            return lessonBuyType;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Boolean getter named with the is prefix plus the field name, giving isHasBuy; callers
         * use this name, so renaming the field changes the accessor they call.
         */
        public boolean isHasBuy() {
            return hasBuy;
        }

        /**
         * Stores the caller's list without copying, so later edits to that list by the caller show
         * through getCourseList and are included in the next writeToParcel.
         */
        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setCurriculum(CurriculumBean curriculum) {
            this.curriculum = curriculum;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public void setLessonBuyType(int lessonBuyType) {
            this.lessonBuyType = lessonBuyType;
        }

        /**
         * Same aliasing as setCourseList: the bean keeps the caller's list, and passing null
         * leaves the field null.
         */
        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Returns 0 because none of the written values is a file descriptor; the only flag
         * describeContents reports is the one for such descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the payload in the order the Parcel constructor reads it: byte, parcelable, list,
         * list; inserting or reordering a write without matching the reader shifts every later
         * read onto the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Encodes true as 1 and false as 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.hasBuy ? (byte) 1 : (byte) 0);
            // Passes the caller's flags through so the nested CurriculumBean.writeToParcel
            // receives the same context.
            dest.writeParcelable(this.curriculum, flags);
            // writeList writes a length followed by each element tagged with its type;
            // UserListBean elements are written as parcelables, so each one's own writeToParcel
            // runs here.
            dest.writeList(this.userList);
            // Must stay after userList: the reader fills userList first and courseList second, so
            // swapping these two writes would load course entries into the user list and the
            // reverse.
            dest.writeList(this.courseList);
        }

        /**
         * No-arg constructor for building a bean in code and filling it through setters; every
         * field keeps its Java default (false, null, 0) until set.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a DataBean from a Parcel produced by writeToParcel; it must read in the same
         * order the writer used, because a Parcel has no field names, only a moving read position.
         */
        protected DataBean(Parcel in) {
            // Any nonzero byte maps to true, so a byte of 1 gives true and 0 gives false.
            this.hasBuy = in.readByte() != 0;
            // The class loader lets readParcelable resolve the class name written by
            // writeParcelable to CurriculumBean and reach its CREATOR; without a suitable loader
            // the lookup can fail at runtime.
            this.curriculum = in.readParcelable(CurriculumBean.class.getClassLoader());
            // readList appends into the list it is given, so the target must already exist;
            // creating it here means a rebuilt DataBean always has a non-null userList.
            this.userList = new ArrayList<>();
            // The class loader is used to resolve the parcelable elements written by writeList
            // back to UserListBean instances.
            in.readList(this.userList, UserListBean.class.getClassLoader());
            // Same pattern as userList: a fresh non-null ArrayList that readList then fills, read
            // second because courseList was written second.
            this.courseList = new ArrayList<>();
            in.readList(this.courseList, CourseListBean.class.getClassLoader());
        }

        /**
         * Parcelable requires a public static final field named CREATOR; the platform locates it
         * by that name when reading a DataBean, so renaming or removing it breaks unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the protected constructor, which reads the fields in write order.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested length whose slots are all null; the platform
                // fills them when reading typed arrays.
                return new DataBean[size];
            }
        };

        /**
         * Holds one curriculum record of ints, doubles and strings; its parcel format is the field
         * list below in declaration order, with each int written as writeInt, each double as
         * writeDouble and each string as writeString.
         */
        public static class CurriculumBean implements Parcelable{

            private int id;
            /**
             * Kept as a raw string; no method here parses it, so any format checks belong to the
             * code that reads it.
             */
            private String gmt_create;
            private String gmt_modified;
            private String cover_url;
            private String name;
            private String start;
            private String end;
            private String rstart;
            private String rend;
            /**
             * Prices and discount are doubles, so they carry binary floating-point rounding;
             * writeDouble and readDouble move the exact bits, so a value of 19.9 comes back
             * bit-for-bit equal after parceling.
             */
            private double price;
            private double rprice;
            private double discount;
            private String discount_begin;
            private String discount_finish;
            /**
             * Unlike id and next_course_id, this identifier is a String, so it is written with
             * writeString and may be null, while the int identifiers default to 0.
             */
            private String course_id;
            /**
             * Plain int count as received; it is not checked against the size of the sibling
             * courseList in DataBean.
             */
            private int course_num;
            private int next_course_id;
            private String brief;
            private String kp_brief;
            private int type;
            private String type_name;
            private int state;
            private String state_desc;
            private int buy_num;
            private int buy_add_num;

            public int getId() {
                return id;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public String getGmt_modified() {
                return gmt_modified;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getName() {
                return name;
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

            public String getCourse_id() {
                return course_id;
            }

            public int getCourse_num() {
                return course_num;
            }

            public int getNext_course_id() {
                return next_course_id;
            }

            public String getBrief() {
                return brief;
            }

            public String getKp_brief() {
                return kp_brief;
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

            public int getBuy_num() {
                return buy_num;
            }

            public int getBuy_add_num() {
                return buy_add_num;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public void setGmt_modified(String gmt_modified) {
                this.gmt_modified = gmt_modified;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setName(String name) {
                this.name = name;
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

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setCourse_num(int course_num) {
                this.course_num = course_num;
            }

            public void setNext_course_id(int next_course_id) {
                this.next_course_id = next_course_id;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public void setKp_brief(String kp_brief) {
                this.kp_brief = kp_brief;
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

            public void setBuy_num(int buy_num) {
                this.buy_num = buy_num;
            }

            public void setBuy_add_num(int buy_add_num) {
                this.buy_add_num = buy_add_num;
            }

            /**
             * Returns 0 because this bean holds only ints, doubles and strings, none of them a
             * file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes every field in declaration order; CurriculumBean(Parcel) reads the same
             * sequence, so a field added here must be added at the same position there.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A Parcel stores only raw values, so the reader relies on position: if
                // writeInt(id) were dropped, readInt in the constructor would consume the start of
                // the gmt_create string and every later field would be misread.
                dest.writeInt(this.id);
                dest.writeString(this.gmt_create);
                dest.writeString(this.gmt_modified);
                dest.writeString(this.cover_url);
                dest.writeString(this.name);
                dest.writeString(this.start);
                dest.writeString(this.end);
                dest.writeString(this.rstart);
                dest.writeString(this.rend);
                // Three doubles in a row; the reader must call readDouble three times at this
                // point, since reading one as an int would leave the read position misaligned.
                dest.writeDouble(this.price);
                dest.writeDouble(this.rprice);
                dest.writeDouble(this.discount);
                dest.writeString(this.discount_begin);
                dest.writeString(this.discount_finish);
                dest.writeString(this.course_id);
                dest.writeInt(this.course_num);
                dest.writeInt(this.next_course_id);
                dest.writeString(this.brief);
                dest.writeString(this.kp_brief);
                dest.writeInt(this.type);
                dest.writeString(this.type_name);
                dest.writeInt(this.state);
                dest.writeString(this.state_desc);
                dest.writeInt(this.buy_num);
                dest.writeInt(this.buy_add_num);
            }
            /**
             * No-arg constructor for building a curriculum in code or from other data; fields stay
             * at null, 0 or 0.0 until set.
             */
            public CurriculumBean() {
            }
            /**
             * Mirrors writeToParcel line for line; strings written as null come back as null from
             * readString, so null checks on getters are still needed after parceling.
             */
            protected CurriculumBean(Parcel in) {
                this.id = in.readInt();
                this.gmt_create = in.readString();
                this.gmt_modified = in.readString();
                this.cover_url = in.readString();
                this.name = in.readString();
                this.start = in.readString();
                this.end = in.readString();
                this.rstart = in.readString();
                this.rend = in.readString();
                this.price = in.readDouble();
                this.rprice = in.readDouble();
                this.discount = in.readDouble();
                this.discount_begin = in.readString();
                this.discount_finish = in.readString();
                this.course_id = in.readString();
                this.course_num = in.readInt();
                this.next_course_id = in.readInt();
                this.brief = in.readString();
                this.kp_brief = in.readString();
                this.type = in.readInt();
                this.type_name = in.readString();
                this.state = in.readInt();
                this.state_desc = in.readString();
                this.buy_num = in.readInt();
                this.buy_add_num = in.readInt();
            }

            /**
             * Required public static final CREATOR that readParcelable reaches through the class
             * loader passed by DataBean; both the name and the static modifier are needed for that
             * lookup.
             */
            public static final Creator<CurriculumBean> CREATOR = new Creator<CurriculumBean>() {
                @Override
                public CurriculumBean createFromParcel(Parcel source) {
                    return new CurriculumBean(source);
                }

                @Override
                public CurriculumBean[] newArray(int size) {
                    // Returns a null-filled array of the requested size for the platform to
                    // populate.
                    return new CurriculumBean[size];
                }
            };
        }

        /**
         * Holds one entry of the course list, with media, pricing, counters and teacher fields; it
         * is parcelled as a flat sequence in declaration order, including two booleans encoded as
         * bytes.
         */
        public static class CourseListBean implements Parcelable{

            private int id;
            private String gmt_create;
            private String gmt_modified;
            private int user_id;
            private String name;
            private String brief;
            private String kp_brief;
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
             * Size and duration are ints, so each is parcelled with writeInt; the units are not
             * set by this class.
             */
            private int file_size;
            private int duration;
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
             * Boolean written as a byte of 1 or 0 and read back as true for any nonzero byte.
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
            /**
             * Second boolean in the entry, encoded the same way as available, as a byte in its own
             * slot of the parcel.
             */
            private boolean in_discount;
            /**
             * Separate discounted values held next to price and rprice; nothing in this class
             * computes them from price and discount, so callers must set them directly.
             */
            private double discount_price;
            private double discount_rprice;
            private int lessonType;
            /**
             * Teacher-style fields that repeat the names used in UserListBean; the two classes
             * keep their own copies and nothing here links them.
             */
            private String user_tavatar_url;
            private String user_tbrief;
            private String user_tname;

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

            public String getBrief() {
                return brief;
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

            /**
             * Boolean getter using the is prefix; the field name gives isAvailable.
             */
            public boolean isAvailable() {
                return available;
            }

            public int getCurr_id() {
                return curr_id;
            }

            public int getCat_id() {
                return cat_id;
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

            /**
             * Because the field already starts with in, the generated name is isIn_discount;
             * callers use this exact name.
             */
            public boolean isIn_discount() {
                return in_discount;
            }

            public double getDiscount_price() {
                return discount_price;
            }

            public double getDiscount_rprice() {
                return discount_rprice;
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

            public void setBrief(String brief) {
                this.brief = brief;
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

            public void setIn_discount(boolean in_discount) {
                this.in_discount = in_discount;
            }

            public void setDiscount_price(double discount_price) {
                this.discount_price = discount_price;
            }

            public void setDiscount_rprice(double discount_rprice) {
                this.discount_rprice = discount_rprice;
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
             * Returns 0 since no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes every field in declaration order; CourseListBean(Parcel) reads the same
             * sequence, so the two methods must change together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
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
                // Booleans go out as bytes; the reader must call readByte at exactly this
                // position, between state_desc and curr_id.
                dest.writeByte(this.available ? (byte) 1 : (byte) 0);
                dest.writeInt(this.curr_id);
                dest.writeInt(this.cat_id);
                dest.writeInt(this.buy_num);
                dest.writeInt(this.buy_add_num);
                dest.writeInt(this.vod_buy_num);
                dest.writeInt(this.lvb_buy_num);
                dest.writeInt(this.comment_num);
                dest.writeString(this.chatroom_id);
                // Second byte-encoded boolean, sitting between chatroom_id and discount_price;
                // moving it shifts every later value by one byte and misaligns the doubles that
                // follow.
                dest.writeByte(this.in_discount ? (byte) 1 : (byte) 0);
                dest.writeDouble(this.discount_price);
                dest.writeDouble(this.discount_rprice);
                dest.writeInt(this.lessonType);
                dest.writeString(this.user_tavatar_url);
                dest.writeString(this.user_tbrief);
                dest.writeString(this.user_tname);
            }

            /**
             * No-arg constructor for building an entry through setters; booleans start false and
             * numbers start at 0.
             */
            public CourseListBean() {
            }

            /**
             * Rebuilds an entry from a Parcel by reading each value in the order writeToParcel
             * wrote it; the read order, not the field order, is what must match.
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
                // A byte of 0 gives false and any other value gives true, matching the 1 or 0 the
                // writer produces.
                this.available = in.readByte() != 0;
                this.curr_id = in.readInt();
                this.cat_id = in.readInt();
                this.buy_num = in.readInt();
                this.buy_add_num = in.readInt();
                this.vod_buy_num = in.readInt();
                this.lvb_buy_num = in.readInt();
                this.comment_num = in.readInt();
                this.chatroom_id = in.readString();
                // Read at the same position in_discount was written, right after chatroom_id and
                // before the two discount doubles.
                this.in_discount = in.readByte() != 0;
                this.discount_price = in.readDouble();
                this.discount_rprice = in.readDouble();
                this.lessonType = in.readInt();
                this.user_tavatar_url = in.readString();
                this.user_tbrief = in.readString();
                this.user_tname = in.readString();
            }

            /**
             * Required public static final CREATOR; DataBean's readList resolves list elements to
             * this class through the class loader it passes, then calls createFromParcel here.
             */
            public static final Creator<CourseListBean> CREATOR = new Creator<CourseListBean>() {
                @Override
                public CourseListBean createFromParcel(Parcel source) {
                    return new CourseListBean(source);
                }

                @Override
                public CourseListBean[] newArray(int size) {
                    // Returns an array of nulls with the requested length.
                    return new CourseListBean[size];
                }
            };
        }

        /**
         * Holds one user entry of four fields; it is parcelled as user_id, user_tname,
         * user_tavatar_url, user_tbrief, an order that differs from the declaration order of the
         * getters.
         */
        public static class UserListBean implements Parcelable{

            private int user_id;
            /**
             * Written second and read second; the field order declared here does not control the
             * parcel, only the write and read sequences do.
             */
            private String user_tname;
            private String user_tavatar_url;
            private String user_tbrief;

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

            /**
             * Returns 0 because only an int and strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the int id first, then the three strings in the order name, avatar, brief;
             * swapping two writeString calls would not fail but would silently swap the values on
             * the reading side.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.user_id);
                dest.writeString(this.user_tname);
                dest.writeString(this.user_tavatar_url);
                dest.writeString(this.user_tbrief);
            }

            /**
             * No-arg constructor for building an entry through setters; user_id starts at 0 and
             * the strings at null.
             */
            public UserListBean() {
            }

            /**
             * Reads the int and the three strings in the same order writeToParcel wrote them; a
             * string written as null comes back as null.
             */
            protected UserListBean(Parcel in) {
                this.user_id = in.readInt();
                this.user_tname = in.readString();
                this.user_tavatar_url = in.readString();
                this.user_tbrief = in.readString();
            }

            /**
             * Required public static final CREATOR, found by name when DataBean's readList
             * rebuilds the user list entries.
             */
            public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
                @Override
                public UserListBean createFromParcel(Parcel source) {
                    return new UserListBean(source);
                }

                @Override
                public UserListBean[] newArray(int size) {
                    // Returns an array of the requested length with every slot null, as the
                    // Creator contract expects.
                    return new UserListBean[size];
                }
            };
        }
    }


}
