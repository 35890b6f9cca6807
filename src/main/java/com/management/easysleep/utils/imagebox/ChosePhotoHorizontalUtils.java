/*
 * Drives a horizontal RecyclerView of picked photos backed by a list of SelectPhotoBean entries,
 * where type 0 marks the add button and type 1 an added image. The first constructor starts with
 * only the add button, and the second shows a caller-supplied list. orderAgain inserts new paths
 * just before the add button, and a child click removes an entry. getComitPhotoData gathers the
 * image paths for submission. Item taps are passed to the caller through RcvItemClickListener.
 */
package com.management.easysleep.utils.imagebox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.management.easysleep.R;
import com.management.easysleep.adapter.PublicSelectPhotoRCVAdapter;
import com.management.easysleep.entity.SelectPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class ChosePhotoHorizontalUtils {
    private Context context;
    private RecyclerView mPhotoRCV;
    private List<SelectPhotoBean> photoData; //图片列表
    /**
     * The add-button entry, set only by initRcvPhoto and appended back to the end of the list each
     * time an image is added.
     */
    private SelectPhotoBean photoBtn;
    private SelectPhotoBean photoBean;
    public int type; // 0 表示 + 号 1 表示单点查看大图   2 表示删除图片
    private RcvItemClickListener listener;

    public ChosePhotoHorizontalUtils(RecyclerView mPhotoRCV, RcvItemClickListener listener, Context context) {
        this.mPhotoRCV = mPhotoRCV;
        this.context = context;
        this.listener = listener;
        // type must be set before initRcvPhoto runs, because initData hands it to the adapter when
        // creating it.
        type = 0;
        initRcvPhoto();
    }


    /***
     * @param mPhotoRCV
     * @param list         展示的图片数据
     * @param listener     图片点击事件的监听
     * @param context
     */
    public ChosePhotoHorizontalUtils(RecyclerView mPhotoRCV, List<SelectPhotoBean> list, RcvItemClickListener listener, Context context) {
        this.mPhotoRCV = mPhotoRCV;
        this.context = context;
        this.listener = listener;
        photoData = list;
        // The caller's list is shown as given, with no add-button entry, and photoBtn stays unset.
        type = 1;
        initData();
    }

    public List<SelectPhotoBean> getPhotoData() {
        return photoData;
    }

    public void setPhotoData(List<SelectPhotoBean> photoData) {
        this.photoData = photoData;
    }

    /***
     * + 号的展示
     */
    public void initRcvPhoto() {
        photoData = new ArrayList<>();
        photoBtn = new SelectPhotoBean(0, R.mipmap.luntan_addpic);
        photoData.add(photoBtn);
        initData();
    }

    private void initData() {
        initListener();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPhotoRCV.setLayoutManager(mLayoutManager);
        // The type chosen by the constructor is passed to the adapter along with photoData and the
        // item layout.
        mPhotoRCV.setAdapter(new PublicSelectPhotoRCVAdapter(R.layout.select_photo_item, photoData, type));
    }

    /***
     * @param imagePath 添加的图片
     */
    public void orderAgain(String imagePath) {
        photoBean = new SelectPhotoBean(1, imagePath);
        // This expects the last entry to be the add button: it is removed, the image is appended,
        // and the button goes back at the end, so [img1, add] plus p becomes [img1, p, add]. It
        // needs the list built by the first constructor, where photoBtn is set.
        photoData.remove(photoData.size() - 1);
        photoData.add(photoBean);
        photoData.add(photoBtn);
        mPhotoRCV.getAdapter().notifyDataSetChanged();
    }

    public void initListener() {

        mPhotoRCV.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With type 1 or 2 every tap is forwarded. With type 0, only a tap on an entry of
                // type 0 (the add button) reaches the listener, and taps on images are ignored.
                if (type == 1 || type == 2)
                    listener.onItemClick(position);
                else {
                    if (photoData.get(position).type == 0) {
                        listener.onItemClick(position);
                    }
                }
            }
        });

        mPhotoRCV.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on an item's child view removes the entry at that position and redraws
                // the whole list.
                photoData.remove(position);
                mPhotoRCV.getAdapter().notifyDataSetChanged();
            }
        });

    }


    /**
     * Receives the adapter position of each tap that initListener forwards.
     */
    public interface RcvItemClickListener {
        void onItemClick(int position);
    }

    public List<String> getComitPhotoData() {
        List<String> imagePathList=new ArrayList<>();
        // A one-entry list returns an empty result. Otherwise each entry whose type is not 0
        // contributes its imagePath, in list order.
        if(photoData.size()==1){
            return imagePathList;
        }else {
            for (SelectPhotoBean bean:photoData) {
                if(bean.type!=0){
                    imagePathList.add(bean.imagePath);
                }
            }
        }
        return imagePathList;
    }
}
