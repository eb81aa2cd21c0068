/*
 * Plain data holder for one list record: 26 String fields, each with a public getter and setter
 * that only read or write that field. There is no constructor, validation, equals or hashCode, so
 * every field of a new instance is null, and two records holding equal values remain distinct
 * objects in collections.
 */
package com.client.util;

/**
 * The fields are package-private, so classes in com.client.util can set them directly and skip the
 * setters.
 */
public class MainNewsBean {
	/**
	 * No field is named newstitle, creattime, xinqi or endrootcl, which are keys in Constant's
	 * canned strings. Binding those keys to fields by name would therefore leave their values
	 * unset, so a record needs explicit key-to-setter mapping.
	 */
	String banshu;
	String datetime;
	String endrootc;
	String linkurl;
	String qk_rot;
	String img_url;
	String plate;
	String id;
	String title;
	String count_page;
	String link;
	/**
	 * nian, yue and ri are Strings, like the matching values in Constant's jtb_list data, so
	 * numeric use needs parsing and a null check.
	 */
	String nian;
	String yue;
	String ri;
	String week;
	String writer;
	String dang_qian_qi;
	String zong_qi;
	String classid;
	String lingdao;
	String desc;
	String chehao;
	String jianhu;
	/**
	 * The getter and setter keep this field's exact spelling, which differs from the similar
	 * tongxingzhenghao; any reflective or name-based access must use it as written.
	 */
	String tognxingshiduan;
	String tongxingzhenghao;
	String content;

	public String getBanshu() {
		return banshu;
	}

	public void setBanshu(String banshu) {
		this.banshu = banshu;
	}

	public String getEndrootc() {
		return endrootc;
	}

	public void setEndrootc(String endrootc) {
		this.endrootc = endrootc;
	}

	public String getQk_rot() {
		return qk_rot;
	}

	public void setQk_rot(String qk_rot) {
		this.qk_rot = qk_rot;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLingdao() {
		return lingdao;
	}

	public void setLingdao(String lingdao) {
		this.lingdao = lingdao;
	}

	public String getChehao() {
		return chehao;
	}

	public void setChehao(String chehao) {
		this.chehao = chehao;
	}

	public String getJianhu() {
		return jianhu;
	}

	public void setJianhu(String jianhu) {
		this.jianhu = jianhu;
	}

	public String getTongxingzhenghao() {
		return tongxingzhenghao;
	}

	public void setTongxingzhenghao(String tongxingzhenghao) {
		this.tongxingzhenghao = tongxingzhenghao;
	}

	public String getTognxingshiduan() {
		return tognxingshiduan;
	}

	public void setTognxingshiduan(String tognxingshiduan) {
		this.tognxingshiduan = tognxingshiduan;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount_page() {
		return count_page;
	}

	public void setCount_page(String count_page) {
		this.count_page = count_page;
	}

	public String getDang_qian_qi() {
		return dang_qian_qi;
	}

	public void setDang_qian_qi(String dang_qian_qi) {
		this.dang_qian_qi = dang_qian_qi;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getNian() {
		return nian;
	}

	public void setNian(String nian) {
		this.nian = nian;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getRi() {
		return ri;
	}

	public void setRi(String ri) {
		this.ri = ri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getZong_qi() {
		return zong_qi;
	}

	public void setZong_qi(String zong_qi) {
		this.zong_qi = zong_qi;
	}
}
