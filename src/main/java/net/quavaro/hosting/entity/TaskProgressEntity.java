/*
 * Holds one progress entry with its picture urls and a list of Reply objects, exposed through
 * getters only. Because Tentity is Serializable, Reply also implements Serializable, so the whole
 * entry, replies included, can be written by Java serialization.
 */
package net.quavaro.hosting.entity;

import java.util.ArrayList;

/**
 * A progress entry of a task: who handed it in and when (time in milliseconds as text), its
 * remark, pictures (urls), hand-in state (handin: 0 none, 1 handed in, other rejected) and replies.
 */
public class TaskProgressEntity extends Tentity {
	private int handin;
	private String headPhoto;
	private String loginname;
	private String remarkmsg;
	/**
	 * getReply and getUrls return these lists themselves, not copies, so a change made through
	 * them alters this entry; either may be null.
	 */
	private ArrayList<Reply> reply;
	private String time;
	private ArrayList<String> urls;

	public int getHandin() {
		return handin;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public String getLoginname() {
		return loginname;
	}
	public String getRemarkmsg() {
		return remarkmsg;
	}
	public ArrayList<Reply> getReply() {
		return reply;
	}
	public String getTime() {
		return time;
	}
	public ArrayList<String> getUrls() {
		return urls;
	}

	/**
	 * A reply to a progress entry: sender, receiver and text; time is in milliseconds as text,
	 * commentid the progress entry's id and taskid the task's id.
	 */
	public static class Reply implements java.io.Serializable {
		private String sendname;
		private String accpetname;
		private String content;
		private String time;
		private String commentid;
		private String taskid;

		public Reply() {
		}

		/**
		 * Takes its fields in the order sendname, accpetname, content, time, commentid, taskid;
		 * swapping two of these Strings still compiles without any error.
		 */
		public Reply(String sendname, String accpetname, String content, String time, String commentid, String taskid) {
			this.sendname = sendname;
			this.accpetname = accpetname;
			this.content = content;
			this.time = time;
			this.commentid = commentid;
			this.taskid = taskid;
		}

		public String getSendname() {
			return sendname;
		}
		public String getAccpetname() {
			return accpetname;
		}
		public String getContent() {
			return content;
		}
	}
}
