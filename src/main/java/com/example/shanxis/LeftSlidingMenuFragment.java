/*
 * Builds the left menu that several screens share and forwards each item tap to the activity
 * hosting it. onClick turns the tapped view into a code from 1 to 5. switchFragment then reads
 * Constant.page to choose which activity class to cast the host to before calling its
 * switchContent. Each hosting screen must set Constant.page to its own number beforehand, as
 * HuDongActivity does with 2.
 */
package com.example.shanxis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.flip.demo.NewsPapeActivity;
import com.client.util.Constant;

/**
 * 滑动菜单视图
 * @ClassName: LeftSlidingMenuFragment 
 * @Description: 滑动菜单视图
 */
public class LeftSlidingMenuFragment extends Fragment implements View.OnClickListener{
	/**
	 * Each of these views, found in onCreateView, gets this fragment as its click listener.
	 */
	TextView jie_shao,versions_id,guang_zhu_weib,wangzhi,tel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_left_fragment, container, false);
        jie_shao = (TextView)view.findViewById(R.id.jie_shao);
        versions_id = (TextView)view.findViewById(R.id.versions_id);
        guang_zhu_weib = (TextView)view.findViewById(R.id.guang_zhu_weib);
        wangzhi = (TextView)view.findViewById(R.id.wangzhi);
        tel = (TextView)view.findViewById(R.id.tel);
        jie_shao.setOnClickListener(this);
        versions_id.setOnClickListener(this);
        guang_zhu_weib.setOnClickListener(this);
        wangzhi.setOnClickListener(this);
        tel.setOnClickListener(this);
        System.out.println();
        return view;
    }
    
    @Override
	public void onClick(View v) {
		// page stays 0 for any view outside the switch, and the check below then skips
		// switchFragment. The codes do not follow view order: versions_id gives 3, wangzhi 4 and
		// tel 5.
		int page = 0;
		switch(v.getId()){
		case R.id.jie_shao:
			page = 1;
			break;
		case R.id.guang_zhu_weib:
			page = 2;
			break;
		case R.id.wangzhi:
			page = 4;
			break;
		case R.id.tel:
			page = 5;
			break;
		case R.id.versions_id://检查版本
			page = 3;
			break;
		}
		if (page > 0)
			switchFragment(page);
	}
	/**
	 * 交给当前界面处理菜单选择
	 * @param page
	 */
	private void switchFragment(int page){
		// getActivity returns null once the fragment is detached, so a tap at that point does
		// nothing.
		if(getActivity() == null){
			return;
		}
		// The cast has to match the hosting activity; with Constant.page at 2 the host is treated
		// as HuDongActivity. Any value outside 0 to 6 calls nothing.
		if (Constant.page == 0){
			MainActivity fca = (MainActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 1){
			
			LineServeActivity fca = (LineServeActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 2){
			HuDongActivity fca = (HuDongActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 3){
			NewsPapeActivity fca = (NewsPapeActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 4){
			MapLineSpeedActivity fca = (MapLineSpeedActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 5){
			MapLineCommonActivity fca = (MapLineCommonActivity)getActivity();
			fca.switchContent(page);
		}else if (Constant.page == 6){
			GeneralActivity fca = (GeneralActivity)getActivity();
			fca.switchContent(page);
		}
	}
   
}
