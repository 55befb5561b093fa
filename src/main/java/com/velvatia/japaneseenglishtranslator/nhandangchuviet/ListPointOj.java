/*
 * Wraps a list of PointOj values; the setter and getter pass the same list reference through.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

import java.util.ArrayList;

public class ListPointOj {
	private ArrayList<PointOj> pointOjs;

	public ArrayList<PointOj> getPointOjs() {
		return pointOjs;
	}

	public void setPointOjs(ArrayList<PointOj> pointOjs) {
		this.pointOjs = pointOjs;
	}

}
