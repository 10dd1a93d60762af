/*
 * Lists the replies to an outing, one text row each. Rows come from a list of GooutReplyEntity,
 * which refresh replaces with a new non-empty list and then redraws. A row with an empty parent id
 * shows as "name: content"; any other row also shows the istouser label and the addressee as
 * "tousername:", with the author's name left without a colon.
 */
package net.quavaro.hosting.goout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.GooutReplyEntity;

public class Goout_Reply_Adapter extends BaseAdapter
{
	private List<GooutReplyEntity> list;
	private LayoutInflater inflater;
	private Goout_Sign_List_Fragment fragment;
	private Context context;
	
	public Goout_Reply_Adapter(List<GooutReplyEntity> list, Context context, Goout_Sign_List_Fragment fragment)
	{
		this.list = list;
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	public void refresh(List<GooutReplyEntity> lista)
	{
		// An empty list is ignored, so the rows already shown stay on screen.
		if(lista.size() > 0)
		{
			list = lista;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Row views are inflated once and then reused, and the holder keeps their four text views.
		if(view == null)
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.goout_reply_comment_item, null);
			holder.istouser = (TextView)view.findViewById(R.id.istouser);
			holder.tvname = (TextView)view.findViewById(R.id.replyName);
			holder.tousername = (TextView)view.findViewById(R.id.tousername);
			holder.tvcontent = (TextView)view.findViewById(R.id.replyContent);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}
		
		GooutReplyEntity entity = list.get(position);
		// Visibility is set in both branches because a recycled row may have been the other kind.
		if(entity.getParentid().equals(""))
		{
			holder.istouser.setVisibility(View.GONE);
			holder.tvname.setText(entity.getName()+":");
			holder.tousername.setVisibility(View.GONE);
		}
		else
		{
			holder.istouser.setVisibility(View.VISIBLE);
			holder.tousername.setText(entity.getTousername()+":");
			holder.tousername.setVisibility(View.VISIBLE);
			holder.tvname.setText(entity.getName());
			
		}
		holder.tvcontent.setText(entity.getContent());
		return view;
	}
	public class ViewHolder
	{
		TextView tvname,istouser ,tousername,tvcontent;
	}
}
