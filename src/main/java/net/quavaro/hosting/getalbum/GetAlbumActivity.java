/*
 * Lets the user pick up to a caller-given number of device images from a square grid and hands the
 * picks back to the caller. onCreate reads the limit and any earlier picks from the intent extras.
 * It then loads every external image from MediaStore, newest first, into photoReadyArr, leaving
 * out paths already picked, and starts BackProgress to decode thumbnails off the main thread.
 * Thumbnails go into bitmapArr keyed by the image id as a string, and each entity's loaded flag
 * tells the adapter whether a cached bitmap exists. Tapping a cell toggles its checked flag within
 * the limit, and the OK button returns the checked entities as the result.
 */
package net.quavaro.hosting.getalbum;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

public class GetAlbumActivity extends Activity
{
	/**
	 * Images shown in the grid, in MediaStore order; grid positions index straight into this list,
	 * and its checked flags hold the selection.
	 */
	private ArrayList<AlbumEntity> photoReadyArr        = new ArrayList<AlbumEntity>();
	/**
	 * Thumbnail cache keyed by String.valueOf(file id); the background task writes it, getView
	 * reads it, and onDestroy clears and nulls it.
	 */
	private HashMap<String, Bitmap> bitmapArr           = new HashMap<String, Bitmap>();
	/**
	 * Entities picked earlier, passed in under alreadyChooseArr; the query uses them only to
	 * filter out matching paths.
	 */
	private ArrayList<AlbumEntity>  alreadyChooseArr	= new ArrayList<AlbumEntity>();
	private int maxSelection;
	private GridView  gridView;
	private TextView okBtn;
	private ImageAdapter  mAdapter;
	private BackProgress  backAgent;
	/**
	 * Built with the activity on the main thread, so runnables posted from BackProgress run there
	 * and may touch the adapter.
	 */
	private Handler mHandler  = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getalbum_activity);
		
		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 for a missing max extra as well, so a missing or zero limit closes the
		// screen with a message.
		if (bundle.getInt("max") == 0)
		{
			finish();
			Ctoast.show("未设置选择张数",Toast.LENGTH_LONG);
			Clog.log("未设置选择张数");
		}
		
		if(bundle.getSerializable("alreadyChooseArr") != null)
			alreadyChooseArr = (ArrayList<AlbumEntity>)bundle.getSerializable("alreadyChooseArr");
		maxSelection = bundle.getInt("max");
		
		gridView = (GridView)findViewById(R.id.gridView);
		okBtn = (TextView)findViewById(R.id.okbtn);
		
		mAdapter = new ImageAdapter(this);
		gridView.setAdapter(mAdapter);
		
		// The list is filled before the task starts, because BackProgress walks photoReadyArr by
		// index.
		getAllSDImageFolder();

		backAgent = new BackProgress();
		backAgent.execute(0);
		
		okBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only entities whose checked flag is set are returned, each tagged with from =
				// album; result code 0 carries them under imgResult.
				ArrayList<AlbumEntity> postArr = new ArrayList<AlbumEntity>();
				for(AlbumEntity cont : photoReadyArr)
				{
					if(cont.isChecked())
					{
						cont.setFrom("album");
						postArr.add(cont);
					}
				}
				
				Intent intent = new Intent();
				intent.putExtra("imgResult", postArr);
				setResult(0, intent);
				finish();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				boolean isChecked = photoReadyArr.get(position).isChecked();
					
				if(isChecked)
				{
					// The checker icon is changed on the tapped view itself, so the grid is not
					// redrawn.
					photoReadyArr.get(position).setChecked(false);
					((ImageView)view.findViewById(R.id.checker)).setImageResource(R.drawable.photocheck0);
				}
				else
				{
					// Starts at one to count the tap being made: with max 3 and three already
					// checked, counter reaches 4 and the tap is refused with a toast.
					int counter = 1;
					for(AlbumEntity cont : photoReadyArr)
					{
						if(cont.isChecked())
						{
							counter ++;
						}
					}
					if(counter > maxSelection)
						Ctoast.show("只能选择"+maxSelection+"张图片",Toast.LENGTH_LONG);
					else
					{
						photoReadyArr.get(position).setChecked(true);
						((ImageView)view.findViewById(R.id.checker)).setImageResource(R.drawable.photocheck1);
					}
				}
			}
		});
	}
	
	/** 图片网格的适配器 */
	private class ImageAdapter extends BaseAdapter
	{
		private final GetAlbumActivity mActivity;
		public ImageAdapter(GetAlbumActivity act)
		{
			mActivity = act;
		}
		public int getCount()
		{
			// The adapter reads the activity's list directly, so any change shows only after
			// notifyDataSetChanged.
			return mActivity.photoReadyArr.size();
		}
		public Object getItem(int position)
		{
			return null;
		}
		public long getItemId(int position)
		{
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			
			if(convertView == null)
			{
				convertView = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.getalbum_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.img);
				
				// Each cell is a square a quarter of the width stored in App, so four cells fill a
				// row.
				int width = App.getInstance().width/4;
				
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width,width);
				convertView.setLayoutParams(lp);
				convertView.setTag(holder);
			}
			else
			{
				// Reused cells get the same square size again before their holder is read.
				int width = App.getInstance().width/4;
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width,width);
				convertView.setLayoutParams(lp);
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// A cell with no finished thumbnail is cleared, so a recycled view never keeps another
			// image's bitmap.
			if(photoReadyArr.get(position).isImgLoaded())
				holder.imageView.setImageBitmap(bitmapArr.get(String.valueOf(photoReadyArr.get(position).getFileId())));
			else
				holder.imageView.setImageBitmap(null);
			
			// The checker is looked up on every bind, since the holder keeps only the image view.
			ImageView checker = (ImageView)convertView.findViewById(R.id.checker);
			boolean isChecked = photoReadyArr.get(position).isChecked();
			if(isChecked)
				checker.setImageResource(R.drawable.photocheck1);
			else
				checker.setImageResource(R.drawable.photocheck0);
			
			return convertView;
		}
		
		private class ViewHolder
		{
			ImageView imageView;
		}
	}
	
	/**
	 * Makes one pass over the list, decoding a 100x100 thumbnail for each image not yet in the
	 * cache.
	 */
	public class BackProgress extends AsyncTask
	{
		@Override
		protected Object doInBackground(Object... arg0)
		{
			for(int i=0; i<photoReadyArr.size(); i++)
			{
				AlbumEntity cont = photoReadyArr.get(i);
				Bitmap bm = bitmapArr.get(String.valueOf(cont.getFileId()));
				String imgId = String.valueOf(cont.getFileId());
				if(bm == null && !imgId.isEmpty())
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					try
					{
						// An OutOfMemoryError here skips this image: its loaded flag stays false,
						// its cell stays blank, and the loop goes on.
						Bitmap imgBitmap = getImageThumbnail(cont.getPath(), 100, 100);
						if(bitmapArr != null)
						{
							bitmapArr.put(imgId, imgBitmap);
							photoReadyArr.get(i).setImgLoaded(true);
						}
						// Posts a redraw after each thumbnail; the null check on mAdapter makes a
						// post that runs after onDestroy do nothing.
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if(mAdapter != null)
								{
									mAdapter.notifyDataSetChanged();
								}
							}
						});
					}
					catch(OutOfMemoryError e)
					{
						System.gc();
						Clog.log("oom");
					}
				}
			}
			return null;
		}
	}
	
	/**
	 * 获取手机内存储卡的所有图片
	 */
	private void getAllSDImageFolder()
	{
		// Queries the id, folder id and name, file name and file path of every external image,
		// sorted by date_added, newest first.
		String[] queryParams = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor queryCursor = MediaStore.Images.Media.query(getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queryParams, null, null,
				"date_added DESC");
		// A null cursor leaves the list empty, and the grid shows nothing.
		if (queryCursor == null)
		{}
		else
		{
			while (queryCursor.moveToNext())
			{
				AlbumEntity albumImg = new AlbumEntity();
				albumImg.setFolderId(queryCursor.getString(queryCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
				albumImg.setFolder(queryCursor.getString(queryCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
				albumImg.setFileId(queryCursor.getLong(queryCursor.getColumnIndex(MediaStore.Images.Media._ID)));
				albumImg.setFileName(queryCursor.getString(queryCursor
						.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
				albumImg.setPath(queryCursor.getString(queryCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				
				//跳过已经选过的图片
				int repeat = 0;
				// Paths are compared exactly; a match among the earlier picks keeps the image out
				// of the grid.
				for(AlbumEntity entity : alreadyChooseArr)
				{
					if(entity.getPath().equals(albumImg.getPath()))
					{
						repeat ++;
						break;
					}
				}
				if(repeat == 0)
					photoReadyArr.add(albumImg);
			}
			if (!queryCursor.isClosed())
			{
				queryCursor.close();
			}
		}
	}
	
	@Override
    protected void onDestroy()
    {
		Clog.log("GetAlbumActivity is destory");
		// Asks the task to stop; mAdapter is nulled so that any redraw still queued does nothing.
		if(backAgent != null)
			backAgent.cancel(true);
		gridView = null;
		mAdapter = null;
		bitmapArr.clear();
		System.gc();
		bitmapArr = null;
        super.onDestroy();
    }
	
	/**
	 * Decodes imagePath into a thumbnail of exactly width by height. A bounds-only pass reads the
	 * image size, and the sample size is the smaller of the two whole-number ratios, so the
	 * decoded bitmap still covers the target on both sides. ThumbnailUtils then center-crops it.
	 * For a 4000x3000 photo at 100x100 the ratios are 40 and 30; the decoder rounds 30 down to 16,
	 * decodes about 250x187, and crops that to 100x100.
	 */
	private android.graphics.Bitmap getImageThumbnail(String imagePath, int width, int height)
	{
		android.graphics.Bitmap bitmap = null;
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// 获取这个图片的宽和高，注意此处的bitmap为null
		bitmap = android.graphics.BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false; // 设为 false
		// 计算缩放比
		int h = options.outHeight;
		int w = options.outWidth;
		int beWidth = w / width;
		int beHeight = h / height;
		int be = 1;
		if (beWidth < beHeight)
		{
			be = beWidth;
		}
		else
		{
			be = beHeight;
		}
		// An image smaller than the target on either side gives a ratio of 0, and sample size 1
		// decodes it at full size.
		if (be <= 0)
		{
			be = 1;
		}
		options.inSampleSize = be;
		// 重新读入图片，读取缩放后的bitmap，注意这次要把 options.inJustDecodeBounds 设为 false
		try
		{
			bitmap = android.graphics.BitmapFactory.decodeFile(imagePath,
					options);
		}
		catch (OutOfMemoryError e)
		{
			// If the scaled decode runs out of memory, the screen is closed with a message.
			Ctoast.show("内存不足", Toast.LENGTH_SHORT);
			finish();
		}
		// 利用 ThumbnailUtils 来创建缩略图，这里要指定要缩放哪个Bitmap对象
		bitmap = android.media.ThumbnailUtils.extractThumbnail(bitmap, width,
				height,
				android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
