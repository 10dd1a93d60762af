/*
 * Shows the image file named by the "path" extra as a thumbnail, with OK and back buttons. OK
 * finishes with result code 1; back finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package net.quavaro.hosting.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.CtransUtil;

public class Preview_Photo_Activity extends ActivityBase {

	private ImageView img,ok,back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_photo_activity);
		
		img = (ImageView) findViewById(R.id.img);
		ok = (ImageView) findViewById(R.id.okbtn);
		back = (ImageView) findViewById(R.id.backbtn);
		
		ok.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				setResult(1,null);
				finish();
			}
			
		});
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		
		Bundle bundle = getIntent().getExtras();
		// An empty path skips loading and leaves the image view blank.
		if(!bundle.getString("path").equals("")){
			// The full decode only tests that the file is a readable image and is recycled right
			// after. The shown bitmap is a thumbnail built from the file's Uri, sized at 200dp
			// converted to pixels for this screen.
			Bitmap bit = BitmapFactory.decodeFile(bundle.getString("path"));
			File tmpf = new File(bundle.getString("path"));
			if(bit != null){
				Bitmap thumb = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(this, 200),this);
				bit.recycle();
				img.setImageBitmap(thumb);
			}
		}
	}
	
}
