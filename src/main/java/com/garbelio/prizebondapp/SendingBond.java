/*
 * Holds a bond series and a list of numbers to which setBondNumber appends a consecutive run; for
 * example, start 100 and size 3 add 100, 101 and 102.
 */
package com.garbelio.prizebondapp;

import java.util.ArrayList;
import java.util.List;

public class SendingBond {


	public String BondSeries;


	public List<Integer> BondNumber = new ArrayList<>();

	public void setBondNumber(int start, int size){

		for (int i = 0; i < size; i++) {
			BondNumber.add(start + i);

		}
		}

	public void setBondSeries(String bondSeries) {
		BondSeries = bondSeries;
	}

}
