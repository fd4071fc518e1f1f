/*
 * Plain mutable pair of ints. The constructor goes through the setters, so any check added to a
 * setter also covers construction.
 */
package com.brivofen.loreley.data;

/**
 * Day of the month and year of one sign-in, as the sign screen passes them to the calendar.
 */
public class SignDate {
	private int day;
	private int year;

	public SignDate(int day, int year) {
		this.setDay(day);
		this.setYear(year);
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
