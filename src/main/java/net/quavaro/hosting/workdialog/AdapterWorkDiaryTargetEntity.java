/*
 * Shows the list it is given and never changes it. Add and delete are only reported to
 * OnItemClicked, which must change the list and refresh. Editing needs both the custom flag and a
 * callback, so a null callback gives a read-only row with no add cell.
 */
package net.quavaro.hosting.workdialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.view.PeopleCircleView;
import net.quavaro.hosting.workdialog.bean.User;

/**
 * Horizontal row of a diary's receivers. When the sender picks the receivers (iscustom), each
 * person can be removed and a trailing add cell opens the people chooser; a fixed list from the
 * template is only shown.
 */
public class AdapterWorkDiaryTargetEntity extends RecyclerView.Adapter<AdapterWorkDiaryTargetEntity.ViewHolder> {
	private Context mContext;
	private ArrayList<User> list;
	private boolean isCustom;
	private OnItemClicked onItemClicked;

	public AdapterWorkDiaryTargetEntity(Context context, ArrayList<User> list, boolean isCustom, OnItemClicked onItemClicked) {
		this.mContext = context;
		this.list = list;
		this.isCustom = isCustom;
		this.onItemClicked = onItemClicked;
	}

	private boolean canEdit() {
		// Checking the callback as well means the add and delete handlers below never run with a
		// null onItemClicked.
		return isCustom && onItemClicked != null;
	}

	@Override
	public int getItemCount() {
		// Example: 3 receivers with editing allowed give 4 cells, the last being the add cell;
		// without editing the same list gives 3 cells.
		return list.size() + (canEdit() ? 1 : 0);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_workdiary_target, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.bind(position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		PeopleCircleView peopleView;
		View addView;

		ViewHolder(View itemView) {
			super(itemView);
			peopleView = (PeopleCircleView) itemView.findViewById(R.id.people_pcv);
			addView = itemView.findViewById(R.id.add_iv);
		}

		void bind(final int position) {
			// Holders are recycled between the add cell and people, so the visibility of both
			// views is set on every bind.
			if (position >= list.size()) {
				peopleView.setVisibility(View.GONE);
				addView.setVisibility(View.VISIBLE);
				addView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemClicked.addTargetman();
					}
				});
				return;
			}
			addView.setVisibility(View.GONE);
			peopleView.setVisibility(View.VISIBLE);
			User user = list.get(position);
			peopleView.setLogoUrl(mContext, user.getHeadUrl());
			peopleView.setName(user.getUsername());
			if (canEdit()) {
				peopleView.setDeleteClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is captured at bind time, so after removing an entry the
						// owner must refresh before the next tap, or a later cell reports an
						// outdated index.
						onItemClicked.deleteTargetMan(position);
					}
				});
			} else {
				// With editing off, no delete handler is passed on for this person.
				peopleView.setDeleteClick(null);
			}
		}
	}

	public interface OnItemClicked {
		void addTargetman();

		void deleteTargetMan(int position);
	}
}
