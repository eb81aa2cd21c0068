/*
 * Parses JSON response strings from the server into MainNewsBean or MapBean objects and stores
 * them in static lists held by Constant, where other code reads them. Each method reads one array
 * ("newslist", "data" or "lukuang") or a single root object, copies fixed keys into a new bean per
 * element, and appends the bean. Most methods clear their target list first, so a call replaces
 * its contents. The paging variants only append, so the matching clearing method has to fill the
 * list first, or new items land after whatever is already there. Every method catches and prints
 * its exceptions, so none reports an error to its caller; jtb_content_new alone returns a list
 * instead of writing to Constant.
 */
package com.client.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no state of its own; the shared state is the Constant
 * lists, which a call can leave holding earlier items, or a partial set after a failure.
 */
public class HttpJsonData {
	
	/**
	 * Replaces jiao_tong_news1 with one bean per "newslist" element, filling total issue
	 * ("endrootcl"), current issue ("qk_rot"), time, week, title and link.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data(String valueString){
	try {
		// Clearing first makes a call replace the list; if parsing then fails, the list stays
		// empty or holds only the elements read before the failure.
		Constant.jiao_tong_news1.clear();
		JSONObject jsonObject = new JSONObject(valueString);
		// getJSONArray throws when the root has no "newslist" key or its value is not an array,
		// which leaves the just-cleared list empty.
		JSONArray jsonArray = jsonObject.getJSONArray("newslist");
		for (int i = 0; i < jsonArray.length(); i++) {
			MainNewsBean  newsBean=new MainNewsBean();
			JSONObject object = jsonArray.getJSONObject(i);
			// Appending "" turns any JSON value into a string: the number 12 becomes "12", and a
			// JSON null becomes "null". JSONObject.get throws when the key is absent, which ends
			// the loop at that element.
			newsBean.setZong_qi(object.get("endrootcl")+"");
			newsBean.setDang_qian_qi(object.get("qk_rot")+"");
			newsBean.setDatetime(object.get("timein")+"");
			newsBean.setWeek(object.get("week")+"");
			newsBean.setTitle(object.get("title")+"");
			newsBean.setLink(object.get("link")+"");
			// The bean is added only after all its fields are set, so a failing element is never
			// half-added.
			Constant.jiao_tong_news1.add(newsBean);
		}
	
		
	} catch (Exception e) {
		// The exception is printed and swallowed; beans added before the failing element stay in
		// the list, so a missing key in element 3 leaves elements 0 to 2.
		e.printStackTrace();

	}
}
	
	/**
	 * Replaces jiao_tong_news2 with title, content, issue, writer, link and the "pageNo" value as
	 * count_page for each element; jiaotong_bao_data_fenye appends further pages to this same
	 * list.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data1(String valueString){
		try {
			Constant.jiao_tong_news2.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setWriter(object.get("writer")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news2.add(newsBean);
			}
		
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Replaces jiao_tong_news3; unlike jiaotong_bao_data, the date arrives split into "nian",
	 * "yue" and "ri", and the week is read from "xinqi" rather than "week".
	 * jiaotong_bao_data_refresh appends to this list with the same mapping.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data2(String valueString){
		try {
			Constant.jiao_tong_news3.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setZong_qi(object.get("endrootcl")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setNian(object.get("nian")+"");
				newsBean.setYue(object.get("yue")+"");
				newsBean.setRi(object.get("ri")+"");
				newsBean.setWeek(object.get("xinqi")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news3.add(newsBean);
			}
		
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Same mapping as jiaotong_bao_data1 but without clearing, so each call appends a page to
	 * jiao_tong_news2; running it before jiaotong_bao_data1, or twice with one page, adds the
	 * items after the existing entries, repeats included.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data_fenye(String valueString){
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setWriter(object.get("writer")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news2.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Appends to jiao_tong_news3 with the mapping of jiaotong_bao_data2 and never clears it, so
	 * the list grows by one bean per element on every call.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data_refresh(String valueString){
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setZong_qi(object.get("endrootcl")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setNian(object.get("nian")+"");
				newsBean.setYue(object.get("yue")+"");
				newsBean.setRi(object.get("ri")+"");
				newsBean.setWeek(object.get("xinqi")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news3.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Replaces jiao_tong_news4 using the same fields as jiaotong_bao_data1;
	 * jiaotong_bao_data_wang_qi_fenye appends later pages to it.
	 */
	public static void jiaotong_bao_data_wang_qi(String valueString){
		try {
			Constant.jiao_tong_news4.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setWriter(object.get("writer")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news4.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Appends to jiao_tong_news4 without clearing; jiaotong_bao_data_wang_qi has to run first for
	 * the list to begin at the first page.
	 */
	@SuppressWarnings("static-access")
	public static void jiaotong_bao_data_wang_qi_fenye(String valueString){
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setDang_qian_qi(object.get("qk_rot")+"");
				newsBean.setWriter(object.get("writer")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setCount_page(object.get("pageNo")+"");
				Constant.jiao_tong_news4.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	

	/**
	 * Appends to main_list_data, reading "page", "newsid", title, link, datetime, "pic" as the
	 * image and content. It never clears, so repeated calls keep extending a list that only
	 * refresh_news_data clears.
	 */
	public static void news_data(String valueString) {
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setTitle(object.get("title")+"");
			    newsBean.setLink(object.get("link")+"");
			    newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as news_data, appending to main2_list_data; refresh_news_data2 is the method
	 * that clears this list.
	 */
	public static void news_data2(String valueString) {
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setTitle(object.get("title")+"");
			    newsBean.setLink(object.get("link")+"");
			    newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main2_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Like news_data but also stores "classid"; appends to main3_list_data, which
	 * refresh_news_data3 clears and refills with the identical mapping.
	 */
	public static void news_data3(String valueString) {
		try {

			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setClassid(object.get("classid")+"");
				newsBean.setTitle(object.get("title")+"");
			    newsBean.setLink(object.get("link")+"");
			    newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main3_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as news_data3, appending to main4_list_data; refresh_news_data4 is its clearing
	 * counterpart.
	 */
	public static void news_data4(String valueString) {
		try {

			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setClassid(object.get("classid")+"");
				newsBean.setTitle(object.get("title")+"");
			    newsBean.setLink(object.get("link")+"");
			    newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main4_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as news_data, without classid, appending to main5_list_data; refresh_news_data5
	 * clears and refills it.
	 */
	public static void news_data5(String valueString) {
		
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setTitle(object.get("title")+"");
			    newsBean.setLink(object.get("link")+"");
			    newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main5_list_data.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Replaces main_list_data from a root holding "url", "imagesurl" and a "data" array. Every
	 * bean gets the same root url as its link, and its image path is imagesurl followed by the
	 * item's "picurl": "img/" plus "a.jpg" gives "img/a.jpg".
	 */
	public static void refresh_news_data(String valueString) {
		try {
			Constant.main_list_data.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
		    String imagesurl=json.get("imagesurl")+"";
			// The same input is parsed a second time; both objects have equal content, so the
			// array comes from the same root as url and imagesurl.
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");
				newsBean.setTitle(object.get("newstitle")+"");
			    newsBean.setLink(url);
			    newsBean.setDatetime(object.get("creattime")+"");
				newsBean.setImg_url(imagesurl+object.get("picurl")+"");
				// Items carry no page or content fields in this mapping, so those bean fields stay
				// unset here.
				Constant.main_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * 领导访谈的数据的解析
	 */
	public static void lingdao_fangtan_data(String valueString) {
		
		// Reads a single root object rather than an array, so hd_list_data ends with at most one
		// bean. The whole raw input is printed before parsing.
		try {
			Constant.hd_list_data.clear();
			System.out.println(valueString);
			MainNewsBean  newsBean=new MainNewsBean();
		    JSONObject json=new JSONObject(valueString);
		    String id=json.get("id")+"";
		    String leader=json.get("leader")+"";
		    String duty=json.get("duty")+"";
		    String leader2=json.get("leader2")+"";
		    String duty2=json.get("duty2")+"";
		    String leader3=json.get("leader3")+"";
			String duty3=json.get("duty3")+"";
		    String title=json.get("title")+"";//标题
		    String picurl=json.get("picurl")+"";//图片
		    String imagesurl=json.get("imagesurl")+"";
		    String wurl=json.get("url")+"";//连接
		    String ftdate=json.get("ftdate")+"";//时间
		    String desc=json.get("desc")+"";//介绍
		    newsBean.setId(id);
			// The three leader and duty values are joined with no separator: "A", "x", "B", "y",
			// "C", "z" become "AxByCz". A missing key throws earlier, before the bean is added, so
			// the cleared list stays empty.
			newsBean.setLingdao(leader+duty+leader2+duty2+leader3+duty3);
			newsBean.setDesc(desc);
			newsBean.setTitle(title);
			// The link is the url value followed by the id, so "u/" and "7" give "u/7".
			newsBean.setLink(wurl+id);
			newsBean.setDatetime(ftdate);
			newsBean.setImg_url(imagesurl+picurl);
			Constant.hd_list_data.add(newsBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same parsing as lingdao_fangtan_data, writing its single bean to hd_list_data1, and without
	 * printing the input.
	 */
	public static void wszb_data(String valueString) {
		
		try {

			Constant.hd_list_data1.clear();
			MainNewsBean  newsBean=new MainNewsBean();
		    JSONObject json=new JSONObject(valueString);
		    String id=json.get("id")+"";
		    String leader=json.get("leader")+"";
		    String duty=json.get("duty")+"";
		    String leader2=json.get("leader2")+"";
		    String duty2=json.get("duty2")+"";
		    String leader3=json.get("leader3")+"";
			String duty3=json.get("duty3")+"";
		    String title=json.get("title")+"";//标题
		    String picurl=json.get("picurl")+"";//图片
		    String imagesurl=json.get("imagesurl")+"";
		    String wurl=json.get("url")+"";//连接
		    String ftdate=json.get("ftdate")+"";//时间
		    String desc=json.get("desc")+"";//介绍
		    newsBean.setId(id);
			newsBean.setLingdao(leader+duty+leader2+duty2+leader3+duty3);
			newsBean.setDesc(desc);
			newsBean.setTitle(title);
			newsBean.setLink(wurl+id);
			newsBean.setDatetime(ftdate);
			newsBean.setImg_url(imagesurl+picurl);
			Constant.hd_list_data1.add(newsBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 意见收集的数据的解析
	 */
	public static void yjsj_data(String valueString) {
	
		// Replaces hd_list_data2 from a "data" array, reading the title from the key "Titile" as
		// spelled. Each link is the root url followed by the item's id. The datetime is set to an
		// empty string rather than read from the input.
		try {
			Constant.hd_list_data2.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
		    System.out.println("连接：======="+url);//连接
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("Titile")+"");
				// url is already a String, so the id value is concatenated directly: url "u=" and
				// id 15 give "u=15".
				newsBean.setLink(url+object.get("id"));
				newsBean.setDatetime("");
				Constant.hd_list_data2.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same mapping as yjsj_data, including the "Titile" key and url-plus-id links, but writing to
	 * hd_list_data3.
	 */
	public static void zxts_data(String valueString) {
		
		try {
			Constant.hd_list_data3.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
		    System.out.println("连接：======="+url);//连接
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("Titile")+"");
				newsBean.setLink(url+object.get("id"));
				newsBean.setDatetime("");
				Constant.hd_list_data3.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Replaces main2_list_data from a "data" array, with id, "newstitle", "creattime" and the same
	 * root url as every bean's link. A separator line and the url are printed on each call.
	 */
	public static void refresh_news_data2(String valueString) {
		try {
			System.out.println("---------------------------------------");
			Constant.main2_list_data.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
		    System.out.println("连接：======="+url);//连接
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same mapping as refresh_news_data2 but into main2_list_data1, and without printing.
	 */
	public static void refresh_news_data21(String valueString) {
		try {
			
			Constant.main2_list_data1.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data1.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as refresh_news_data2, replacing main2_list_data2.
	 */
	public static void refresh_news_data22(String valueString) {
		try {
			Constant.main2_list_data2.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data2.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as refresh_news_data2, replacing main2_list_data3.
	 */
	public static void refresh_news_data23(String valueString) {
		try {
			Constant.main2_list_data3.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data3.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as refresh_news_data2, replacing main2_list_data4.
	 */
	public static void refresh_news_data24(String valueString) {
		try {
			Constant.main2_list_data4.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data4.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Same mapping as refresh_news_data2, replacing main2_list_data5.
	 */
	public static void refresh_news_data25(String valueString) {
		try {
			Constant.main2_list_data5.clear();
		    JSONObject json=new JSONObject(valueString);
		    String url=json.get("url")+"";
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("id")+"");;
				newsBean.setTitle(object.get("newstitle")+"");
				newsBean.setLink(url);
				newsBean.setDatetime(object.get("creattime")+"");
				Constant.main2_list_data5.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * The root here must be a JSON array, not an object, so input shaped like the other responses
	 * makes the constructor throw and bm_list_cxxk stays empty. Each element supplies chehao,
	 * jianhu, tongxingzhenghao and tognxingshiduan, read under exactly those key spellings.
	 */
	public static void bm_cxxk_data(String valueString) {
		
		try {
			Constant.bm_list_cxxk.clear();
			JSONArray jsonArray = new JSONArray(valueString);
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setChehao(object.get("chehao")+"");;
				newsBean.setJianhu(object.get("jianhu")+"");
				newsBean.setTongxingzhenghao(object.get("tongxingzhenghao")+"");
				newsBean.setTognxingshiduan(object.get("tognxingshiduan")+"");
				Constant.bm_list_cxxk.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();;
		}
	}
	
	/**
	 * Replaces main3_list_data with the mapping of news_data3, classid included; news_data3 then
	 * appends later pages to the list this fills.
	 */
	public static void refresh_news_data3(String valueString) {
		try {
			Constant.main3_list_data.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setClassid(object.get("classid")+"");
				newsBean.setTitle(object.get("title")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main3_list_data.add(newsBean);
			}

			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Replaces main4_list_data with the mapping of news_data4, which appends later pages to it.
	 */
	public static void refresh_news_data4(String valueString) {
		try {
			Constant.main4_list_data.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setClassid(object.get("classid")+"");
				newsBean.setTitle(object.get("title")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main4_list_data.add(newsBean);
			}


			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Replaces main5_list_data with the mapping of news_data5, without classid.
	 */
	public static void refresh_news_data5(String valueString) {
		try {
			Constant.main5_list_data.clear();
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("newslist");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setCount_page(object.get("page")+"");
				newsBean.setId(object.get("newsid")+"");
				newsBean.setTitle(object.get("title")+"");
				newsBean.setLink(object.get("link")+"");
				newsBean.setDatetime(object.get("datetime")+"");
				newsBean.setImg_url(object.get("pic")+"");
				newsBean.setContent(object.get("content")+"");
				Constant.main5_list_data.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Replaces list_speed with one MapBean per "lukuang" element, reading date, content, finished
	 * flag, type and "lkinfocontent". Lat and lon are set to empty strings, not read from the
	 * input.
	 */
	public static void speed_data(String valueString) {
		
		try {
			Constant.list_speed.clear();
		    JSONObject json=new JSONObject(valueString);
			JSONArray jsonArray = json.getJSONArray("lukuang");
			for (int i = 0; i < jsonArray.length(); i++) {
				MapBean bean=new MapBean();
				JSONObject object = jsonArray.getJSONObject(i);
				bean.setTime(object.get("lkdate")+"");
				String content=object.get("lkcontent")+"";
				bean.setContent(content);
				bean.setFinished(object.get("lkisfinished")+"");
				bean.setLktype(object.get("lktype")+"");
				bean.setFocontent(object.get("lkinfocontent")+"");
				bean.setLat("");
				bean.setLon("");
				Constant.list_speed.add(bean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * 路况信息的数据的解析
	 */	
	public static void common_data(String valueString) {
		
		// Fills list_near with date, content and type only; the finished flag and info content are
		// never set here, unlike in speed_data.
		try {
			Constant.list_near.clear();
		    JSONObject json=new JSONObject(valueString);
			JSONArray jsonArray = json.getJSONArray("lukuang");
			for (int i = 0; i < jsonArray.length(); i++) {
				MapBean bean=new MapBean();
				JSONObject object = jsonArray.getJSONObject(i);
				bean.setTime(object.get("lkdate")+"");
				String content=object.get("lkcontent")+"";
				bean.setContent(content);
				bean.setLktype(object.get("lktype")+"");
				bean.setLat("");
				bean.setLon("");
				Constant.list_near.add(bean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * 路况信息的数据的解析
	 */	
	public static void common_datax(String valueString) {
		// The clear runs outside the try, so list_near1 is emptied even when the input then fails
		// to parse. Beans here also get the finished flag, which common_data skips.
		Constant.list_near1.clear();
		try {
		    JSONObject json=new JSONObject(valueString);
			JSONArray jsonArray = json.getJSONArray("lukuang");
			for (int i = 0; i < jsonArray.length(); i++) {
				MapBean bean=new MapBean();
				JSONObject object = jsonArray.getJSONObject(i);
				bean.setTime(object.get("lkdate")+"");
				String content=object.get("lkcontent")+"";
				bean.setContent(content);
				bean.setFinished(object.get("lkisfinished")+"");
				bean.setLktype(object.get("lktype")+"");
				bean.setLat("");
				bean.setLon("");
				Constant.list_near1.add(bean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	
	/**
	 * 取第一个字符之后、第一个"+"之前的部分
	 */
	public static String to_code(String valueString) {
		
		 // Returns the characters from index 1 up to the first "+", dropping the first character:
		 // "A12+3" gives "12", and "A+1" gives "". With no "+", indexOf gives -1 and substring
		 // throws StringIndexOutOfBoundsException; a "+" at index 0 throws as well. Nothing here
		 // catches it.
		 int plus = valueString.indexOf("+");
	     String code= valueString.substring(1,plus);
		 return code;
	}
	
	/**
	 * 交通报
	 */
	@SuppressWarnings("static-access")
	public static void jtb_liebiao(String valueString) {
		// Replaces jtb_list_data with one bean per "data" element; the root "pages" value is
		// copied onto every bean as count_page, so with pages 5 and ten items, all ten carry "5".
		// The clear sits outside the try, so it happens even for unparseable input.
		Constant.jtb_list_data.clear();
		try {
            // "pages" is read before the loop, so a root without it throws before any bean is
            // built and leaves the list empty.
            String pages=new JSONObject(valueString).get("pages")+"";
            
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setEndrootc(object.get("endrootcl")+"");
				newsBean.setQk_rot(object.get("qk_rot")+"");
				newsBean.setNian(object.get("nian")+"");
				newsBean.setYue(object.get("yue")+"");
				newsBean.setRi(object.get("ri")+"");
				newsBean.setImg_url(object.get("pdf_pic")+"");
				newsBean.setWeek(object.get("xinqi")+"");
				newsBean.setLink(object.get("linkurl")+"");
				newsBean.setCount_page(pages);
				Constant.jtb_list_data.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * Replaces jtb_list_data2 with the issue, "banshu" and the "pdf_pic" image of each element,
	 * after printing the raw input.
	 */
	@SuppressWarnings("static-access")
	public static void jtb_geliebiao(String valueString) {
		Constant.jtb_list_data2.clear();
		System.out.println("王五：=="+valueString);
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setQk_rot(object.get("qk_rot")+"");
				newsBean.setBanshu(object.get("banshu")+"");
				newsBean.setImg_url(object.get("pdf_pic")+"");
				Constant.jtb_list_data2.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces jtb_list_data3 with the id from "news_id", title, content and writer of each
	 * element, after printing the raw input.
	 */
	@SuppressWarnings("static-access")
	public static void jtb_content(String valueString) {
		Constant.jtb_list_data3.clear();
		System.out.println("王五：=="+valueString);
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("news_id")+"");
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setWriter(object.get("writer")+"");
				Constant.jtb_list_data3.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same mapping as jtb_content, but it collects into a new local list and returns it, leaving
	 * Constant untouched. It never returns null: on failure it returns the beans read so far, or
	 * an empty list when the root or array cannot be parsed.
	 */
	public static List<MainNewsBean> jtb_content_new(String valueString) {
		List<MainNewsBean> data=new ArrayList<MainNewsBean>();
		System.out.println("王五：============================"+valueString);
		try {
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setId(object.get("news_id")+"");
				newsBean.setTitle(object.get("title")+"");
				newsBean.setContent(object.get("content")+"");
				newsBean.setWriter(object.get("writer")+"");
				data.add(newsBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	/**
	 * 交通报列表，追加到已有数据后，不清空
	 */
	@SuppressWarnings("static-access")
	public static void jtb_liebiaom(String valueString) {
		
		// Same mapping as jtb_liebiao, including the copied "pages" value, but without clearing,
		// so each call appends a page to jtb_list_data after what jtb_liebiao loaded.
		try {
            String pages=new JSONObject(valueString).get("pages")+"";
            
			JSONObject jsonObject = new JSONObject(valueString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				MainNewsBean  newsBean=new MainNewsBean();
				JSONObject object = jsonArray.getJSONObject(i);
				newsBean.setEndrootc(object.get("endrootcl")+"");
				newsBean.setQk_rot(object.get("qk_rot")+"");
				newsBean.setNian(object.get("nian")+"");
				newsBean.setYue(object.get("yue")+"");
				newsBean.setRi(object.get("ri")+"");
				newsBean.setImg_url(object.get("pdf_pic")+"");
				newsBean.setWeek(object.get("xinqi")+"");
				newsBean.setLink(object.get("linkurl")+"");
				newsBean.setCount_page(pages);
				Constant.jtb_list_data.add(newsBean);
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
}
