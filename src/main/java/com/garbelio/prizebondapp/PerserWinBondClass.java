/*
 * Holds one winning bond. Gson fills it in CheckPrize from the JSON keys bond_number,
 * date_published and prize, and CustomWinAdapter reads it for display.
 */
package com.garbelio.prizebondapp;

public class PerserWinBondClass {
		private String bond_number;
		private String date_published;
		private String prize;

		public String getBond_number() {
				return bond_number;
		}

		public String getDate_published() {
				return date_published;
		}

		public String getPrize() {
				return prize;
		}

		public void setBond_number(String bond_number) {
				this.bond_number = bond_number;
		}

		public void setDate_published(String date_published) {
				this.date_published = date_published;
		}

		public void setPrize(String prize) {
				this.prize = prize;
		}
}
