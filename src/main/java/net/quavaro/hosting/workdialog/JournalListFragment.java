/*
 * Shows a paged, pull-to-refresh list of journal entries of one of three kinds (received, sent, or
 * a filtered query), picked by an int fragment argument, and lets received entries be checked and
 * deleted. Pulling down calls onRefresh, which runs refreshData(true) to restart at page 1 and
 * replace the list; pulling up calls onLoadMore, which runs refreshData(false) to append the next
 * page until maxPager is reached. Each request callback first stops the spinner through
 * overRefresh, then updates the shared mDatas list that the inner adapter draws. Broadcasts link
 * the fragment to its host: it listens for the title's delete click and for journal change or
 * delete events, and it announces whether the title's delete button should show. Loads are started
 * by calling setRefreshing(true) on the layout, which leads back into onRefresh, so query() and a
 * successful delete both reload this way.
 */
package net.quavaro.hosting.workdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.recycledivider.RecycleViewDivider;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.Hook;
import net.quavaro.hosting.view.MarkView;
import net.quavaro.hosting.view.PeopleCircleView;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.Journal;
import net.quavaro.hosting.workdialog.bean.JournalContent;
import net.quavaro.hosting.workdialog.bean.Journals;
import net.quavaro.hosting.workdialog.bean.User;

import org.kymjs.kjframe.utils.DensityUtils;

public class JournalListFragment extends FragmentBase implements
		OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

	/**
	 * Bundle key whose int value 0, 1 or 2 selects RECEIVER, SEND or QUERY; a missing key reads as
	 * 0 and any other value also falls back to RECEIVER.
	 */
	public static final String EXTRA_JOURNAL_TYPE = "extra_journal_type";
	private JournalType mJournalType;
	RelativeLayout ivSun;
	TextView tvRefresh;
	RecyclerView swipeTarget;
	ImageView ivSuccess;
	Hook ivSuccessHook;
	TextView tvLoadMore;
	private View footer;
	private View header;
	SwipeToLoadLayout swipeToLoadLayout;
	JounalListAdapter mAdapter;
	CheckBox selectAllCB;
	TextView deleteTv;
	TextView finishTv;
	View deleteContainer;
	ActionReceiver deleteReceiver;

	/**
	 * Received from the host when its title delete button is pressed; only a RECEIVER list reacts,
	 * by entering check mode.
	 */
	public static final String ACTION_CLICK_TITLE_DELETE = "net.quavaro.hosting.journal_click_titile_delte";
	/**
	 * Carries a "changeOrDelete" extra: "change" comes with a parcelable "journal", "delete" comes
	 * with a "journalId" string.
	 */
	public static final String ACTION_JOURNAL_CHANGE = "net.quavaro.hosting.journal_change";
	/**
	 * Rows shown by the adapter. It is created in onViewCreated after initView, which is why the
	 * select-all listener, the adapter count and the receiver check it for null.
	 */
	List<Journal> mDatas;
	/**
	 * Pages loaded so far, so the next request asks for currPager + 1. It is reset to 0 on a top
	 * refresh and only increases when a page comes back non-empty.
	 */
	int currPager;
	// 最大页码
	int maxPager = -1;

	// 是否是发送的
	private boolean isQuerySendType = true;

	/**
	 * Filter values set by query() and sent as request parameters; they stay empty strings until a
	 * query is made.
	 */
	String peopleIds = "";
	String startTime = "";
	String overTime = "";
	String chooseModleId = "";
	String readStatus = "";
	/**
	 * When true, refreshData calls the comment and reply endpoints instead of the plain log lists.
	 */
	boolean checkedComment = false;

	/**
	 * Check mode of the received list: item checkboxes and the delete bar are shown only while
	 * this is true.
	 */
	boolean isShowCheck;

	/**
	 * getType and type(int) map to the int codes used in the fragment argument; for example
	 * type(1) gives SEND and type(5) gives RECEIVER.
	 */
	enum JournalType {
		RECEIVER, SEND, QUERY;
		int getType() {
			int type = 0;
			switch (this) {
			case RECEIVER:
				type = 0;
				break;
			case SEND:
				type = 1;
				break;
			case QUERY:
				type = 2;
				break;
			}
			return type;
		}

		static JournalType type(int type) {
			JournalType journalType;
			switch (type) {
			case 0:
				journalType = JournalType.RECEIVER;
				break;
			case 1:
				journalType = JournalType.SEND;
				break;
			case 2:
				journalType = JournalType.QUERY;
				break;
			default:
				journalType = JournalType.RECEIVER;
			}
			return journalType;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_journal, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments bundle must be set before the view is created, or getArguments() returns
		// null here.
		mJournalType = JournalType.type(getArguments().getInt(
				EXTRA_JOURNAL_TYPE));
		initView(view);
		mDatas = new ArrayList<>();
		registerShowDeleteReceiver();

		// Showing the refresh header starts the first load through onRefresh.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	private void initView(View view) {

		ivSun = (RelativeLayout) view.findViewById(R.id.iv_sun);
		tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
		swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
		ivSuccess = (ImageView) view.findViewById(R.id.ivSuccess);
		ivSuccessHook = (Hook) view.findViewById(R.id.ivSuccessHook);
		tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMore);
		swipeToLoadLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		mAdapter = new JounalListAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		swipeTarget.setLayoutManager(layoutManager);
		// Inserts a transparent 10dp gap between rows.
		swipeTarget.addItemDecoration(new RecycleViewDivider(getActivity(),
				LinearLayoutManager.VERTICAL, DensityUtils.dip2px(
						getActivity(), 10), getResources().getColor(
						R.color.no_color)));
		swipeTarget.setAdapter(mAdapter);
		footer = view.findViewById(R.id.swipe_load_more_footer);
		swipeToLoadLayout.setLoadMoreFooterView(footer);
		header = view.findViewById(R.id.swipe_refresh_header);
		swipeToLoadLayout.setRefreshHeaderView(header);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		deleteContainer = view.findViewById(R.id.delete_ll);
		selectAllCB = (CheckBox) view.findViewById(R.id.select_all_cb);
		deleteTv = (TextView) view.findViewById(R.id.delete);
		finishTv = (TextView) view.findViewById(R.id.finish);
		finishTv.setOnClickListener(this);
		// Select-all writes isChecked on every loaded item and rebinds; each row's checkbox then
		// takes that value in bindData.
		selectAllCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (mDatas != null) {
							for (Journal item : mDatas) {
								item.isChecked = isChecked;
							}
							mAdapter.notifyDataSetChanged();
						}
					}
				});

		deleteTv.setOnClickListener(this);

		// Only the received list supports deleting. isShowCheck starts false, so the bar is hidden
		// and the broadcast tells the title to show its delete button.
		if (mJournalType == JournalType.RECEIVER) {
			if (isShowCheck) {
				deleteContainer.setVisibility(View.VISIBLE);
			} else {
				deleteContainer.setVisibility(View.GONE);
			}
			sendShowDelete();
		}
	}

	/**
	 * True when the title's delete button should be visible: a received list that is not yet in
	 * check mode.
	 */
	public boolean isShowDelete() {
		return (mJournalType == JournalType.RECEIVER && !isShowCheck);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Joins checked comment ids with a trailing comma, e.g. items with commentid 7 and 9 give
		// "7,9,". No request is sent when nothing is checked.
		case R.id.delete:
			if (mDatas != null) {
				String deleteIds = "";
				for (Journal journal : mDatas) {
					if (journal.isChecked) {
						deleteIds += journal.getCommentid() + ",";
					}
				}
				if (!TextUtils.isEmpty(deleteIds)) {
					delete(deleteIds);
				}
			}

			break;
		// Leaves check mode, lets the title show delete again and rebinds to hide the checkboxes;
		// the items keep their isChecked flags.
		case R.id.finish:
			deleteContainer.setVisibility(View.GONE);
			isShowCheck = false;
			sendShowDelete();
			mAdapter.notifyDataSetChanged();
			break;

		}
	}

	/**
	 * Sends the joined ids as the "id" parameter. On success it starts a refresh so the deleted
	 * rows disappear; on failure it shows the server's message. Check mode stays on either way.
	 */
	private void delete(String commentids) {
		new BaseRequest<CommonBean>().send(new TypeToken<CommonBean>() {
		}, Config.DELETE_MY_ACCEPT_LOG, "",
				new BaseRequest.ResultCallback<CommonBean>() {
					@Override
					public void onError(String e) {
						Ctoast.show("数据错误", Toast.LENGTH_SHORT);
					}

					@Override
					public void onResult(CommonBean result) {
						if (result.isSuccess()) {
							Ctoast.show("删除成功", Toast.LENGTH_LONG);
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									swipeToLoadLayout.setRefreshing(true);
								}
							});
						} else {
							Ctoast.show(result.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}, new String[] { commentids }, "id");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sent lists (SEND, or QUERY in send mode) reload on every resume unless a refresh is
		// already running; received lists reload only on create, query, delete or a pull.
		if (((mJournalType == JournalType.QUERY && isQuerySendType) || mJournalType == JournalType.SEND)
				&& !swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(true);
		}
	}

	@Override
	public void onLoadMore() {
		refreshData(false);
	}

	@Override
	public void onRefresh() {
		refreshData(true);
	}

	/**
	 * A top refresh resets to page 0 so the request asks for page 1. Load more stops once
	 * currPager equals maxPager: with maxPage 2 and two pages loaded, a third pull only shows a
	 * toast. Before any response maxPager is -1, so this never matches.
	 */
	private void refreshData(final boolean isTopRefresh) {
		if (isTopRefresh) {
			currPager = 0;
		} else {
			if (maxPager == currPager) {
				Ctoast.show("没有更多数据了", Toast.LENGTH_LONG);
				overRefresh();
				return;
			}
		}

		// The two branches handle results in the same way and differ in the endpoints they call.
		if (!checkedComment) {
			new BaseRequest<Journals>().send(
					new TypeToken<Journals>() {
					},
					isSendList() ? Config.FIND_MY_SEND_LOG
							: Config.FIND_MY_ACCEPT_LOG, "",
					new BaseRequest.ResultCallback<Journals>() {
						@Override
						public void onError(String e) {
							Ctoast.show("数据错误", Toast.LENGTH_SHORT);
							overRefresh();
						}

						@Override
						public void onResult(Journals result) {
							// The spinner is stopped before the null check, so a null result still
							// ends the animation.
							overRefresh();
							if (result != null) {
								// Old rows are cleared only once a non-empty top-refresh page
								// arrives, so an error keeps the current list on screen. maxPager
								// is taken from each response.
								if (result.getResult().size() > 0) {
									currPager++;
									if (isTopRefresh) {
										mDatas.clear();
									}

									maxPager = result.getMaxPage();
									mDatas.addAll(result.getResult());
									mAdapter.notifyDataSetChanged();
									// A SEND list passes the response count to its parent, which
									// must be a LookJournalFragment for this cast to work.
									if (mJournalType == JournalType.SEND) {
										LookJournalFragment mLookJournalFragment = (LookJournalFragment) getParentFragment();
										mLookJournalFragment
												.setnewsComment(result
														.getCount());
									}
								} else {
									mDatas.clear();
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					},
					new String[] { Find_User_Company_Utils.FindUser().getCompanyid(),
							Find_User_Company_Utils.FindUser().getUserid(), (currPager + 1) + "",
							peopleIds, startTime, overTime, chooseModleId,
							readStatus }, "companyid", "userid", "currentPage",
					isSendList() ? "acceptid" : "sendid", "start", "end",
					"modleid", "status");
		} else {

			new BaseRequest<Journals>()
					.send(new TypeToken<Journals>() {
					},
							isSendList() ? Config.FIND_MY_REPLY_LOG
									: Config.FIND_MY_COMMENT_AND_REPLY, "",
							new BaseRequest.ResultCallback<Journals>() {
								@Override
								public void onError(String e) {
									Ctoast.show("数据错误", Toast.LENGTH_SHORT);
									overRefresh();
								}

								@Override
								public void onResult(Journals result) {
									overRefresh();
									if (result != null) {
										if (result.getResult().size() > 0) {
											currPager++;
											if (isTopRefresh) {
												mDatas.clear();
											}

											maxPager = result.getMaxPage();
											mDatas.addAll(result.getResult());
											mAdapter.notifyDataSetChanged();
											if (mJournalType == JournalType.SEND) {
												LookJournalFragment mLookJournalFragment = (LookJournalFragment) getParentFragment();
												mLookJournalFragment
														.setnewsComment(result
																.getCount());
											}
										} else {
											mDatas.clear();
											mAdapter.notifyDataSetChanged();
										}
									}
								}
							},
							new String[] { Find_User_Company_Utils.FindUser().getCompanyid(),
									Find_User_Company_Utils.FindUser().getUserid(),
									(currPager + 1) + "", peopleIds, startTime,
									overTime, chooseModleId, readStatus },
							"companyid", "userid", "currentPage");

		}
	}

	/**
	 * Ends whichever animation is running. The null check covers calls made before initView has
	 * run.
	 */
	public void overRefresh() {
		if (swipeToLoadLayout != null) {
			if (swipeToLoadLayout.isRefreshing()) {
				swipeToLoadLayout.setRefreshing(false);
			}

			if (swipeToLoadLayout.isLoadingMore()) {
				swipeToLoadLayout.setLoadingMore(false);
			}
		}
	}

	/**
	 * Stores the filters, then restarts from page 1 through a refresh. isSend decides whether a
	 * QUERY list uses the sent or received endpoints and row layout. It needs the view to exist,
	 * since swipeToLoadLayout is set in initView.
	 */
	public void query(boolean isSend, boolean checkedComment, String readStatus,
			String peopleIds, String startTime, String overTime,
			String chooseModleIds) {
		this.isQuerySendType = isSend;
		this.peopleIds = peopleIds;
		this.startTime = startTime;
		this.overTime = overTime;
		this.chooseModleId = chooseModleIds;
		this.readStatus = readStatus;
		this.checkedComment = checkedComment;
		swipeToLoadLayout.setRefreshing(true);
	}

	class JounalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public JounalListAdapter() {
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			return new JournalViewHolder(LayoutInflater.from(
					parent.getContext()).inflate(R.layout.item_journal, parent,
					false));

		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			JournalViewHolder holder1 = (JournalViewHolder) holder;
			// Positions index mDatas directly, so the list must only change together with a notify
			// call.
			Journal bean = mDatas.get(position);
			holder1.bindData(bean);
		}

		private void initPeople(User people, PeopleCircleView peopleIv) {
			peopleIv.setLogoUrl(getActivity(), people.getHeadUrl());
			peopleIv.setName(people.getUsername());
		}

		@Override
		public int getItemCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		public class JournalViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener,
				CompoundButton.OnCheckedChangeListener {
			View moreView;
			MarkView markView;
			TextView timeTv;
			TableLayout objContainer;
			ImageView resultIv;
			TextView sendOrReceiveTv;
			CheckBox checkBox;
			TextView modleNameTV;
			TextView namesTv;
			TextView namesTv1;
			TextView namesTv2;

			Journal bean;

			public JournalViewHolder(View itemView) {
				super(itemView);
				moreView = itemView.findViewById(R.id.more);
				markView = (MarkView) itemView.findViewById(R.id.mark_v);
				timeTv = (TextView) itemView.findViewById(R.id.time_tv);
				objContainer = (TableLayout) itemView.findViewById(R.id.obj_container);
				resultIv = (ImageView) itemView.findViewById(R.id.result_iv);
				sendOrReceiveTv = (TextView) itemView.findViewById(R.id.send_receive_tv);
				checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
				modleNameTV = (TextView) itemView.findViewById(R.id.modlename_tv);
				namesTv = (TextView) itemView.findViewById(R.id.names_tv);
				namesTv1 = (TextView) itemView.findViewById(R.id.names_tv1);
				namesTv2 = (TextView) itemView.findViewById(R.id.names_tv2);
				checkBox.setOnCheckedChangeListener(this);
				itemView.findViewById(R.id.item_content).setOnClickListener(
						this);
			}

			/**
			 * Holders are recycled, so every view's text and visibility is set again on each bind.
			 */
			public void bindData(Journal journal) {
				bean = journal;

				// A sent row shows up to three recipients: first in namesTv2, second in namesTv1,
				// third in namesTv, plus the "more" view when there are over three. With two
				// users, namesTv2 and namesTv1 show and namesTv stays invisible.
				if (isSendList()) {
					sendOrReceiveTv.setText("接收人：");
					moreView.setVisibility(bean.getUser().size() > 3 ? View.VISIBLE
							: View.INVISIBLE);

					if (bean.getUser().size() > 0) {
						namesTv2.setText(bean.getUser().get(0).getUsername());
						namesTv1.setVisibility(View.INVISIBLE);
						namesTv.setVisibility(View.INVISIBLE);
						if (bean.getUser().size() > 1) {
							namesTv1.setText(bean.getUser().get(1).getUsername());
							namesTv1.setVisibility(View.VISIBLE);
							namesTv.setVisibility(View.INVISIBLE);
							if (bean.getUser().size() > 2) {
								namesTv.setText(bean.getUser().get(2).getUsername());
								namesTv.setVisibility(View.VISIBLE);
								namesTv1.setVisibility(View.VISIBLE);

							}
						}
					}
				} else {
					// A received row shows only the sender, in namesTv2.
					sendOrReceiveTv.setText("发布人：");
					moreView.setVisibility(View.INVISIBLE);
					namesTv2.setText(bean.getSendUsername());
					namesTv1.setVisibility(View.INVISIBLE);
					namesTv.setVisibility(View.INVISIBLE);
				}

				if (bean.isReject()) {
					resultIv.setImageResource(R.mipmap.image_reject);
					resultIv.setVisibility(View.VISIBLE);
				} else {
					resultIv.setVisibility(View.GONE);
				}

				modleNameTV.setText("[" + bean.getTitle() + "]");

				// For sent rows the marker checks in order: unread (red), new comments in red such
				// as "评2", old comments in grey, otherwise read in grey. Received rows use status:
				// 1 is read in grey, any other value is unread in red.
				if (mJournalType == JournalType.SEND
						|| (mJournalType == JournalType.QUERY && isQuerySendType)) {

					if (!bean.isRead()) {
						markView.setText("未读");
						markView.setBgColor(0xFFFF7665);
					} else if (bean.getNewcomment() > 0) {
						markView.setText("评" + bean.getNewcomment());
						markView.setBgColor(0xFFFF7665);
					} else if (bean.getOldcomment() > 0) {
						markView.setText("评" + bean.getOldcomment());
						markView.setBgColor(0xFFCCCCCC);
					} else {
						markView.setText("已读");
						markView.setBgColor(0xFFCCCCCC);
					}

				} else {

					switch (bean.getStatus()) {
					case 1:
						markView.setText("已读");
						markView.setBgColor(0xFFCCCCCC);
						break;
					default:
						markView.setText("未读");
						markView.setBgColor(0xFFFF7665);
					}

				}


				// The time is stored as a numeric string of epoch milliseconds; parseLong throws
				// if it is not numeric.
				long time = Long.parseLong(bean.getTime());
				timeTv.setText(Ctime.getTodayYesterdayDate(time));
				// Clears rows left from the previous binding, then adds at most the first three
				// content entries (i from 0 to 2), plus a remark row when there is a remark.
				objContainer.removeAllViews();
				if (bean.getContent() != null && !bean.getContent().isEmpty()) {
					for (int i = 0; i < bean.getContent().size() && i <= 2; i++) {
						JournalContent content = bean.getContent().get(i);
						View objV = View.inflate(getActivity(),
								R.layout.item_obj, null);
						TextView nameTv = (TextView) objV
								.findViewById(R.id.obj_name);
						nameTv.setText(content.getTitle());

						TextView contentTv = (TextView) objV
								.findViewById(R.id.obj_content);
						contentTv.setText(content.getConetnt());
						objContainer.addView(objV);

					}
				}

				if (!TextUtils.isEmpty(bean.getRemark())) {
					View objV = View
							.inflate(getActivity(), R.layout.item_obj, null);
					TextView nameTv = (TextView) objV
							.findViewById(R.id.obj_name);
					nameTv.setText("备注");

					TextView contentTv = (TextView) objV
							.findViewById(R.id.obj_content);
					contentTv.setText(bean.getRemark());
					objContainer.addView(objV);

				}

				// setChecked can fire onCheckedChanged, which only writes the same value back into
				// bean, already set above.
				if (isShowCheck) {
					checkBox.setVisibility(View.VISIBLE);
					checkBox.setChecked(bean.isChecked);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}

			/**
			 * Keeps the selection on the item itself so it survives recycling and can be read by
			 * the delete handler.
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				bean.isChecked = buttonView.isChecked();
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.item_content:
					// Opens the detail screen with the entry id and whether this is the SEND list.
					JournalDetailActivity.launch(getActivity(), bean.getId(),
							mJournalType == JournalType.SEND);
					break;
				}
			}
		}
	}

	/**
	 * Decides sent or received for the endpoints, request parameters, row layout and change
	 * handling; QUERY follows the last query's isSend, which defaults to true.
	 */
	private boolean isSendList() {
		boolean isSendList = true;
		switch (mJournalType) {
		case RECEIVER:
			isSendList = false;
			break;
		case SEND:
			isSendList = true;
			break;
		case QUERY:
			isSendList = isQuerySendType;
			break;
		}
		return isSendList;
	}

	/**
	 * Registered in onViewCreated and unregistered in onDestroy on the same activity.
	 */
	private void registerShowDeleteReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_CLICK_TITLE_DELETE);
		filter.addAction(ACTION_JOURNAL_CHANGE);
		deleteReceiver = new ActionReceiver();
		getActivity().registerReceiver(deleteReceiver, filter);
	}

	private void unRegisterShowDeleteReceiver() {
		getActivity().unregisterReceiver(deleteReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterShowDeleteReceiver();
	}

	class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the received list enters check mode; the broadcast then tells the title to hide
			// its delete button.
			if (ACTION_CLICK_TITLE_DELETE.equals(intent.getAction())) {
				if (mJournalType == JournalType.RECEIVER) {

					deleteContainer.setVisibility(View.VISIBLE);
					isShowCheck = true;
					sendShowDelete();
					mAdapter.notifyDataSetChanged();
				}
			}

			if (ACTION_JOURNAL_CHANGE.equals(intent.getAction())
					&& intent.getExtras() != null) {
				if (mDatas != null) {
					// On "change", the first row with the same id takes the new time, content,
					// remark, reject flag and status; recipients are copied only for sent lists.
					if ("change".equals(intent.getStringExtra("changeOrDelete"))) {
						Journal journal = intent
								.getParcelableExtra("journal");
						for (Journal item : mDatas) {
							if (item.getId().equals(journal.getId())) {

								item.setCreatetime(journal.getCreatetime());
								item.setContent(journal.getContent());
								item.setRemark(journal.getRemark());
								item.setReject(journal.getReject());
								item.setStatus(journal.getStatus());
								if (isSendList()) {
									item.setUser(journal.getUser());
								}
								break;
							}
						}

					} else if ("delete"
							.equals(intent.getStringExtra("changeOrDelete"))) {
						String journalId = intent.getStringExtra("journalId");
						for (Journal item : mDatas) {
							if (item.getId().equals(journalId)) {
								// The break right after remove ends the for-each loop, which would
								// otherwise fail with ConcurrentModificationException on its next
								// step.
								mDatas.remove(item);
								break;
							}
						}
					}
					// Rebinds even when no row matched the id.
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Tells the host whether its title delete button should show; this action string differs from
	 * ACTION_CLICK_TITLE_DELETE, which flows the other way.
	 */
	public void sendShowDelete() {
		Intent intent = new Intent();
		intent.setAction("net.quavaro.hosting.journal_show_titile_delte");
		intent.putExtra("extra_show_delete", isShowDelete());
		getActivity().sendBroadcast(intent);
	}

}
