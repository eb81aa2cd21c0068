/*
 * Plain data holder for one map record: 15 String fields, coordinates included, each with a
 * pass-through getter and setter, and no constructor, so every field starts null.
 */
package com.client.util;

public class MapBean {
	String id;
	/**
	 * lon and lat are text, like Constant.lat and Constant.lon, so convert them to double and
	 * handle null before any distance or map calculation.
	 */
	String lon;
	String lat;
	String lktype;
	String content;
	String focontent;
	String sjlx;
	String kszh;
	String time;
	String lxbm;
	String fx;
	String jyxclx;
	String jssj;
	String lxmc;
	/**
	 * finished is a String rather than a boolean, so any check on it must compare text values.
	 */
	String finished;
	public String getFocontent() {
		return focontent;
	}

	public void setFocontent(String focontent) {
		this.focontent = focontent;
	}

	public String getLktype() {
		return lktype;
	}

	public void setLktype(String lktype) {
		this.lktype = lktype;
	}

	public String getFinished() {
		return finished;
	}

	public void setFinished(String finished) {
		this.finished = finished;
	}

	public String getLxmc() {
		return lxmc;
	}

	public void setLxmc(String lxmc) {
		this.lxmc = lxmc;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getJyxclx() {
		return jyxclx;
	}

	public void setJyxclx(String jyxclx) {
		this.jyxclx = jyxclx;
	}

	public String getFx() {
		return fx;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public String getLxbm() {
		return lxbm;
	}

	public void setLxbm(String lxbm) {
		this.lxbm = lxbm;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getKszh() {
		return kszh;
	}

	public void setKszh(String kszh) {
		this.kszh = kszh;
	}

	public String getSjlx() {
		return sjlx;
	}

	public void setSjlx(String sjlx) {
		this.sjlx = sjlx;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
