/*
 * Holds one page of the vacant-room reply and exposes it only through getters. Nothing here sets
 * the fields, and result may be null.
 */
package net.quavaro.hosting.statistics.Bean;

import java.util.List;

/**
 * Paged list of vacant rooms: MaxPage with the rows of the asked page.
 */
public class Bean_VacancyDetail {

	/**
	 * The vacancy list treats 0 as no data and stops paging when MaxPage is below the page it
	 * asked for.
	 */
	private int MaxPage;
	private List<ResultBean> result;

	public int getMaxPage() {
		return MaxPage;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	/**
	 * One vacant room; every value is held as a String.
	 */
	public static class ResultBean {
		/**
		 * All seven fields are text, so days and price must be parsed by any caller that needs
		 * numbers.
		 */
		private String area;
		private String adrr;
		private String housenum;
		private String roomnum;
		private String price;
		private String housertype;
		private String days;

		public String getArea() {
			return area;
		}

		public String getAdrr() {
			return adrr;
		}

		public String getHousenum() {
			return housenum;
		}

		public String getRoomnum() {
			return roomnum;
		}

		public String getPrice() {
			return price;
		}

		public String getHousertype() {
			return housertype;
		}

		public String getDays() {
			return days;
		}
	}
}
