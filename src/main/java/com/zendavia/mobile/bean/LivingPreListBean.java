/*
 * A deprecated, non-Parcelable holder of twenty-four values (ints, doubles, strings and one list
 * of strings), each reached through a plain getter and setter that do no checks or conversions.
 * There is no declared constructor, so the implicit one leaves numbers at 0, strings null and the
 * list null until setters fill them. Nothing here ties fields together: counts, prices and the
 * start and end strings are stored independently.
 */
package com.zendavia.mobile.bean;

import java.util.List;

@Deprecated
public class LivingPreListBean{

    private String brief;
    private int buy_add_num;
    private int buy_num;
    /**
     * course_id is a String while id and next_course_id are ints, so matching them needs an
     * explicit conversion.
     */
    private String course_id;
    private int course_num;
    private String cover_url;
    /**
     * end, rend, start and rstart are raw strings; no parsing or ordering check between them
     * happens here.
     */
    private String end;
    private String gmt_create;
    private String gmt_modified;
    private int id;
    private String kp_brief;
    private int lessonType;
    private String name;
    private int next_course_id;
    /**
     * price and rprice are doubles, so values carry binary floating-point rounding; sums or
     * equality checks on them can differ in the last digits.
     */
    private double price;
    private String rend;
    private double rprice;
    private String rstart;
    private String start;
    private int state;
    private String state_desc;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by the other.
     */
    private List<String> tavatar_url;
    private int type;
    private String type_name;

    public String getBrief() {
        return brief;
    }

    public int getBuy_add_num() {
        return buy_add_num;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getCourse_num() {
        return course_num;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getEnd() {
        return end;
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

    public int getLessonType() {
        return lessonType;
    }

    public String getName() {
        return name;
    }

    public int getNext_course_id() {
        return next_course_id;
    }

    public double getPrice() {
        return price;
    }

    public Object getRend() {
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

    public List<String> getTavatar_url() {
        return tavatar_url;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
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

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setEnd(String end) {
        this.end = end;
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

    public void setKp_brief(String kp_brief) {
        this.kp_brief = kp_brief;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext_course_id(int next_course_id) {
        this.next_course_id = next_course_id;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public void setTavatar_url(List<String> tavatar_url) {
        this.tavatar_url = tavatar_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
