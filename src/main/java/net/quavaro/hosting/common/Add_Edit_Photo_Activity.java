/*
 * Photo editing screen built on the inherited photo picker. It seeds the picker with the
 * AlbumEntity list passed as passdata, or with image URLs from imgUrlArr when that list is empty.
 * The sure view returns the current list under result with result code 7.
 */
package net.quavaro.hosting.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.Clog;

public class Add_Edit_Photo_Activity extends ActivityTakePhoto {
    private ArrayList<AlbumEntity> postArr = new ArrayList<AlbumEntity>();
    private ArrayList<String> urlArr = new ArrayList<String>();
    private TextView ensure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_photo_activity);
        Bundle bundle = getIntent().getExtras();
        // num sets the photo limit before initUI builds the photo area.
        photoLimit = bundle.getInt("num");
        initUI();
        postArr = (ArrayList<AlbumEntity>) bundle.getSerializable("passdata");
        int size = postArr.size();
        if (postArr.size() > 0) {
            // The passed list becomes the picker's list itself, so later adds and removals change
            // it. count rises once per entry but stops at photoLimit.
            postImgArr = postArr;
            for (int i = 0; i < postImgArr.size(); i++) {
                if (count < photoLimit) {
                    count++;
                }
                File file = new File(postImgArr.get(i).getPath());
                addBitmap(file, i);
            }
            //编辑的时候，自动加上一个默认图片
            Clog.log("count:" + count+"last:"+postArr.get(size-1).getPath().toString());
            // If the last entry has a real path (more than 3 characters), an empty AlbumEntity is
            // appended as the add slot: a limit of 3 with two photos gives count 2, and the slot
            // makes it 3.
            if (postArr.get(size - 1).getPath().toString().length() > 3 && count <= photoLimit) {
                postImgArr.add(new AlbumEntity());
                adapter.notifyDataSetChanged();
                count++;
            }
        } else {
            // Remote images are shown by URL with their list index.
            urlArr = (ArrayList<String>) bundle.getSerializable("imgUrlArr");
            for (int i = 0; i < urlArr.size(); i++) {
                addBitmapFromUrl(urlArr.get(i), i);
            }
        }
        ensure = (TextView) findViewById(R.id.sure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", postImgArr);
                intent.putExtras(bundle);
                setResult(7, intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imgAreaLayout = null;
        setContentView(R.layout.base_activity);
    }
}
